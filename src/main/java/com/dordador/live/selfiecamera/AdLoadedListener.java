package com.dordador.live.selfiecamera;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class AdLoadedListener extends AdListener {
   final PickDoneActivity activity;

   AdLoadedListener(PickDoneActivity activity) {
      this.activity = activity;
   }

   /**
    * adView is made visible only from this callback, after super.onAdLoaded() runs.
    */
   @Override
   public void onAdLoaded() {
      super.onAdLoaded();
      this.activity.adView.setVisibility(View.VISIBLE);
   }
}
