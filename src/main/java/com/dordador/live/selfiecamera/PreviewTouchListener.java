/*
 * Preview touch handler. While loadingBar is shown it returns false and leaves the event
 * unconsumed; otherwise it passes the event to gestureDetector when one exists and consumes it.
 */
package com.dordador.live.selfiecamera;

import android.view.MotionEvent;
import android.view.View;

class PreviewTouchListener implements View.OnTouchListener {
    final PickActivity activity;

    PreviewTouchListener(PickActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (activity.loadingBar.isShown()) return false;
        if (activity.gestureDetector != null) {
            activity.gestureDetector.onTouchEvent(event);
        }
        return true;
    }
}
