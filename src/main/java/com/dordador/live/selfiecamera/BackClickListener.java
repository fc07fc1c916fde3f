/*
 * Click handler that closes the PickDoneActivity it was built with by calling finish on it.
 */
package com.dordador.live.selfiecamera;

import android.view.View;

class BackClickListener implements View.OnClickListener {
   final PickDoneActivity activity;

   BackClickListener(PickDoneActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.finish();
   }
}
