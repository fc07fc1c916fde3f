package com.dordador.live.selfiecamera.utils;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;

class ContrastAdjuster extends ProgressMapper {
    final FilterEffectHolder owner;



    ContrastAdjuster(FilterEffectHolder owner) {
        super(owner);
        this.owner = owner;
    }



    /**
     * Throws ClassCastException unless the filter is a GPUImageContrastFilter; progress goes through range with
     * bounds 0 and 1.
     */
    @Override
    public void applyProgress(final int progress) {
        final GPUImageContrastFilter filter = (GPUImageContrastFilter) getFilter();
        final float newValue = range(progress, 0.0f, 1.0f);
        filter.setContrast(newValue);
    }
}
