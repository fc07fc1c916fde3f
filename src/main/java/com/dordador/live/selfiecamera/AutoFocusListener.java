package com.dordador.live.selfiecamera;

import android.hardware.Camera;

import com.dordador.live.selfiecamera.utils.FocusRectangle;

class AutoFocusListener implements Camera.AutoFocusCallback {
    AutoFocusListener(PickActivity parent) {
        this.activity = parent;
    }

    final PickActivity activity;

    /**
     * Every result clears cameraReady. Success only chooses the focused state over the failed one.
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        activity.cameraReady = false;
        if (success) {
            activity.focusRectangle.setFocusState(FocusRectangle.STATE_FOCUSED);
        } else {
            activity.focusRectangle.setFocusState(FocusRectangle.STATE_FAILED);
        }
    }
}
