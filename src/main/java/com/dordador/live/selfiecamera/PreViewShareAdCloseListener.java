/*
 * After the share interstitial closes, it starts loading the next one, saves the current app image
 * and offers it through the share chooser as a file URI.
 */
package com.dordador.live.selfiecamera;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.google.android.gms.ads.AdListener;

import java.io.File;

class PreViewShareAdCloseListener extends AdListener {
    final PreViewActivity activity;

    PreViewShareAdCloseListener(PreViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.loadSecondInterstitialAd();
        // The path below is built from savedFileName after this save, so it uses whatever name the
        // activity holds at that moment.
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
