/*
 * Receives the color dialog's result. On OK it stores the chosen color and redraws the preview
 * text with the current input, size and weight; on cancel nothing changes.
 */
package com.dordador.live.selfiecamera;

import android.graphics.Typeface;

import yuku.ambilwarna.AmbilWarnaDialog;

class TextColorPickedListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
    final TextColorPickerClickListener parent;

    TextColorPickedListener(TextColorPickerClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel(AmbilWarnaDialog dialog) {
    }

    @Override
    public void onOk(AmbilWarnaDialog dialog, int color) {
        // The stored color also becomes the starting value of the next color dialog.
        parent.activity.textColor = color;
        parent.activity.textView.setText(parent.activity.textInput.getText().toString());
        parent.activity.textView.setTextColor(parent.activity.textColor);
        parent.activity.textView.setTextSize(parent.activity.textSize);
        if (parent.activity.isBold) {
            parent.activity.textView.setTypeface(null, Typeface.BOLD);
        } else {
            parent.activity.textView.setTypeface(null, Typeface.NORMAL);
        }
    }
}
