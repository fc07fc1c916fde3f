/*
 * Opens, configures and releases an android.hardware.Camera for PickActivity, writing the chosen
 * sizes, zoom state, flash mode and facing flag back into fields of that activity. resumeCamera
 * and switchCamera both go through configureCamera. configureCamera opens the camera and picks a
 * preview size with chooseLargestSize and a picture size with chooseOptimalSize. It then sizes the
 * preview view with layoutPreview, fills in the remaining parameters and hands the camera to the
 * activity's gpuImage. stopCamera and switchCamera release the current camera through
 * releaseCamera, and cameraId, toggled between 0 and 1, selects the camera the next configure
 * opens.
 */
package com.dordador.live.selfiecamera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

class CameraController {
   /**
    * Currently open camera; null before configureCamera opens one, when openCamera fails, and
    * after releaseCamera.
    */
   public Camera camera;
   /**
    * Id passed to openCamera: 0 goes through Camera.open(), any other value through
    * Camera.open(id).
    */
   public int cameraId = 0;
   final PickActivity activity;


   public CameraController(PickActivity activity) {
      this.cameraId = 0;
      this.activity = activity;
   }

   /**
    * Picks the picture size. Among sizes whose width/height ratio is within 0.05 of targetRatio,
    * the widest wins, so for a target of 1.777 a 4000x2250 size (1.778) beats 1920x1080. On models
    * containing LG-F320L the target is ignored, and the size with the largest ratio not above the
    * activity's previewRatio wins instead. A null list returns null.
    */
   private Camera.Size chooseOptimalSize(List sizes, double targetRatio) {
      if(sizes != null) {
         Display display = this.activity.getWindowManager().getDefaultDisplay();
         // Shorter display side, used only by the closest-height fallback; when the first reading
         // is zero or negative, the height from the window service's display is used instead.
         int minSide = Math.min(display.getHeight(), display.getWidth());
         if(minSide <= 0) {
            minSide = ((WindowManager)this.activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
         }

         String model = Build.MODEL.toUpperCase();
         Iterator iterator = sizes.iterator();
         double previewRatio = this.activity.previewRatio;
         double bestRatio = 0.0D;
         int bestWidth = 0;
         Camera.Size best = null;
         while(iterator.hasNext()) {
            Camera.Size size = (Camera.Size)iterator.next();
            double ratio = (double)size.width / size.height;
            // For this model every size is decided here and the continue skips the ratio match
            // below.
            if(model.contains("LG-F320L")) {
               if(ratio <= previewRatio && ratio > bestRatio) {
                  bestWidth = size.width;
                  best = size;
                  bestRatio = ratio;
               }
               continue;
            }

            // Because the width comparison is strict, the first size in list order is kept when
            // two matching sizes have the same width.
            if(Math.abs(ratio - targetRatio) < 0.05D) {
               if(!model.contains("SM-G900") && !model.contains("SM-S900")) {
                  if(bestWidth < size.width) {
                     bestWidth = size.width;
                     best = size;
                  }
                  continue;
               }

               // these models only accept sizes up to 3000 pixels wide
               if(bestWidth < size.width && size.width <= 3000) {
                  bestWidth = size.width;
                  best = size;
               }
            }
         }

         // no size with a matching ratio: take the one whose height is closest to the screen
         if(best == null) {
            double minDiff = Double.MAX_VALUE;
            for(Camera.Size size : (List<Camera.Size>)sizes) {
               // Example: with minSide 1080, heights 720 and 1200 differ by 360 and 120, so the
               // 1200-high size is chosen; on equal differences the earlier size stays.
               if(Math.abs(size.height - minSide) < minDiff) {
                  minDiff = Math.abs(size.height - minSide);
                  best = size;
               }
            }
         }

         return best;
      } else {
         return null;
      }
   }

   /**
    * Id 0 uses Camera.open(), which opens the first back-facing camera, and other ids are opened
    * directly. Any exception, such as the camera being held elsewhere, is printed and becomes a
    * null return, which configureCamera treats as nothing to configure.
    */
   private Camera openCamera(int id) {
      Camera camera;
      try {
         camera = id == 0 ? Camera.open() : Camera.open(id);
      } catch (Exception e) {
         e.printStackTrace();
         camera = null;
      }

      return camera;
   }

   /**
    * Picks the preview size with the same rules as chooseOptimalSize, including the LG-F320L
    * branch and the closest-height fallback, but without the 3000-pixel width cap for SM-G900 and
    * SM-S900 models.
    */
   private Camera.Size chooseLargestSize(List sizes, double targetRatio) {
      if(sizes != null) {
         Display display = this.activity.getWindowManager().getDefaultDisplay();
         int minSide = Math.min(display.getHeight(), display.getWidth());
         if(minSide <= 0) {
            minSide = ((WindowManager)this.activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
         }

         String model = Build.MODEL.toUpperCase();
         double previewRatio = this.activity.previewRatio;
         double bestRatio = 0.0D;
         int bestWidth = 0;
         Camera.Size best = null;
         for(Camera.Size size : (List<Camera.Size>)sizes) {
            double ratio = (double)size.width / size.height;
            if(model.contains("LG-F320L")) {
               if(ratio <= previewRatio && ratio > bestRatio) {
                  bestWidth = size.width;
                  best = size;
                  bestRatio = ratio;
               }
               continue;
            }

            if(Math.abs(ratio - targetRatio) < 0.05D && bestWidth < size.width) {
               bestWidth = size.width;
               best = size;
            }
         }

         // no size with a matching ratio: take the one whose height is closest to the screen
         if(best == null) {
            double minDiff = Double.MAX_VALUE;
            for(Camera.Size size : (List<Camera.Size>)sizes) {
               if(Math.abs(size.height - minSide) < minDiff) {
                  minDiff = Math.abs(size.height - minSide);
                  best = size;
               }
            }
         }

         return best;
      } else {
         return null;
      }
   }

   /**
    * When openCamera returns null, nothing else happens. Otherwise all settings are collected on
    * one Parameters object in this order: sizes and layout, zoom, focus, frame rate, white
    * balance, flash, then orientation and JPEG rotation. They take effect together in the single
    * setParameters call.
    */
   private void configureCamera(int id) {
      this.camera = this.openCamera(id);
      if(this.camera != null) {
         Camera.Parameters parameters = this.camera.getParameters();
         DisplayMetrics metrics = new DisplayMetrics();
         this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
         int screenWidth = metrics.widthPixels;
         int screenHeight = metrics.heightPixels;
         Camera.CameraInfo info = new Camera.CameraInfo();
         Camera.getCameraInfo(this.cameraId, info);
         // frontCamera is true only for the front camera, and SaveImageTask mirrors saved pictures
         // when it is set.
         this.activity.frontCamera = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
         // Preview and picture sizes both target the activity's previewRatio, so they share an
         // aspect ratio whenever the camera offers matching sizes.
         Camera.Size previewSize = this.chooseLargestSize(parameters.getSupportedPreviewSizes(), this.activity.previewRatio);
         // On models containing SHV-E160 the preview size is not set. The chosen size is still
         // passed to layoutPreview.
         if(!Build.MODEL.toUpperCase().contains("SHV-E160")) {
            parameters.setPreviewSize(previewSize.width, previewSize.height);
         }

         // Without zoom support only the plain shot button is shown; with it, the zoom seek layout
         // replaces the button and zoom is reset to index 0 with a target of 1.
         if(!parameters.isZoomSupported()) {
            this.activity.shotButton.setVisibility(View.VISIBLE);
            this.activity.shotSeekLayout.setVisibility(View.GONE);
         } else {
            this.activity.zoomTarget = 1.0F;
            this.activity.zoomIndex = 0;
            this.activity.zoomView.setZoomLevel(this.activity.zoomIndex);
            this.activity.shotButton.setVisibility(View.GONE);
            this.activity.shotSeekLayout.setVisibility(View.VISIBLE);
         }

         // ZoomRunner clamps zoomTarget to this value.
         this.activity.maxZoom = parameters.getMaxZoom();
         Camera.Size pictureSize = this.chooseOptimalSize(parameters.getSupportedPictureSizes(), this.activity.previewRatio);
         parameters.setPictureSize(pictureSize.width, pictureSize.height);
         // The call below passes rotated=true, so width and height are swapped for the view, and
         // fullSize=true, so the 65% reduction is not used.
         this.activity.cameraPreviewHeight = previewSize.height;
         this.activity.cameraPreviewWidth = previewSize.width;
         this.layoutPreview(this.activity.cameraPreviewWidth, this.activity.cameraPreviewHeight, true, screenWidth, screenHeight, true);
         // Auto focus is preferred and infinity is the second choice; if neither is listed, the
         // camera's focus mode is left as it was.
         if(parameters.getSupportedFocusModes() != null) {
            if(parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
               parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            } else if(parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_INFINITY)) {
               parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
            }
         }

         List frameRates = parameters.getSupportedPreviewFrameRates();
         if(frameRates != null) {
            // Highest supported preview frame rate, for example 30 from [15, 24, 30].
            parameters.setPreviewFrameRate((Integer)Collections.max(frameRates));
         }

         if(parameters.getSupportedWhiteBalance() != null && parameters.getSupportedWhiteBalance().contains(Camera.Parameters.WHITE_BALANCE_AUTO)) {
            parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
         }

         // flashMode always starts as off. A null mode list hides the flash button; a list
         // containing off applies it, refreshes the icon and shows the button; any other list
         // leaves the button's visibility unchanged.
         this.activity.flashMode = Camera.Parameters.FLASH_MODE_OFF;
         if(parameters.getSupportedFlashModes() == null) {
            this.activity.flashButton.setVisibility(View.GONE);
         } else if(parameters.getSupportedFlashModes().contains(this.activity.flashMode)) {
            parameters.setFlashMode(this.activity.flashMode);
            this.activity.updateFlashIcon();
            this.activity.flashButton.setVisibility(View.VISIBLE);
         }

         // Display rotations 0, 90, 180 and 270 map to preview orientations 180, 0, 270 and 180.
         switch(this.activity.getWindowManager().getDefaultDisplay().getRotation()) {
         case Surface.ROTATION_0:
            this.camera.setDisplayOrientation(180);
            break;
         case Surface.ROTATION_90:
            this.camera.setDisplayOrientation(0);
            break;
         case Surface.ROTATION_180:
            this.camera.setDisplayOrientation(270);
            break;
         case Surface.ROTATION_270:
            this.camera.setDisplayOrientation(180);
         }

         // The JPEG rotation is chosen from cameraHolder.cameraId: 90 for camera 0 and 270 for any
         // other id.
         if(this.activity.cameraHolder.cameraId == 0) {
            parameters.setRotation(90);
         } else {
            parameters.setRotation(270);
         }

         // Parameters are applied before the camera is passed to gpuImage.
         this.camera.setParameters(parameters);
         // GPUImage gets the rotation from rotationHelper for this controller's cameraId, and
         // frontCamera tells setUpCamera whether the picture comes from the front camera.
         int rotation = this.activity.rotationHelper.getDisplayOrientation(this.activity, this.cameraId);
         this.activity.gpuImage.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
         this.activity.gpuImage.setUpCamera(this.camera, rotation, this.activity.frontCamera, false);
      }
   }

   /**
    * Stops the preview and clears the preview callback before releasing, then sets camera to null
    * so a second call does nothing.
    */
   private void releaseCamera() {
      if(this.camera != null) {
         this.camera.stopPreview();
         this.camera.setPreviewCallback(null);
         this.camera.release();
         this.camera = null;
      }

   }

   public void stopCamera() {
      this.releaseCamera();
   }

   /**
    * Scales the preview to the largest size that fits the screen, using the smaller of the two
    * scale factors. For example, 1920x1080 rotated gives a 1080x1920 view. On a 1080x2340 screen
    * the scale is min(1.219, 1.0) = 1.0, so scaledPreviewHeight is 1920 and scaledPreviewWidth
    * 1080.
    */
   protected void layoutPreview(int width, int height, boolean rotated, int screenWidth, int screenHeight, boolean fullSize) {
      ViewGroup.LayoutParams params = this.activity.surfaceView.getLayoutParams();
      float viewWidth;
      float viewHeight;
      if(rotated) {
         viewWidth = height;
         viewHeight = width;
      } else {
         viewWidth = width;
         viewHeight = height;
      }

      // scale the preview to fit inside the screen
      float scale = screenHeight / viewHeight;
      float widthScale = screenWidth / viewWidth;
      if(!(scale < widthScale)) {
         scale = widthScale;
      }

      // scaledPreviewHeight holds the scaled height and scaledPreviewWidth the scaled width. When
      // fullSize is false, both are cut to 65%.
      this.activity.scaledPreviewHeight = (int)(viewHeight * scale);
      this.activity.scaledPreviewWidth = (int)(scale * viewWidth);
      if(fullSize) {
         params.width = this.activity.scaledPreviewWidth;
         params.height = this.activity.scaledPreviewHeight;
      } else {
         params.height = (int)(this.activity.scaledPreviewHeight * 0.65D);
         params.width = (int)(this.activity.scaledPreviewWidth * 0.65D);
      }

      // Any exception inside this block is ignored and skips the steps after it, including
      // applying the surface view's params; message 108 is still sent.
      try {
         RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.activity.topLayout.getLayoutParams();
         // margin is the empty band above and below the centered preview, for example (2340 -
         // 1920) / 2 = 210. Each ratio layout gets that height only when the band is taller than
         // the measured top or bottom bar.
         int margin = (screenHeight - this.activity.scaledPreviewHeight) / 2;
         if(margin > this.activity.topLayout.getMeasuredHeight()) {
            layoutParams = (RelativeLayout.LayoutParams)this.activity.ratioTopLayout.getLayoutParams();
            layoutParams.height = margin;
            this.activity.ratioTopLayout.setLayoutParams(layoutParams);
         }

         if(margin > this.activity.bottomLayout.getMeasuredHeight()) {
            layoutParams = (RelativeLayout.LayoutParams)this.activity.ratioBottomLayout.getLayoutParams();
            layoutParams.height = margin;
            this.activity.ratioBottomLayout.setLayoutParams(layoutParams);
         }

         this.activity.surfaceView.setLayoutParams(params);
      } catch (Exception e) {
      }

      this.activity.messageHandler.sendEmptyMessage(108);
   }

   /**
    * Opens and configures the camera for the current cameraId; it does not release a camera that
    * is already open, which stopCamera does.
    */
   public void resumeCamera() {
      this.configureCamera(this.cameraId);
   }

   /**
    * Releases the current camera, flips cameraId between 0 and 1 (any nonzero id becomes 0), and
    * configures the other camera; an exception during configuration is ignored.
    */
   public void switchCamera() {
      this.releaseCamera();
      if(this.cameraId == 0) {
         this.cameraId = 1;
      } else {
         this.cameraId = 0;
      }

      try {
         this.configureCamera(this.cameraId);
      } catch (Exception e) {
      }

   }
}
