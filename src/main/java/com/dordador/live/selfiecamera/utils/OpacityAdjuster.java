package com.dordador.live.selfiecamera.utils;

import jp.co.cyberagent.android.gpuimage.GPUImageOpacityFilter;

class OpacityAdjuster extends ProgressMapper {
    final FilterEffectHolder owner;



    OpacityAdjuster(FilterEffectHolder owner) {
        super(owner);
        this.owner = owner;
    }



    /**
     * Throws ClassCastException unless the filter is a GPUImageOpacityFilter; progress goes through range with bounds
     * 0 and 1.
     */
    @Override
    public void applyProgress(final int progress) {
        final GPUImageOpacityFilter filter = (GPUImageOpacityFilter) getFilter();
        final float newValue = range(progress, 0.0f, 1.0f);
        filter.setOpacity(newValue);
    }
}
