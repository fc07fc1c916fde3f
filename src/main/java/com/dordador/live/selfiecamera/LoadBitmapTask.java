/*
 * Background task owned by FullDisplay that decodes one photo and swaps it in. Only the swap and
 * the recycle run on the UI thread.
 */
package com.dordador.live.selfiecamera;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.File;

/**
 * Decodes currentPath to the screen's size off the UI thread, then shows it in displayView.
 */
class LoadBitmapTask extends AsyncTask<Void, Void, Bitmap> {
    final FullDisplay activity;

    LoadBitmapTask(FullDisplay activity) {
        this.activity = activity;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        // Null when the file cannot be decoded.
        return FullDisplay.decodeSampledBitmap(new File(activity.currentPath), activity.screenWidth, activity.screenHeight);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        Bitmap previous = activity.bitmap;
        activity.bitmap = result;
        // When the decode failed, a null result clears the view.
        activity.displayView.setImageBitmap(result);
        // The previous photo is freed only once the view no longer shows it.
        if (previous != null && previous != result) {
            previous.recycle();
        }
    }
}
