package com.dordador.live.selfiecamera.utils;

import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

class SaturationAdjuster extends ProgressMapper {
    final FilterEffectHolder owner;



    SaturationAdjuster(FilterEffectHolder owner) {
        super(owner);
        this.owner = owner;
    }



    /**
     * Throws ClassCastException unless the filter is a GPUImageSaturationFilter; progress goes through range with bounds
     * 0 and 2.
     */
    @Override
    public void applyProgress(final int progress) {
        final GPUImageSaturationFilter filter = (GPUImageSaturationFilter) getFilter();
        final float newValue = range(progress, 0.0f, 2.0f);
        filter.setSaturation(newValue);
    }
}
