// Robolectric host stand-in for the device's cameras: a back camera (id 0) that reports zoom (0
// to 30) and lists torch among its flash modes, as a phone's main camera does, and a front camera
// (id 1) without zoom; takePicture hands the JPEG callback a real JPEG of one colour at the
// picture size set in the parameters, turned by EXIF as the parameters' rotation asks
// (Robolectric's own ShadowCamera has no cameras and hands an empty array).
package com.dordador.live.selfiecamera.shadows;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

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

    // Robolectric's parameters have no zoom and no torch; the back camera gets both.
    private static Camera withBackCameraFeatures(Camera camera, int cameraId) {
        if (cameraId == 0) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.set("zoom-supported", "true");
            parameters.set("max-zoom", 30);
            parameters.set("zoom", 0);
            parameters.set("flash-mode-values", "off,auto,on,torch");
            camera.setParameters(parameters);
        }
        return camera;
    }

    @Implementation
    protected static Camera open() {
        return open(0);
    }

    @Implementation
    protected static Camera open(int cameraId) {
        addCameras();
        return withBackCameraFeatures(ShadowCamera.open(cameraId), cameraId);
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

    private static int exifOrientation(int rotation) {
        switch (rotation) {
            case 90: return ExifInterface.ORIENTATION_ROTATE_90;
            case 180: return ExifInterface.ORIENTATION_ROTATE_180;
            case 270: return ExifInterface.ORIENTATION_ROTATE_270;
            default: return ExifInterface.ORIENTATION_NORMAL;
        }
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
            // Like a camera that honours setRotation through EXIF rather than by turning pixels.
            byte[] data;
            try {
                File file = File.createTempFile("shot", ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                ExifInterface exif = new ExifInterface(file.getPath());
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(exifOrientation(getParameters().getInt("rotation"))));
                exif.saveAttributes();
                data = Files.readAllBytes(file.toPath());
                file.delete();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            picture.recycle();
            // Delivered before takePicture returns; a real camera calls back later, on the looper
            // of the thread that opened it.
            jpeg.onPictureTaken(data, realCamera);
        }
    }
}
