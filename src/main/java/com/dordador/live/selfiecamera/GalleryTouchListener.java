/*
 * Touch listener that feeds GalleryActivity's gesture detector, when one exists, with every event
 * on the view.
 */
package com.dordador.live.selfiecamera;

import android.view.MotionEvent;
import android.view.View;

class GalleryTouchListener implements View.OnTouchListener {
    final GalleryActivity activity;

    GalleryTouchListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.gestureDetector != null) {
            activity.gestureDetector.onTouchEvent(event);
        }
        // Returns true even without a detector, so every touch is consumed here.
        return true;
    }
}
