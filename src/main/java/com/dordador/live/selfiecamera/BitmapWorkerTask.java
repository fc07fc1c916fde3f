/*
 * AsyncTask that decodes one image file off the UI thread at a 100 x 100 target and adds the
 * result to the owner's memory cache under its path. Back on the UI thread, it puts the bitmap on
 * the ImageView if that view still exists.
 */
package com.dordador.live.selfiecamera;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.WeakReference;

class BitmapWorkerTask extends AsyncTask {
    final ThumbnailGridAdapter owner;

    public BitmapWorkerTask(ThumbnailGridAdapter parent, ImageView imageView) {
        owner = parent;
        imageViewReference = new WeakReference(imageView);
    }

    /**
     * Set when decoding starts; cancelPotentialWork compares it with a newly requested path.
     */
    public String path;
    /**
     * Weak, so the task does not keep a discarded view alive; a view that has been collected is
     * skipped.
     */
    private final WeakReference imageViewReference;

    protected Bitmap decodeInBackground(String... params) {
        path = params[0];
        Bitmap bitmap = ThumbnailGridAdapter.decodeSampledBitmap(new File(path), 100, 100);
        owner.addBitmapToMemCache(String.valueOf(params[0]), bitmap);
        return bitmap;
    }

    protected void showBitmap(Bitmap bitmap) {
        // A null bitmap from a failed decode leaves the placeholder in place.
        if (imageViewReference != null && bitmap != null) {
            final ImageView imageView = (ImageView) imageViewReference.get();
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return decodeInBackground((String[])params);
    }

    /**
     * AsyncTask does not call this after a cancel, so a cancelled load never sets its view.
     */
    @Override
    protected void onPostExecute(Object result) {
        showBitmap((Bitmap) result);
    }
}
