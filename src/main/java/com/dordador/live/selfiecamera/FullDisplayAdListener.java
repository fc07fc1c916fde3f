/*
 * Ad callback held for one FullDisplay; it touches only that activity's adView, and only once a
 * load succeeds.
 */
package com.dordador.live.selfiecamera;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Makes the banner visible only after an ad has loaded into it.
 */
class FullDisplayAdListener extends AdListener {
    final FullDisplay activity;

    FullDisplayAdListener(FullDisplay activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        // The base class's handling runs first, then the banner is revealed.
        super.onAdLoaded();
        activity.adView.setVisibility(View.VISIBLE);
    }
}
