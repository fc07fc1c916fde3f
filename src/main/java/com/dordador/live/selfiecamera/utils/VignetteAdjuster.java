package com.dordador.live.selfiecamera.utils;

import jp.co.cyberagent.android.gpuimage.au;

class VignetteAdjuster extends ProgressMapper {
    final FilterEffectHolder owner;



    VignetteAdjuster(FilterEffectHolder owner) {
        super(owner);
        this.owner = owner;
    }



    /**
     * Throws ClassCastException unless the filter is an au; progress goes through range with
     * bounds 0 and 1.
     */
    @Override
    public void applyProgress(final int progress) {
        final au filter = (au) getFilter();
        final float newValue = range(progress, 0.0f, 1.0f);
        filter.a(newValue);
    }
}
