package com.dordador.live.selfiecamera.utils;

import jp.co.cyberagent.android.gpuimage.GPUImageHazeFilter;

class HazeAdjuster extends ProgressMapper {
    final FilterEffectHolder owner;



    HazeAdjuster(FilterEffectHolder owner) {
        super(owner);
        this.owner = owner;
    }



    /**
     * Throws ClassCastException unless the filter is a GPUImageHazeFilter; progress goes through range with bounds
     * 0 and 1.
     */
    @Override
    public void applyProgress(final int progress) {
        final GPUImageHazeFilter filter = (GPUImageHazeFilter) getFilter();
        final float newValue = range(progress, 0.0f, 1.0f);
        filter.setDistance(newValue);
    }
}
