package com.dordador.live.selfiecamera.utils;

import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;

class ToneAdjuster extends ProgressMapper {
    final FilterEffectHolder owner;



    ToneAdjuster(FilterEffectHolder owner) {
        super(owner);
        this.owner = owner;
    }



    /**
     * Throws ClassCastException unless the filter is a GPUImageToonFilter; progress goes through range with
     * bounds 0 and 1.
     */
    @Override
    public void applyProgress(final int progress) {
        final GPUImageToonFilter filter = (GPUImageToonFilter) getFilter();
        final float newValue = range(progress, 0.0f, 1.0f);
        filter.setThreshold(newValue);
    }
}
