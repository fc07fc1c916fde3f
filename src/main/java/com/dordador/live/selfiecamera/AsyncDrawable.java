package com.dordador.live.selfiecamera;

import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * Drawable linked weakly to the task decoding into its view, so it does not keep that task alive.
 */
class AsyncDrawable extends BitmapDrawable {
    private WeakReference taskReference;

    /**
     * Returns null once the task has been collected.
     */
    public BitmapWorkerTask getBitmapWorkerTask() {
        return (BitmapWorkerTask) taskReference.get();
    }
}
