/*
 * Records the size slider value while dragging, but restyles the preview text only when the drag
 * ends, applying the current input, color, size and weight.
 */
package com.dordador.live.selfiecamera;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.widget.SeekBar;

class TextSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final TextActivity activity;

    TextSizeSeekBarListener(TextActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is used directly as the size, and setTextSize reads it as scaled pixels; for
        // example, progress 0 gives size 0.
        activity.textSize = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.textView.setText(activity.textInput.getText().toString());
        activity.textView.setTextColor(activity.textColor);
        activity.textView.setTextSize(activity.textSize);
        if (activity.isBold) {
            activity.textView.setTypeface(null, Typeface.BOLD);
        } else {
            activity.textView.setTypeface(null, Typeface.NORMAL);
        }
    }
}
