/*
 * Opens a color picker dialog that starts at the current text color; TextColorPickedListener
 * applies whatever the user confirms.
 */
package com.dordador.live.selfiecamera;

import android.view.View;

import yuku.ambilwarna.AmbilWarnaDialog;

class TextColorPickerClickListener implements View.OnClickListener {
    final TextActivity activity;

    TextColorPickerClickListener(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A new dialog and a new result listener are built on each click.
        AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(
                activity,
                activity.textColor,
                new TextColorPickedListener(this));
        colorPicker.show();

    }
}
