/*
 * Keeps TextActivity's preview label in step with its input box: each edit copies the text and
 * reapplies the colour, size and boldness held in the activity's fields.
 */
package com.dordador.live.selfiecamera;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;

class TextWatcherListener implements TextWatcher {
    final TextActivity activity;

    TextWatcherListener(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit runs the same refresh as the size, colour and bold listeners.
        activity.textView.setText(activity.textInput.getText().toString());
        activity.textView.setTextColor(activity.textColor);
        activity.textView.setTextSize(activity.textSize);
        if (activity.isBold) {
            // A null typeface with a style takes the default family in that style, so toggling
            // bold keeps the default font.
            activity.textView.setTypeface(null, Typeface.BOLD);
        } else {
            activity.textView.setTypeface(null, Typeface.NORMAL);
        }
    }
}
