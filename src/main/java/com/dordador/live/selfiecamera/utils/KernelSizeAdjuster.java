package com.dordador.live.selfiecamera.utils;

import jp.co.cyberagent.android.gpuimage.GPUImageKuwaharaFilter;

class KernelSizeAdjuster extends ProgressMapper {
    final FilterEffectHolder owner;



    KernelSizeAdjuster(FilterEffectHolder owner) {
        super(owner);
        this.owner = owner;
    }



    /**
     * Throws ClassCastException unless the filter is a GPUImageKuwaharaFilter; progress becomes an int through
     * rangeInt with bounds 1 and 50.
     */
    @Override
    public void applyProgress(final int progress) {
        final GPUImageKuwaharaFilter filter = (GPUImageKuwaharaFilter) getFilter();
        final int newValue = rangeInt(progress, 1, 50);
        filter.setRadius(newValue);
    }
}
