/*
 * Background worker that reads the image saved by the save click back into memory, then posts an
 * empty message so CopyHandler takes over.
 */
package com.dordador.live.selfiecamera;

import android.os.Environment;

import com.isbenapps.solo_live_selfie_pro.R;

import java.io.File;

class CopyImageThread extends Thread {
    final CopyActivity activity;

    CopyImageThread(CopyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            File filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // Rebuilds the same Pictures/path_name/filterName location that the save call wrote
            // to.
            activity.file = new File(filePath, activity.getString(R.string.path_name) + "/" + activity.filterName);

            // Load the saved filtered image, or fall back to the current bitmap
            if (activity.file.exists()) {
                // Asks for a bitmap sampled to the result image's width and height.
                activity.bitmap =
                        BitmapSampler.decodeSampledBitmap(activity.file, activity.appState.getResultImage().getWidth(), activity.appState.getResultImage().getHeight());
            }else{
                activity.bitmap = activity.appState.getImage();
            }
        } catch (Exception ignored) {

        }
        // Sent even when loading threw, so the next screen still opens; activity.bitmap then keeps
        // its earlier value.
        activity.handler.sendEmptyMessage(0);
    }
}
