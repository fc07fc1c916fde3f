package com.dordador.live.selfiecamera;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
   final PickDoneActivity activity;

   SeekBarListener(PickDoneActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // Progress 10 maps to exposure 0, and each step is 0.1. For example, 0 gives -1.0 and 15
      // gives 0.5. exposureValue is stored even when exposureFilter is null.
      this.activity.exposureValue = (progress - 10) / 10.0F;
      if(this.activity.exposureFilter != null) {
         this.activity.exposureFilter.setExposure(this.activity.exposureValue);
         this.activity.gpuImageView.requestRender();
      }

   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {}

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {}
}
