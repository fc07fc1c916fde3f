/*
 * Bitmap drawable that keeps only a weak reference to a BitmapWorkerTask.
 * ThumbnailGridAdapter.getBitmapTask reads the task back from an ImageView's drawable, and
 * getBitmapWorkerTask returns null once the task has been garbage-collected.
 */
package com.dordador.live.selfiecamera;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

class AsyncDrawable extends BitmapDrawable {
    private WeakReference taskReference;

    AsyncDrawable(Resources res, Bitmap bitmap, BitmapWorkerTask task) {
        super(res, bitmap);
        taskReference = new WeakReference(task);
    }

    public BitmapWorkerTask getBitmapWorkerTask() {
        return (BitmapWorkerTask) taskReference.get();
    }
}
