package com.dordador.live.selfiecamera.utils;

import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;

class HueAdjuster extends ProgressMapper {
    final FilterEffectHolder owner;



    HueAdjuster(FilterEffectHolder owner) {
        super(owner);
        this.owner = owner;
    }



    /**
     * Throws ClassCastException unless the filter is a GPUImageHueFilter; progress goes through range with
     * bounds 0 and 360.
     */
    @Override
    public void applyProgress(final int progress) {
        final GPUImageHueFilter filter = (GPUImageHueFilter) getFilter();
        final float newValue = range(progress, 0.0f, 360.0f);
        filter.setHue(newValue);
    }
}
