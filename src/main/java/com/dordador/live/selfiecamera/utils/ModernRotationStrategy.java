/*
 * Reads each camera's facing and mounting orientation from the platform Camera API and copies them
 * into the caller's holder. hasCamera scans ids 0 to count−1 with one reused CameraInfo, returns
 * true at the first camera with that facing, and returns false when there are no cameras.
 */
package com.dordador.live.selfiecamera.utils;

import android.hardware.Camera;

class ModernRotationStrategy implements RotationStrategy {

    @Override
    public void getCameraInfo(final int cameraId, final CameraInfoHolder holder) {
        final Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        holder.facing = info.facing;
        holder.orientation = info.orientation;
    }



    @Override
    public boolean hasCamera(final int facing) {
        final Camera.CameraInfo info = new Camera.CameraInfo();
        final int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; ++i) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return true;
            }
        }
        return false;
    }
}
