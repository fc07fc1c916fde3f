// Robolectric host stand-in for the device's cameras: a back camera (id 0) and a front camera
// (id 1), and takePicture hands the JPEG callback a real JPEG of one colour at the picture size
// set in the parameters (Robolectric's own ShadowCamera has no cameras and hands an empty array).
package com.dordador.live.selfiecamera.shadows;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

@Implements(Camera.class)
public class ShadowTwoCamera extends ShadowCamera {
    @RealObject
    private Camera realCamera;

    // Robolectric clears the registered cameras after every test, so they are added again on
    // first use.
    private static void addCameras() {
        if (ShadowCamera.getNumberOfCameras() == 0) {
            ShadowCamera.addCameraInfo(0, cameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, 90));
            ShadowCamera.addCameraInfo(1, cameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, 270));
        }
    }

    private static Camera.CameraInfo cameraInfo(int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        return info;
    }

    @Implementation
    protected static Camera open() {
        addCameras();
        return ShadowCamera.open();
    }

    @Implementation
    protected static Camera open(int cameraId) {
        addCameras();
        return ShadowCamera.open(cameraId);
    }

    @Implementation
    protected static int getNumberOfCameras() {
        addCameras();
        return ShadowCamera.getNumberOfCameras();
    }

    @Implementation
    protected static void getCameraInfo(int cameraId, Camera.CameraInfo cameraInfo) {
        addCameras();
        ShadowCamera.getCameraInfo(cameraId, cameraInfo);
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
            Camera.PictureCallback jpeg) {
        super.takePicture(shutter, raw, null);
        if (jpeg != null) {
            Camera.Size size = getParameters().getPictureSize();
            Bitmap picture = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.rgb(70, 130, 180));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            picture.recycle();
            jpeg.onPictureTaken(out.toByteArray(), realCamera);
        }
    }
}
