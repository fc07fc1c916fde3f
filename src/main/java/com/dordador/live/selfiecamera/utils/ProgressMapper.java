/*
 * Keeps the effect holder and reads its current filter on every call, so subclasses always act on
 * whatever filter the holder has then. Subclasses map a 0–20 progress linearly between two bounds
 * in their applyProgress.
 */
package com.dordador.live.selfiecamera.utils;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Base of the adjusters: maps the exposure bar's 0–20 (10 in the middle) onto a filter setting.
 */
abstract class ProgressMapper {
    private final FilterEffectHolder holder;



    ProgressMapper(FilterEffectHolder holder) {
        this.holder = holder;
    }



    GPUImageFilter getFilter() {
        return holder.filter;
    }



    // Progress 0 gives start, 20 gives end; with 0 and 2, progress 10 gives 1.
    float range(final int progress, final float start, final float end) {
        return start + (end - start) * progress / 20.0f;
    }



    /**
     * The multiply happens before the integer division, which truncates. With 0 and 5, progress 3
     * gives 15/20 = 0.
     */
    int rangeInt(final int progress, final int start, final int end) {
        return start + (end - start) * progress / 20;
    }



    abstract void applyProgress(int progress);
}
