/*
 * Shows the saved screen's banner once an ad load succeeds; a failed load leaves its visibility
 * unchanged.
 */
package com.dordador.live.selfiecamera;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class SavedAdLoadedListener extends AdListener {
    final SavedActivity activity;

    SavedAdLoadedListener(SavedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        activity.bannerAd.setVisibility(View.VISIBLE);
    }
}
