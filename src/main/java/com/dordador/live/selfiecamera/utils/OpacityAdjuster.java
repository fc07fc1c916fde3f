package com.dordador.live.selfiecamera.utils;

import jp.co.cyberagent.android.gpuimage.bh;

class OpacityAdjuster extends ProgressMapper {
    final FilterEffectHolder owner;



    OpacityAdjuster(FilterEffectHolder owner) {
        super(owner);
        this.owner = owner;
    }



    /**
     * Throws ClassCastException unless the filter is a bh; progress goes through range with bounds
     * 0 and 1.
     */
    @Override
    public void applyProgress(final int progress) {
        final bh filter = (bh) getFilter();
        final float newValue = range(progress, 0.0f, 1.0f);
        filter.a(newValue);
    }
}
