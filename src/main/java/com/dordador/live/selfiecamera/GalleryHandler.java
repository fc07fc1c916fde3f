/*
 * Receives GalleryImageThread's message on the thread this handler was created on. It hands the
 * loaded bitmap to appState, hides the progress bar and opens PreViewActivity with the label, mode
 * and exposure. It then closes the gallery.
 */
package com.dordador.live.selfiecamera;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Runs when GalleryImageThread posts; passes the bitmap on to PreViewActivity, then removes the saved
 * file.
 */
class GalleryHandler extends Handler {
    final GalleryActivity activity;

    GalleryHandler(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message mesg) {
        // The image is stored before the preview starts, so it is already in place when the next
        // screen opens.
        activity.appState.setImage(activity.bitmap);
        activity.progressBar.setVisibility(View.GONE);
        Intent intent = new Intent(activity,
                PreViewActivity.class);
        intent.putExtra("data", activity.label);
        // Extra keys "data", "FILTER_MODE" and "ex" must match what the receiving activity reads.
        intent.putExtra("FILTER_MODE", activity.filterMode);
        intent.putExtra("ex", activity.exposure);
        activity.startActivity(intent);
        activity.finish();
        // The bitmap was already decoded from this file, so the preview no longer needs it.
        if (activity.file.exists())
            activity.file.delete();
    }
}
