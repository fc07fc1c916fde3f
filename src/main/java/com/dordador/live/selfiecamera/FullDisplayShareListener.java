/*
 * Click listener that shares the photo FullDisplay currently shows; it reads currentPath at click
 * time, so it follows paging and deletion.
 */
package com.dordador.live.selfiecamera;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

class FullDisplayShareListener implements View.OnClickListener {
    final FullDisplay activity;

    FullDisplayShareListener(FullDisplay activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Offers the shown file through a chooser, as the preview's share does.
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpg");
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(activity.currentPath)));
            // A chooser lets the user pick the target app on every share. Any exception is only
            // printed, so the screen stays as it was.
            activity.startActivity(Intent.createChooser(shareIntent, "Share image using"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
