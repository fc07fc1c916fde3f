/*
 * Shows the crop screen's ad view once an ad load succeeds; a failed load leaves its visibility as
 * it was.
 */
package com.dordador.live.selfiecamera;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class ActivityCropAdLoadedListener extends AdListener {
    final ActivityCrop activity;

    ActivityCropAdLoadedListener(ActivityCrop crop) {
        this.activity = crop;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        activity.adView.setVisibility(View.VISIBLE);
    }
}
