package com.dordador.live.selfiecamera.utils;

import jp.co.cyberagent.android.gpuimage.be;

class ExposureAdjuster extends ProgressMapper {
    final FilterEffectHolder owner;



    ExposureAdjuster(FilterEffectHolder owner) {
        super(owner);
        this.owner = owner;
    }



    /**
     * Throws ClassCastException unless the filter is a be; progress goes through range with bounds
     * -2 and 2.
     */
    @Override
    public void applyProgress(final int progress) {
        final be filter = (be) getFilter();
        final float newValue = range(progress, -2.0f, 2.0f);
        filter.a(newValue);
    }
}
