/*
 * Saves a just-taken photo in the background and then opens PickDoneActivity with it. Before the
 * task, the GL preview switches to render-on-demand and the loading bar appears. In the background
 * the raw photoData is written to TMP_img.jpg in the temp folder and the activity's capture flags
 * are reset. The file is then decoded sampled, rotated by its EXIF orientation, mirrored for the
 * front camera, cropped and written back. Afterwards the loading bar hides, and only when success
 * is set, PickDoneActivity starts with the path, filter mode and exposure and this activity
 * finishes.
 */
package com.dordador.live.selfiecamera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.view.View;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class SaveImageTask extends AsyncTask {
   /**
    * Working image; each step replaces it, and the older bitmap is recycled when a new one was
    * created.
    */
   Bitmap bitmap = null;
   final PickActivity activity;
   /**
    * Set to true only after the final write to imagePath finishes without an exception.
    */
   boolean success = false;
   String imagePath = "";


   SaveImageTask(PickActivity activity) {
      this.activity = activity;
   }

   /**
    * Flips horizontally with an x scale of -1. If createBitmap returns the same object or runs out
    * of memory, the source is returned as is; otherwise the source is recycled, so callers must
    * keep only the returned bitmap.
    */
   private Bitmap mirror(Bitmap source) {
      if(source != null) {
         Bitmap mirrored;
         try {
            Matrix matrix = new Matrix();
            matrix.setScale(-1.0F, 1.0F);
            mirrored = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
            if(source == mirrored) {
               return mirrored;
            }
         } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return source;
         }

         source.recycle();
         source = mirrored;
      }

      return source;
   }

   private Bitmap rotate(Bitmap source, int degrees) {
      // A zero angle or a null source returns the source unchanged; otherwise the same recycle
      // rule as mirror applies.
      if(degrees != 0 && source != null) {
         Matrix matrix = new Matrix();
         matrix.setRotate(degrees, source.getWidth(), source.getHeight());
         Bitmap rotated;
         try {
            rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
            if(source == rotated) {
               return rotated;
            }
         } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return source;
         }

         source.recycle();
         source = rotated;
      }

      return source;
   }

   // crops the picture to the preview's aspect ratio and writes it back to the file
   private void cropAndSave() {
      // Keeps a centered band whose height is previewHeight times scale, where scale is bitmap
      // width over previewWidth. A 1080x1920 bitmap with a 1080x1440 preview gives scale 1, top
      // 240 and height 1440. If the band is taller than the bitmap, top goes negative and the full
      // height is kept.
      if(this.bitmap != null) {
         float scale = this.bitmap.getWidth() / this.activity.previewWidth;
         int top = (int)((this.bitmap.getHeight() - this.activity.previewHeight * scale) / 2.0F);
         int height = (int)(scale * this.activity.previewHeight);
         if(top < 0) {
            height = this.bitmap.getHeight();
            top = 0;
         }

         Bitmap cropped = Bitmap.createBitmap(this.bitmap, 0, top, this.bitmap.getWidth(), height);
         // createBitmap may return the source itself when the region covers the whole bitmap, so
         // the old bitmap is recycled only when a new one came back.
         if(cropped != this.bitmap) {
            this.bitmap.recycle();
         }
         this.bitmap = cropped;
         File file = new File(this.imagePath);

         // Write failures here are ignored; saveInBackground compresses the bitmap to the same
         // path again afterwards.
         try (FileOutputStream stream = new FileOutputStream(file)) {
            this.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
         } catch (Exception e) {
         }
      }

   }

   /**
    * A file whose EXIF cannot be read counts as undefined and is not rotated. Front-camera
    * mirroring runs after any rotation.
    */
   private void applyExifOrientation() {
      int orientation;
      try {
         orientation = new ExifInterface(this.imagePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
      } catch (IOException e) {
         e.printStackTrace();
         orientation = ExifInterface.ORIENTATION_UNDEFINED;
      }

      if(orientation == ExifInterface.ORIENTATION_ROTATE_90) {
         this.bitmap = this.rotate(this.bitmap, 90);
      } else if(orientation == ExifInterface.ORIENTATION_ROTATE_180) {
         this.bitmap = this.rotate(this.bitmap, 180);
      } else if(orientation == ExifInterface.ORIENTATION_ROTATE_270) {
         this.bitmap = this.rotate(this.bitmap, 270);
      }

      if(this.activity.frontCamera) {
         this.bitmap = this.mirror(this.bitmap);
      }

   }

   protected Void saveInBackground(Void... params) {
      File folder = new File(FilterList.tempFolder);
      // A missing folder that cannot be created leaves success false and skips all writing.
      if(!folder.exists() && !folder.mkdirs()) {
         this.success = false;
      } else {
         File tempFile = new File(folder.getPath() + File.separator + "TMP_img" + ".jpg");

         try (BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(tempFile), 1024)) {
            output.write(this.activity.photoData);
            output.flush();
            output.close();
            this.imagePath = tempFile.getPath();
            // The capture flags on the activity are cleared as soon as the raw bytes are on disk,
            // before decoding starts.
            this.activity.onPhotoWritten();
            this.activity.cameraReady = false;
            this.activity.shotLocked = false;
            this.activity.focusBusy = false;
            // Decoded with sampling toward the parent view's width and height rather than at full
            // camera resolution.
            this.bitmap = BitmapSampler.decodeSampledBitmap(new File(this.imagePath), this.activity.parentWidth, this.activity.parentHeight);
            this.applyExifOrientation();
            this.cropAndSave();
            File file = new File(this.imagePath);
            try (FileOutputStream stream = new FileOutputStream(file)) {
               this.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            }
            this.success = true;
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return null;
   }

   protected void onSaved(Void result) {
      this.activity.loadingBar.setVisibility(View.GONE);
      if(this.success) {
         Intent intent = new Intent(this.activity, PickDoneActivity.class);
         intent.putExtra("data", this.imagePath);
         intent.putExtra("FILTER_MODE", this.activity.filterMode);
         intent.putExtra("ex", this.activity.exposureValue);
         this.activity.startActivity(intent);
         this.activity.finish();
      }

   }

   protected void onProgress(Void... values) {}

   @Override
   protected Object doInBackground(Object... params) {
      return this.saveInBackground((Void[])params);
   }

   @Override
   protected void onPostExecute(Object result) {
      this.onSaved((Void)result);
   }

   @Override
   protected void onPreExecute() {
      super.onPreExecute();
      // Switching to RENDERMODE_WHEN_DIRTY stops continuous redrawing of the GL preview while the
      // photo is saved.
      this.activity.surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
      this.activity.loadingBar.setVisibility(View.VISIBLE);
   }

   @Override
   protected void onProgressUpdate(Object... values) {
      this.onProgress((Void[])values);
   }
}
