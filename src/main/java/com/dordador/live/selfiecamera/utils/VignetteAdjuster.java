package com.dordador.live.selfiecamera.utils;

import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

class VignetteAdjuster extends ProgressMapper {
    final FilterEffectHolder owner;



    VignetteAdjuster(FilterEffectHolder owner) {
        super(owner);
        this.owner = owner;
    }



    /**
     * Throws ClassCastException unless the filter is a GPUImageVignetteFilter; progress goes through range with
     * bounds 0 and 1.
     */
    @Override
    public void applyProgress(final int progress) {
        final GPUImageVignetteFilter filter = (GPUImageVignetteFilter) getFilter();
        final float newValue = range(progress, 0.0f, 1.0f);
        filter.setVignetteStart(newValue);
    }
}
