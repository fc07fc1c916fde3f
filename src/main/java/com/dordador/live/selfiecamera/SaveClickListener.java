/*
 * When clicked, shows the loading bar and names the file filter_ plus month-day_hour-minute-second
 * and .jpg. gpuImageView then saves it into the folder named by R.string.path_name, with the
 * activity passed as listener.
 */
package com.dordador.live.selfiecamera;

import android.view.View;

import com.isbenapps.solo_live_selfie_pro.R;

import java.text.SimpleDateFormat;
import java.util.Date;

class SaveClickListener implements View.OnClickListener {
   final PickDoneActivity activity;

   SaveClickListener(PickDoneActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.loadingBar.setVisibility(View.VISIBLE);
      String time = (new SimpleDateFormat("MM-dd_HH-mm-ss")).format(new Date(System.currentTimeMillis()));
      this.activity.imagePath = "filter_" + time + ".jpg";
      this.activity.gpuImageView.saveToPictures(this.activity.getString(R.string.path_name), this.activity.imagePath, this.activity);
   }
}
