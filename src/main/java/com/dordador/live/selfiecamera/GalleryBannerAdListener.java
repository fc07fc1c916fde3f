/*
 * Makes the gallery's banner ad view visible once an ad has loaded, reaching the adView through
 * the GalleryActivity kept here.
 */
package com.dordador.live.selfiecamera;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class GalleryBannerAdListener extends AdListener
{
    final GalleryActivity activity;

    GalleryBannerAdListener(GalleryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded()
    {
        super.onAdLoaded();
        activity.adView.setVisibility(View.VISIBLE);
    }
}
