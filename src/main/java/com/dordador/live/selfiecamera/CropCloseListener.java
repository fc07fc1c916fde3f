/*
 * Click handler that closes the ActivityCrop it holds by calling finish on it.
 */
package com.dordador.live.selfiecamera;

import android.view.View;

class CropCloseListener implements View.OnClickListener {
   final ActivityCrop activity;

   CropCloseListener(ActivityCrop activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.finish();
   }
}
