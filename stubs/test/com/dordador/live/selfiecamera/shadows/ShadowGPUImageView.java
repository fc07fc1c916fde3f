// Robolectric host stand-in for GPUImageView's read-back of the rendered frame: no GL runs here,
// so capture() returns a copy of the image its GPUImage holds, unfiltered. It extends
// ShadowViewGroup because Robolectric treats every View's shadow as a ShadowView.
package com.dordador.live.selfiecamera.shadows;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

@Implements(GPUImageView.class)
public class ShadowGPUImageView extends ShadowViewGroup {
    @RealObject
    private GPUImageView realView;

    @Implementation
    protected Bitmap capture() throws InterruptedException {
        Bitmap image = ReflectionHelpers.getField(realView.getGPUImage(), "mCurrentBitmap");
        return image.copy(Bitmap.Config.ARGB_8888, false);
    }
}
