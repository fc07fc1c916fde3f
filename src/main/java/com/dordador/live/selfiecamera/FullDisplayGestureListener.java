/*
 * Pages FullDisplay's photos with horizontal flings; only the travel distance matters, and
 * velocity is ignored.
 */
package com.dordador.live.selfiecamera;

import android.view.GestureDetector;
import android.view.MotionEvent;

class FullDisplayGestureListener extends GestureDetector.SimpleOnGestureListener {
    final FullDisplay activity;

    FullDisplayGestureListener(FullDisplay activity) {
        this.activity = activity;
    }

    // Claiming the down lets the detector follow the gesture up to the fling.
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    /**
     * A horizontal travel of more than 120 px pages: a swipe to the left shows the next photo, a
     * swipe to the right the previous one.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Vertical travel is not checked, so a diagonal swipe still pages when its sideways part
        // exceeds 120 px.
        if (e1.getX() - e2.getX() > 120) {
            activity.showNext();
            return true;
        } else if (e2.getX() - e1.getX() > 120) {
            activity.showPrevious();
            return true;
        }
        // Shorter flings are reported as unhandled.
        return false;
    }
}
