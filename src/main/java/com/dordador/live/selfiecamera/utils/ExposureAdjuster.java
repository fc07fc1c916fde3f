package com.dordador.live.selfiecamera.utils;

import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;

class ExposureAdjuster extends ProgressMapper {
    final FilterEffectHolder owner;



    ExposureAdjuster(FilterEffectHolder owner) {
        super(owner);
        this.owner = owner;
    }



    /**
     * Throws ClassCastException unless the filter is a GPUImageExposureFilter; progress goes through range with bounds
     * -2 and 2.
     */
    @Override
    public void applyProgress(final int progress) {
        final GPUImageExposureFilter filter = (GPUImageExposureFilter) getFilter();
        final float newValue = range(progress, -2.0f, 2.0f);
        filter.setExposure(newValue);
    }
}
