package com.dordador.live.selfiecamera.utils;

import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

class WhiteBalanceAdjuster extends ProgressMapper {
    final FilterEffectHolder owner;



    WhiteBalanceAdjuster(FilterEffectHolder owner) {
        super(owner);
        this.owner = owner;
    }



    /**
     * Throws ClassCastException unless the filter is a GPUImageWhiteBalanceFilter; progress goes through range with bounds
     * 2000 and 8000.
     */
    @Override
    public void applyProgress(final int progress) {
        final GPUImageWhiteBalanceFilter filter = (GPUImageWhiteBalanceFilter) getFilter();
        final float newValue = range(progress, 2000.0f, 8000.0f);
        filter.setTemperature(newValue);
    }
}
