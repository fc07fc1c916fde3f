package com.dordador.live.selfiecamera.utils;

import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;

class EmbossAdjuster extends ProgressMapper {
    final FilterEffectHolder owner;



    EmbossAdjuster(FilterEffectHolder owner) {
        super(owner);
        this.owner = owner;
    }



    /**
     * Throws ClassCastException unless the filter is a GPUImageEmbossFilter; progress goes through range with bounds
     * 0 and 2.
     */
    @Override
    public void applyProgress(final int progress) {
        final GPUImageEmbossFilter filter = (GPUImageEmbossFilter) getFilter();
        final float newValue = range(progress, 0.0f, 2.0f);
        filter.setIntensity(newValue);
    }
}
