/*
 * Camera picture callback that stores the picture bytes in the activity's photoData, then starts a
 * new SaveImageTask for that activity with no arguments.
 */
package com.dordador.live.selfiecamera;

import android.hardware.Camera;

class PictureTakenCallback implements Camera.PictureCallback {
    final PickActivity activity;

    PictureTakenCallback(PickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        activity.photoData = data;
        (new SaveImageTask(activity)).execute(new Void[0]);
    }
}
