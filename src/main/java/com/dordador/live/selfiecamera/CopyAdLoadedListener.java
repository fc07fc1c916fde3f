/*
 * Shows the copy screen's ad view once an ad load succeeds; a failed load leaves its visibility as
 * it was.
 */
package com.dordador.live.selfiecamera;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class CopyAdLoadedListener extends AdListener {
    final CopyActivity activity;

    CopyAdLoadedListener(CopyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        activity.adView.setVisibility(View.VISIBLE);
    }
}
