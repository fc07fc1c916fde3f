/*
 * Deletes the photo FullDisplay shows, drops it from imagePaths and then either leaves for
 * SavedActivity or loads the next photo. currentPath is read before anything is removed, and
 * currentIndex is fixed up before it is used again.
 */
package com.dordador.live.selfiecamera;

import android.content.Intent;
import android.view.View;

import java.io.File;

class FullDisplayDeleteListener implements View.OnClickListener {
    final FullDisplay activity;

    FullDisplayDeleteListener(FullDisplay activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new File(activity.currentPath).delete();
        activity.imagePaths.remove(activity.currentIndex);
        // With no photo left, the viewer goes back to the saved grid.
        if (activity.imagePaths.size() == 0) {
            activity.startActivity(new Intent(activity, SavedActivity.class));
            activity.finish();
        } else {
            // The photo after the deleted one now sits at currentIndex; past the end wraps to 0.
            if (activity.currentIndex > activity.imagePaths.size() - 1) activity.currentIndex = 0;
            activity.currentPath = (String) activity.imagePaths.get(activity.currentIndex);
            // The decode runs in the background; LoadBitmapTask shows the result and frees the old
            // bitmap.
            new LoadBitmapTask(activity).execute();
        }
    }
}
