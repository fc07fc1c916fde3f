package com.dordador.live.selfiecamera;

import com.google.android.gms.ads.AdListener;

class AdLoadedListener extends AdListener {
   final PickDoneActivity activity;

   AdLoadedListener(PickDoneActivity activity) {
      this.activity = activity;
   }

   /**
    * adView is made visible only from this callback, after super.a() runs.
    */
   @Override
   public void a() {
      super.a();
      this.activity.adView.setVisibility(0);
   }
}
