package com.dordador.live.selfiecamera;

import android.os.Environment;

import com.isbenapps.solo_live_selfie_pro.R;

import java.io.File;

/**
 * Loads the image off the main thread. If the saved file named filterName exists, it is decoded at
 * the result image's size; otherwise the working image is used.
 */
class GalleryImageThread extends Thread
{
    /**
     * GalleryActivity whose file, bitmap and handler fields this thread fills and signals.
     */
    final GalleryActivity activity;

    GalleryImageThread(GalleryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        try
        {
            File externalDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // The path is Pictures/<path_name>/<filterName>, the same name
            // GallerySaveClickListener chose for the save.
            activity.file = new File(externalDir, activity.getString(R.string.path_name) + "/" + activity.filterName);
            if(activity.file.exists())
            {
                // Decoding is sampled to the result image's width and height; if it throws, bitmap
                // keeps its earlier value.
                activity.bitmap = BitmapSampler.decodeSampledBitmap(activity.file, activity.appState.getResultImage().getWidth(), activity.appState.getResultImage().getHeight());
            }
            else
            {
                // Without a saved file, the working image from appState is passed on unfiltered by
                // this thread.
                activity.bitmap = activity.appState.getImage();
            }
        }
        catch (Exception e)
        {
        }
        // Sent even after a failure, so the handler always gets message 0 once per run.
        activity.handler.sendEmptyMessage(0);
    }
}
