/*
 * Ad callback that keeps one FullDisplay supplied with interstitials by reloading after each
 * close.
 */
package com.dordador.live.selfiecamera;

import com.google.android.gms.ads.AdListener;

class FullDisplayInterstitialListener extends AdListener {
    final FullDisplay activity;

    FullDisplayInterstitialListener(FullDisplay activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // Loads the next interstitial once this one is closed.
        activity.loadInterstitialAd();
    }
}
