/*
 * Flips the bold flag, swaps the button icon to match, and redraws the preview text with the
 * current input, color, size and weight.
 */
package com.dordador.live.selfiecamera;

import android.graphics.Typeface;
import android.view.View;

import com.isbenapps.solo_live_selfie_pro.R;

class TextBoldToggleClickListener implements View.OnClickListener {
    final TextActivity activity;

    TextBoldToggleClickListener(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isBold) {
            activity.isBold = false;
            activity.boldButton.setImageResource(R.drawable.ic_bolds);
        } else {
            activity.isBold = true;
            activity.boldButton.setImageResource(R.drawable.ic_boldss);
        }
        // The whole style is reapplied, not just the typeface, so the preview also picks up text
        // typed or a size chosen since the last redraw.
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
