/*
 * Shutter callback that calls showFlashFrame on the activity when the camera reports the shutter.
 */
package com.dordador.live.selfiecamera;

import android.hardware.Camera;

class ShutterListener implements Camera.ShutterCallback {
    final PickActivity activity;

    ShutterListener(PickActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onShutter() {
        activity.showFlashFrame();
    }
}
