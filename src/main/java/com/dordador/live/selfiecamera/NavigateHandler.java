package com.dordador.live.selfiecamera;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Handles message 0 from PickDoneImageThread. It opens PreViewActivity and deletes the saved file
 * afterwards, with the bitmap handed over through app.
 */
class NavigateHandler extends Handler {
   final PickDoneActivity activity;

   NavigateHandler(PickDoneActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message message) {
      this.activity.app.setImage(this.activity.savedBitmap);
      this.activity.loadingBar.setVisibility(View.GONE);
      Intent intent = new Intent(this.activity, PreViewActivity.class);
      intent.putExtra("data", this.activity.savedFilePath);
      intent.putExtra("FILTER_MODE", this.activity.filterMode);
      intent.putExtra("ex", this.activity.exposureValue);
      this.activity.startActivity(intent);
      this.activity.finish();
      if(this.activity.savedFile.exists()) {
         this.activity.savedFile.delete();
      }

   }
}
