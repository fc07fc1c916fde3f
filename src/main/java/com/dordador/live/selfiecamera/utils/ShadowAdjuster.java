package com.dordador.live.selfiecamera.utils;

import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;

class ShadowAdjuster extends ProgressMapper {
    final FilterEffectHolder owner;



    ShadowAdjuster(FilterEffectHolder owner) {
        super(owner);
        this.owner = owner;
    }



    /**
     * Throws ClassCastException unless the filter is a GPUImageHighlightShadowFilter; the range bounds are passed high first,
     * 0.75 then 0.
     */
    @Override
    public void applyProgress(final int progress) {
        final GPUImageHighlightShadowFilter filter = (GPUImageHighlightShadowFilter) getFilter();
        final float newValue = range(progress, 0.75f, 0.0f);
        filter.setShadows(newValue);
    }
}
