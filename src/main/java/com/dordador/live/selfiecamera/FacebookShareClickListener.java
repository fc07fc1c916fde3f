/*
 * Click listener bound to one FullDisplay that sends the photo at currentPath as a JPEG stream to
 * a single package. When no app handles the Intent, a short toast is shown instead.
 */
package com.dordador.live.selfiecamera;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.io.File;

class FacebookShareClickListener implements View.OnClickListener {
    final FullDisplay activity;

    FacebookShareClickListener(FullDisplay activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The same share as the share button, sent straight to the Facebook app.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpg");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(activity.currentPath)));
        // Naming the package skips the chooser, so only that app can receive the Intent.
        shareIntent.setPackage("com.facebook.katana");
        try {
            activity.startActivity(shareIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "Facebook app not installed", Toast.LENGTH_SHORT).show();
        }
    }
}
