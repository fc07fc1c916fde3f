package com.dordador.live.selfiecamera.utils;

import jp.co.cyberagent.android.gpuimage.at;

class KernelSizeAdjuster extends ProgressMapper {
    final FilterEffectHolder owner;



    KernelSizeAdjuster(FilterEffectHolder owner) {
        super(owner);
        this.owner = owner;
    }



    /**
     * Throws ClassCastException unless the filter is an at; progress becomes an int through
     * rangeInt with bounds 1 and 50.
     */
    @Override
    public void applyProgress(final int progress) {
        final at filter = (at) getFilter();
        final int newValue = rangeInt(progress, 1, 50);
        filter.a(newValue);
    }
}
