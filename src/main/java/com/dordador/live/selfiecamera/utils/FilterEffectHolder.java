/*
 * Pairs one GPUImage filter with the adjuster for its runtime class and forwards slider progress
 * to it. The adjuster is chosen once, in the constructor, by the first matching instanceof test,
 * so the order of the tests decides which subclass gets which adjuster. Each adjuster receives
 * this holder and can reach the filter through the package-visible field. A filter of any other
 * class gets no adjuster, and setProgress does nothing for it.
 */
package com.dordador.live.selfiecamera.utils;

import jp.co.cyberagent.android.gpuimage.GPUImage3x3TextureSamplingFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

/**
 * Holds a filter and the adjuster for its class; filters without one ignore setProgress.
 */
public class FilterEffectHolder {
    /**
     * Package-visible so the adjusters built below can reach the filter they change.
     */
    final GPUImageFilter filter;
    /**
     * Null when no test matches; setProgress checks for that.
     */
    private final ProgressMapper adjuster;



    public FilterEffectHolder(GPUImageFilter filter) {
        // The filter is assigned first, so the holder passed to each adjuster already carries it.
        this.filter = filter;
        // Emboss and Toon extend the 3x3 texture sampling filter, so they are tested before it.
        if (filter instanceof GPUImageSharpenFilter) {
            adjuster = new SharpenAdjuster(this);
        } else if (filter instanceof GPUImageContrastFilter) {
            adjuster = new ContrastAdjuster(this);
        } else if (filter instanceof GPUImageSaturationFilter) {
            adjuster = new SaturationAdjuster(this);
        } else if (filter instanceof GPUImageExposureFilter) {
            adjuster = new ExposureAdjuster(this);
        } else if (filter instanceof GPUImageHueFilter) {
            adjuster = new HueAdjuster(this);
        } else if (filter instanceof GPUImageEmbossFilter) {
            adjuster = new EmbossAdjuster(this);
        } else if (filter instanceof GPUImageToonFilter) {
            adjuster = new ToneAdjuster(this);
        } else if (filter instanceof GPUImage3x3TextureSamplingFilter) {
            // Any other 3x3 sampling filter falls through to here only after Emboss and Toon have
            // been ruled out.
            adjuster = new TexelSizeAdjuster(this);
        } else if (filter instanceof GPUImageKuwaharaFilter) {
            adjuster = new KernelSizeAdjuster(this);
        } else if (filter instanceof GPUImagePixelationFilter) {
            adjuster = new PixelSizeAdjuster(this);
        } else if (filter instanceof GPUImageHazeFilter) {
            adjuster = new HazeAdjuster(this);
        } else if (filter instanceof GPUImageOpacityFilter) {
            adjuster = new OpacityAdjuster(this);
        } else if (filter instanceof GPUImageHighlightShadowFilter) {
            // Highlight and shadow share this filter; the bar drives the highlights.
            adjuster = new HighlightAdjuster(this);
        } else if (filter instanceof GPUImageVignetteFilter) {
            adjuster = new VignetteAdjuster(this);
        } else if (filter instanceof GPUImageWhiteBalanceFilter) {
            adjuster = new WhiteBalanceAdjuster(this);
        } else {
            adjuster = null;
        }
    }



    /**
     * The progress value is passed through unchanged; the adjuster decides how to map it.
     */
    public void setProgress(final int progress) {
        if (adjuster != null) {
            adjuster.applyProgress(progress);
        }
    }
}
