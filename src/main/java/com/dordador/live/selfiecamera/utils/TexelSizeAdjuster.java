package com.dordador.live.selfiecamera.utils;

import jp.co.cyberagent.android.gpuimage.GPUImage3x3TextureSamplingFilter;

class TexelSizeAdjuster extends ProgressMapper {
    final FilterEffectHolder owner;



    TexelSizeAdjuster(FilterEffectHolder owner) {
        super(owner);
        this.owner = owner;
    }



    /**
     * Throws ClassCastException unless the filter is a GPUImage3x3TextureSamplingFilter; progress goes through range with bounds
     * 0 and 2.
     */
    @Override
    public void applyProgress(final int progress) {
        final GPUImage3x3TextureSamplingFilter filter = (GPUImage3x3TextureSamplingFilter) getFilter();
        final float newValue = range(progress, 0.0f, 2.0f);
        filter.setLineSize(newValue);
    }
}
