/*
 * Answers camera queries for devices that lack the multi-camera API. Every camera id reports a
 * back camera mounted at 90 degrees, and only the back facing counts as present, provided the
 * package manager reported the camera feature at construction.
 */
package com.dordador.live.selfiecamera.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

/**
 * Before API 9 a device has at most one camera, a back camera mounted at 90 degrees.
 */
class LegacyRotationStrategy implements RotationStrategy {
    private final boolean hasCamera;



    LegacyRotationStrategy(Context context) {
        // The feature is read once here, so later hasCamera calls never query the package manager
        // again.
        hasCamera = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }



    @Override
    public void getCameraInfo(final int cameraId, final CameraInfoHolder holder) {
        holder.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        holder.orientation = 90;
    }



    @Override
    public boolean hasCamera(final int facing) {
        return hasCamera && facing == Camera.CameraInfo.CAMERA_FACING_BACK;
    }
}
