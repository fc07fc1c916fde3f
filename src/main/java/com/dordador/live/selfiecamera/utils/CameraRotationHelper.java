/*
 * Works out how a camera preview must be rotated for the current display, and reports which
 * cameras exist. Camera details come from a strategy picked once in the constructor by platform
 * level, and the display rotation comes from the activity's window.
 */
package com.dordador.live.selfiecamera.utils;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.view.Surface;

/**
 *  Handles a generic camera orientation management chores
 *  Version-proof, hiding details and inconsistencies related to the
 *  different Android APIs.
 *
 */
public class CameraRotationHelper {


    private final RotationStrategy strategy;

    public CameraRotationHelper(Context context) {
        // Gingerbread and later use the modern strategy. Older levels use the context-based legacy
        // one.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            strategy = new ModernRotationStrategy();
        } else {
            strategy = new LegacyRotationStrategy(context);
        }
    }



    public int getDisplayOrientation(Activity act, int cameraId) {
    	

        int rotation = act.getWindowManager().getDefaultDisplay().getRotation();
        // Stays 0 if getRotation returns a value not matched below.
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }
        
        final CameraInfoHolder holder = new CameraInfoHolder();
        fillCameraInfo(cameraId, holder);
        // Front cameras add the display angle and back cameras subtract it, wrapped into 0..359.
        // Example: back camera at 90 with the display at 90 gives (90-90+360)%360 = 0; front
        // camera at 270 with the display at 90 gives (270+90)%360 = 0.
        return holder.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (holder.orientation + degrees) % 360
                : (holder.orientation - degrees + 360) % 360;
    }



    public void fillCameraInfo(int cameraId, CameraInfoHolder holder) {
        strategy.getCameraInfo(cameraId, holder);
    }



    public boolean hasFrontCamera() {
        return strategy.hasCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }



    public boolean hasBackCamera() {
        return strategy.hasCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }
}
