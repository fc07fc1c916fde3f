package com.dordador.live.selfiecamera.utils;

import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;

class HighlightAdjuster extends ProgressMapper {
    final FilterEffectHolder owner;



    HighlightAdjuster(FilterEffectHolder owner) {
        super(owner);
        this.owner = owner;
    }



    /**
     * Throws ClassCastException unless the filter is a GPUImageHighlightShadowFilter; progress goes through range with bounds
     * 0.5 and 0.9.
     */
    @Override
    public void applyProgress(final int progress) {
        final GPUImageHighlightShadowFilter filter = (GPUImageHighlightShadowFilter) getFilter();
        final float newValue = range(progress, 0.5f, 0.9f);
        filter.setHighlights(newValue);
    }
}
