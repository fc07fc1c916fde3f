package com.dordador.live.selfiecamera.utils;

import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;

class SharpenAdjuster extends ProgressMapper {
    final FilterEffectHolder owner;



    SharpenAdjuster(FilterEffectHolder owner) {
        super(owner);
        this.owner = owner;
    }



    /**
     * Throws ClassCastException unless the filter is a GPUImageSharpenFilter; progress goes through range with bounds
     * 0 and 5.
     */
    @Override
    public void applyProgress(final int progress) {
        final GPUImageSharpenFilter filter = (GPUImageSharpenFilter) getFilter();
        final float newValue = range(progress, 0.0f, 5.0f);
        filter.setSharpness(newValue);
    }
}
