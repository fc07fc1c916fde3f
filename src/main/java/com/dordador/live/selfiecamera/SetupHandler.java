/*
 * Handler that waits for the parent layout to be measured. Once the parent's height is above zero,
 * it records the size and ratio, builds rotationHelper and cameraHolder, wires the switch-camera
 * button, resumes the camera and applies ratio 1.0. Until then it sends message 0 to
 * activity.setupHandler after 100 ms.
 */
package com.dordador.live.selfiecamera;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.isbenapps.solo_live_selfie_pro.R;
import com.dordador.live.selfiecamera.utils.CameraRotationHelper;

class SetupHandler extends Handler {
    final PickActivity activity;

    SetupHandler(PickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.findViewById(R.id.parent).getHeight() > 0) {
            // parentHeight and parentWidth take the parent's height and width. previewRatio is
            // height over width, e.g. 1920 / 1080 ≈ 1.78.
            activity.parentHeight = activity.findViewById(R.id.parent).getHeight();
            activity.parentWidth = activity.findViewById(R.id.parent).getWidth();
            activity.previewRatio = ((float) activity.parentHeight / (float) activity.parentWidth);
            activity.rotationHelper = new CameraRotationHelper(activity);
            activity.cameraHolder = new CameraController(activity);

            View t = activity.findViewById(R.id.btn_switch_cam);
            t.setOnClickListener(activity);
            // The switch button is hidden when either the front or the back camera is missing, but
            // its click listener is set first in both cases.
            if (!activity.rotationHelper.hasFrontCamera() || !activity.rotationHelper.hasBackCamera()) {
                t.setVisibility(View.GONE);
            }

            // rotationHelper and cameraHolder are assigned above because the button check and this
            // resume read them.
            activity.cameraHolder.resumeCamera();
            activity.updatePreviewRatio(1.0F);
        } else {
            // the layout has not been measured yet, so try again shortly
            activity.setupHandler.sendEmptyMessageDelayed(0, 100);
        }
    }
}
