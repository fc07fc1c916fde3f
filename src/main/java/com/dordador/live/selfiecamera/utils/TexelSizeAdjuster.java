package com.dordador.live.selfiecamera.utils;

import jp.co.cyberagent.android.gpuimage.bd;

class TexelSizeAdjuster extends ProgressMapper {
    final FilterEffectHolder owner;



    TexelSizeAdjuster(FilterEffectHolder owner) {
        super(owner);
        this.owner = owner;
    }



    /**
     * Throws ClassCastException unless the filter is a bd; progress goes through range with bounds
     * 0 and 2.
     */
    @Override
    public void applyProgress(final int progress) {
        final bd filter = (bd) getFilter();
        final float newValue = range(progress, 0.0f, 2.0f);
        filter.a(newValue);
    }
}
