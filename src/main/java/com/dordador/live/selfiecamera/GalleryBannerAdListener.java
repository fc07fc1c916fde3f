package com.dordador.live.selfiecamera;

import android.view.View;

import com.google.android.gms.ads.a_2;

class GalleryBannerAdListener extends a_2
{
    final GalleryActivity activity;

    GalleryBannerAdListener(GalleryActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Calls super first, then makes the gallery banner visible.
     */
    @Override
    public void a()
    {
        super.a();
        activity.adView.setVisibility(View.VISIBLE);
    }
}
