// Stand-in for Google Mobile Ads' InterstitialAd (com.google.android.gms.ads), which is not
// served: it never loads, so isLoaded() is false and show() does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    public boolean isLoaded() {
        // Google's returns true once an ad loads.
        return false;
    }

    public void show() {
    }
}
