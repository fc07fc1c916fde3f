/*
 * Click listener that saves the app's current image from PreViewActivity and shows the progress
 * bar while it does.
 */
package com.dordador.live.selfiecamera;

import android.view.View;

class PreViewSaveClickListener implements View.OnClickListener {
    final PreViewActivity activity;

    PreViewSaveClickListener(PreViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.progressBar.setVisibility(View.VISIBLE);
        // True shows the "Saved" toast; the share path passes false.
        activity.saveBitmap(activity.app.getImage(), true);
    }
}
