/*
 * Handles the Next button, which always ends on CopyActivity with filter mode and exposure. On
 * first launch it goes straight there. Otherwise it first shows a loaded interstitial, and
 * PreViewAdCloseListener does the move when the ad is dismissed.
 */
package com.dordador.live.selfiecamera;

import android.content.Intent;
import android.view.View;

class PreViewNextClickListener implements View.OnClickListener {
    final PreViewActivity activity;

    PreViewNextClickListener(PreViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // First launch never shows an ad.
        if (activity.app.isFirstLaunch()) {
            Intent i = new Intent(activity, CopyActivity.class);
            i.putExtra("FILTER_MODE", activity.filterMode);
            i.putExtra("ex", activity.exposure);
            activity.startActivity(i);
            activity.finish();
        } else {
            // The ad's close listener continues to the next screen
            if (activity.firstInterstitialAd.isLoaded()) {
                activity.firstInterstitialAd.show();
            } else {
                // With no ad ready, it moves on at once, the same as the first-launch branch.
                Intent i = new Intent(activity, CopyActivity.class);
                i.putExtra("FILTER_MODE", activity.filterMode);
                i.putExtra("ex", activity.exposure);
                activity.startActivity(i);
                activity.finish();
            }
        }

    }
}
