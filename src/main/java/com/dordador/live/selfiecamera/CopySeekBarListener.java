/*
 * Drives the exposure filter from the slider, redraws the preview, and keeps the value on the
 * activity to pass on later.
 */
package com.dordador.live.selfiecamera;

import android.widget.SeekBar;

class CopySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final CopyActivity activity;

    CopySeekBarListener(CopyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Progress 10 means no adjustment
        activity.exposure = (progress - 10) / 10.0f;
        // Each step is 0.1, e.g. progress 25 gives 1.5 and progress 0 gives -1.0; the value is
        // stored even while no filter exists.
        if (activity.exposureFilter != null) {
            activity.exposureFilter.setExposure(activity.exposure);
            activity.gpuImageView.requestRender();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
