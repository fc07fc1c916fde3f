/*
 * When the first interstitial is dismissed, it starts loading the next one, then opens
 * CopyActivity with filter mode and exposure and closes the preview.
 */
package com.dordador.live.selfiecamera;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

class PreViewAdCloseListener extends AdListener {
    final PreViewActivity activity;

    PreViewAdCloseListener(PreViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.loadFirstInterstitialAd();
        Intent i = new Intent(activity, CopyActivity.class);
        i.putExtra("FILTER_MODE", activity.filterMode);
        i.putExtra("ex", activity.exposure);
        activity.startActivity(i);
        activity.finish();
    }
}
