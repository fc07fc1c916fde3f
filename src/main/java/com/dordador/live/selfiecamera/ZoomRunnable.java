/*
 * Runnable that pushes the activity's current zoomIndex to zoomView and invalidates it, so the
 * view redraws at that level.
 */
package com.dordador.live.selfiecamera;

class ZoomRunnable implements Runnable {
    ZoomRunnable(PickActivity parent) {
        this.activity = parent;
    }

    final PickActivity activity;

    @Override
    public void run() {
        activity.zoomView.setZoomLevel(activity.zoomIndex);
        activity.zoomView.invalidate();
    }
}
