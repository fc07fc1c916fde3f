package com.dordador.live.selfiecamera.utils;

import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;

class PixelSizeAdjuster extends ProgressMapper {
    final FilterEffectHolder owner;



    PixelSizeAdjuster(FilterEffectHolder owner) {
        super(owner);
        this.owner = owner;
    }



    /**
     * Throws ClassCastException unless the filter is a GPUImagePixelationFilter; progress goes through range with
     * bounds 1 and 100.
     */
    @Override
    public void applyProgress(final int progress) {
        final GPUImagePixelationFilter filter = (GPUImagePixelationFilter) getFilter();
        final float newValue = range(progress, 1.0f, 100.0f);
        filter.setPixel(newValue);
    }
}
