package com.dordador.live.selfiecamera;

import android.hardware.Camera;

class AutoFocusListener implements Camera.AutoFocusCallback {
    AutoFocusListener(PickActivity parent) {
        this.activity = parent;
    }

    final PickActivity activity;

    /**
     * Every result clears cameraReady. Success only chooses focus state 303 over 302.
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        activity.cameraReady = false;
        if (success) {
            activity.focusRectangle.setFocusState(303);
        } else {
            activity.focusRectangle.setFocusState(302);
        }
    }
}
