// Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads), which is not served:
// empty callbacks for the app's listeners to override. No ad ever loads, so none is called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
