/*
 * Handles the Share button by showing the spinner, then either sharing at once or showing the
 * second interstitial, whose close listener shares later. Sharing saves the app image, finds it by
 * savedFileName directly under Pictures, and sends an ACTION_SEND chooser with its file URI.
 */
package com.dordador.live.selfiecamera;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;

class PreViewShareClickListener implements View.OnClickListener {
    final PreViewActivity activity;

    PreViewShareClickListener(PreViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.progressBar.setVisibility(View.VISIBLE);

        // When the app-level ad flag is set, sharing skips the interstitial; this flag is separate
        // from secondInterstitialAd.isLoaded().
        if (activity.app.isAdLoaded()) {
            activity.saveBitmap(activity.app.getImage(), false);
            File filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // The "" + prefix turns a null savedFileName into the text "null" instead of throwing.
            File fileWithinMyDir = new File(filePath, "" + activity.savedFileName);
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpg");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileWithinMyDir));
                activity.startActivity(Intent.createChooser(shareIntent, "Share image using"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The ad's close listener shares the image afterwards
            if (activity.secondInterstitialAd.isLoaded()) {
                // Nothing is shared yet, and the spinner stays visible until the ad is dismissed.
                activity.secondInterstitialAd.show();
            } else {
                // Neither ad condition holds, so it takes the same save-and-share steps as the
                // first branch.
                activity.saveBitmap(activity.app.getImage(), false);
                File filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File fileWithinMyDir = new File(filePath, "" + activity.savedFileName);
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/jpg");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileWithinMyDir));
                    activity.startActivity(Intent.createChooser(shareIntent, "Share image using"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
