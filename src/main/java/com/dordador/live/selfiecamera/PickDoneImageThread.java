/*
 * Background loader for PickDoneActivity that fills savedFile and savedBitmap and then signals
 * messageHandler. It reads the image from the Pictures folder, falling back to the app's image,
 * and posts message 0 when done.
 */
package com.dordador.live.selfiecamera;

import android.os.Environment;

import com.isbenapps.solo_live_selfie_pro.R;

import java.io.File;

/**
 * Loads Pictures/<path_name>/<imagePath>, decoded to filteredBitmap's size. If that file doesn't
 * exist, it falls back to app's bitmap.
 */
class PickDoneImageThread extends Thread {
   final PickDoneActivity activity;

   PickDoneImageThread(PickDoneActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      try {
         File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
         // The folder name comes from the path_name string resource; the file name is the
         // activity's imagePath.
         this.activity.savedFile = new File(picturesDir, this.activity.getString(R.string.path_name) + "/" + this.activity.imagePath);
         if(this.activity.savedFile.exists()) {
            // filteredBitmap must already be set, as its width and height are the sampling target.
            this.activity.savedBitmap = BitmapSampler.decodeSampledBitmap(this.activity.savedFile, this.activity.filteredBitmap.getWidth(), this.activity.filteredBitmap.getHeight());
         } else {
            // Without a saved file, the app's image is passed on as is.
            this.activity.savedBitmap = this.activity.app.getImage();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      // Sent even after an exception, so NavigateHandler always runs. savedBitmap may be
      // unchanged then.
      this.activity.messageHandler.sendEmptyMessage(0);
   }
}
