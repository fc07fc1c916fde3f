/*
 * Builds a GPUImageFilterGroup for a numbered filter mode: applyFilter replaces filterGroup with a
 * new group, recycles the bitmaps decoded for the previous mode, then adds filters in the order
 * the group applies them. Most modes pair a colour lookup table with one or two texture blends
 * decoded from drawables. Modes 9 and 12 use tone curves read from raw resources, and modes 0 and
 * 17 to 20 use a single built-in filter. Decoded bitmaps stay in fields so the next applyFilter or
 * recycleBitmaps call can free them, and lookupFilter is created once and reused with a new table
 * each time.
 */
package com.dordador.live.selfiecamera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.isbenapps.solo_live_selfie_pro.R;

import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageAlphaBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * FilterActivity
 * Combines multiple filters into one filter group.
 */

public class FilterActivity extends Activity {
    /**
     * Lookup table handed to lookupFilter; replaced in every lookup mode and freed by
     * recycleBitmaps.
     */
    public Bitmap lookupBitmap;
    /**
     * Slots for the current mode's blend textures. A letter does not name a fixed texture; D holds
     * texture_7, texture_1, texture_8 or texture_11 depending on the mode. The slots only give
     * recycleBitmaps one field to free per decoded bitmap.
     */
    public Bitmap textureBitmapA, textureBitmapB, textureBitmapC, textureBitmapD, textureBitmapE, textureBitmapF;
    /**
     * Created on first use and kept across calls, so the same filter instance joins each new group
     * with its table swapped.
     */
    public GPUImageLookupFilter lookupFilter = null;
    /**
     * Replaced with a new instance in modes 9 and 12 only.
     */
    public GPUImageToneCurveFilter curveFilter;
    /**
     * The result of applyFilter; it stays null until the first call, and each call builds a fresh
     * group, so nothing from the previous mode carries over.
     */
    public GPUImageFilterGroup filterGroup;

    /**
     * fm selects the mode. Values 0 to 20 are fixed recipes, and any other value, negative ones
     * included, reaches the default branch.
     */
    public void applyFilter(int fm) {
        filterGroup = new GPUImageFilterGroup();
        // Frees the previous mode's bitmaps before new ones are decoded. Because every field is
        // null from here on, the recycleBitmaps calls inside the cases find nothing to free.
        recycleBitmaps();
        switch (fm) {
            case 0:
                // Mode 0: a plain GPUImageFilter, which passes the image through unchanged.
                filterGroup.addFilter(new GPUImageFilter());
                break;
            // Mode 1: the lookup_3 table, then a screen blend with texture_10, then a soft light
            // blend with texture_7.
            case 1: {
                recycleBitmaps();
                if (lookupFilter == null) {
                    lookupFilter = new GPUImageLookupFilter();
                }
                // The catch covers Exception only. If decoding throws, lookupBitmap is still null
                // from the recycle step and setBitmap receives null; an OutOfMemoryError is an
                // Error and passes through.
                try {
                    lookupBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lookup_3);
                } catch (Exception ignored) {
                }
                lookupFilter.setBitmap(lookupBitmap);
                filterGroup.addFilter(lookupFilter);
                // Screen blend that brightens with texture_10, held in textureBitmapF so the next
                // call frees it.
                GPUImageScreenBlendFilter filter = new GPUImageScreenBlendFilter();
                textureBitmapF = BitmapFactory.decodeResource(getResources(), R.drawable.texture_10);
                filter.setBitmap(textureBitmapF);
                filterGroup.addFilter(filter);
                GPUImageSoftLightBlendFilter filterSoftLight = new GPUImageSoftLightBlendFilter();
                textureBitmapD = BitmapFactory.decodeResource(getResources(), R.drawable.texture_7);
                filterSoftLight.setBitmap(textureBitmapD);
                filterGroup.addFilter(filterSoftLight);
            }
            break;
            // Mode 2: the lookup_3 table followed by a soft light blend with texture_1.
            case 2: {
                if (lookupFilter == null) {
                    lookupFilter = new GPUImageLookupFilter();
                }
                recycleBitmaps();
                try {
                    lookupBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lookup_3);
                } catch (Exception e) {
                    Log.e("ActivityCamera", e.toString());
                }
                lookupFilter.setBitmap(lookupBitmap);
                filterGroup.addFilter(lookupFilter);

                GPUImageSoftLightBlendFilter filterSoftLight = new GPUImageSoftLightBlendFilter();
                textureBitmapD = BitmapFactory.decodeResource(getResources(), R.drawable.texture_1);
                filterSoftLight.setBitmap(textureBitmapD);
                filterGroup.addFilter(filterSoftLight);
            }
            break;
            // Mode 3: the lookup_2 table, then a colour burn blend, which darkens, with texture_3
            // held in textureBitmapB.
            case 3: {
                if (lookupFilter == null) {
                    lookupFilter = new GPUImageLookupFilter();
                }
                recycleBitmaps();
                try {
                    lookupBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lookup_2);
                } catch (Exception e) {
                    Log.e("ActivityCamera", e.toString());
                }
                lookupFilter.setBitmap(lookupBitmap);
                filterGroup.addFilter(lookupFilter);
                GPUImageColorBurnBlendFilter filterColorBurn = new GPUImageColorBurnBlendFilter();
                textureBitmapB = BitmapFactory.decodeResource(getResources(), R.drawable.texture_3);
                filterColorBurn.setBitmap(textureBitmapB);
                filterGroup.addFilter(filterColorBurn);
            }
            break;
            // Mode 4: lookup_6, a screen blend with texture_5, then soft light with texture_6. The
            // default branch repeats this recipe except for its last texture.
            case 4: {
                if (lookupFilter == null) {
                    lookupFilter = new GPUImageLookupFilter();
                }
                recycleBitmaps();
                try {
                    lookupBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lookup_6);
                } catch (Exception e) {
                    Log.e("ActivityCamera", e.toString());
                }
                lookupFilter.setBitmap(lookupBitmap);
                filterGroup.addFilter(lookupFilter);
                GPUImageScreenBlendFilter filter = new GPUImageScreenBlendFilter();
                textureBitmapC = BitmapFactory.decodeResource(getResources(), R.drawable.texture_5);
                filter.setBitmap(textureBitmapC);
                filterGroup.addFilter(filter);
                GPUImageSoftLightBlendFilter filterSoftLight = new GPUImageSoftLightBlendFilter();
                textureBitmapA = BitmapFactory.decodeResource(getResources(), R.drawable.texture_6);
                filterSoftLight.setBitmap(textureBitmapA);
                filterGroup.addFilter(filterSoftLight);
            }
            break;
            // Mode 5: the lookup_3 table, then an overlay blend with texture_8.
            case 5: {
                if (lookupFilter == null) {
                    lookupFilter = new GPUImageLookupFilter();
                }
                recycleBitmaps();
                try {
                    lookupBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lookup_3);
                } catch (Exception e) {
                    Log.e("ActivityCamera", e.toString());
                }
                lookupFilter.setBitmap(lookupBitmap);
                filterGroup.addFilter(lookupFilter);
                GPUImageOverlayBlendFilter filterColorOverlay = new GPUImageOverlayBlendFilter();
                textureBitmapD = BitmapFactory.decodeResource(getResources(), R.drawable.texture_8);
                filterColorOverlay.setBitmap(textureBitmapD);
                filterGroup.addFilter(filterColorOverlay);
            }
            break;
            // Mode 6 reverses the usual order: the lighten blend with lightmask is added first,
            // and the lookup_12 table is applied to its output. Neither decode here is wrapped in
            // a try.
            case 6: {
                if (lookupFilter == null) {
                    lookupFilter = new GPUImageLookupFilter();
                }
                recycleBitmaps();
                GPUImageLightenBlendFilter filterLight = new GPUImageLightenBlendFilter();
                textureBitmapE = BitmapFactory.decodeResource(getResources(), R.drawable.lightmask);
                filterLight.setBitmap(textureBitmapE);
                filterGroup.addFilter(filterLight);
                lookupBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lookup_12);
                lookupFilter.setBitmap(lookupBitmap);
                filterGroup.addFilter(lookupFilter);
            }
            break;
            // Modes 7, 13, 14, 15 and 16 each use a lookup table alone: lookup_11, lookup_7,
            // lookup_9, lookup_8 and lookup_10 respectively.
            case 7:
                if (lookupFilter == null) {
                    lookupFilter = new GPUImageLookupFilter();
                }
                recycleBitmaps();
                lookupBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.lookup_11);
                lookupFilter.setBitmap(lookupBitmap);
                filterGroup.addFilter(lookupFilter);
                break;
            // Mode 8: the lookup_4 table, then soft light with texture_2.
            case 8: {
                if (lookupFilter == null) {
                    lookupFilter = new GPUImageLookupFilter();
                }
                recycleBitmaps();
                try {
                    lookupBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lookup_4);
                } catch (Exception ignored) {
                }
                lookupFilter.setBitmap(lookupBitmap);
                filterGroup.addFilter(lookupFilter);

                GPUImageSoftLightBlendFilter filterSoftLight = new GPUImageSoftLightBlendFilter();
                textureBitmapA = BitmapFactory.decodeResource(getResources(), R.drawable.texture_2);
                filterSoftLight.setBitmap(textureBitmapA);
                filterGroup.addFilter(filterSoftLight);
            }
            break;
            // Mode 9 has no lookup table: a tone curve read from raw contrast2, then an alpha
            // blend with texture_11. A new curve filter is built each time, replacing any earlier
            // curveFilter.
            case 9: {
                recycleBitmaps();
                curveFilter = new GPUImageToneCurveFilter();
                curveFilter.setFromCurveFileInputStream(getResources().openRawResource(R.raw.contrast2));
                filterGroup.addFilter(curveFilter);
                GPUImageAlphaBlendFilter filterAlpha = new GPUImageAlphaBlendFilter();
                textureBitmapD = BitmapFactory.decodeResource(getResources(), R.drawable.texture_11);
                filterAlpha.setBitmap(textureBitmapD);
                filterGroup.addFilter(filterAlpha);
            }
            break;
            // Mode 10: the lookup_5 table, then soft light with texture_7, the same soft light
            // texture as mode 1 but without its screen blend.
            case 10: {
                if (lookupFilter == null) {
                    lookupFilter = new GPUImageLookupFilter();
                }
                recycleBitmaps();
                try {
                    lookupBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lookup_5);
                } catch (Exception ignored) {
                }
                lookupFilter.setBitmap(lookupBitmap);
                filterGroup.addFilter(lookupFilter);

                GPUImageSoftLightBlendFilter filterSoftLight = new GPUImageSoftLightBlendFilter();
                textureBitmapA = BitmapFactory.decodeResource(getResources(), R.drawable.texture_7);
                filterSoftLight.setBitmap(textureBitmapA);
                filterGroup.addFilter(filterSoftLight);
            }
            break;
            // Mode 11: lookup_6, a screen blend with texture_4, then soft light with texture_9.
            case 11: {
                if (lookupFilter == null) {
                    lookupFilter = new GPUImageLookupFilter();
                }
                recycleBitmaps();
                try {
                    lookupBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lookup_6);
                } catch (Exception e) {
                    Log.e("ActivityCamera", e.toString());
                }
                lookupFilter.setBitmap(lookupBitmap);
                filterGroup.addFilter(lookupFilter);

                GPUImageScreenBlendFilter filter = new GPUImageScreenBlendFilter();
                textureBitmapC = BitmapFactory.decodeResource(getResources(), R.drawable.texture_4);
                filter.setBitmap(textureBitmapC);
                filterGroup.addFilter(filter);
                GPUImageSoftLightBlendFilter filterSoftLight = new GPUImageSoftLightBlendFilter();
                textureBitmapA = BitmapFactory.decodeResource(getResources(), R.drawable.texture_9);
                filterSoftLight.setBitmap(textureBitmapA);
                filterGroup.addFilter(filterSoftLight);
            }
            break;
            // Mode 12: a tone curve from raw cross alone. It has no inner recycleBitmaps call,
            // since the one at the top already ran.
            case 12:
                curveFilter = new GPUImageToneCurveFilter();
                curveFilter.setFromCurveFileInputStream(getResources().openRawResource(R.raw.cross));
                filterGroup.addFilter(curveFilter);
                break;
            case 13:
                if (lookupFilter == null) {
                    lookupFilter = new GPUImageLookupFilter();
                }
                recycleBitmaps();
                lookupBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.lookup_7);
                lookupFilter.setBitmap(lookupBitmap);
                filterGroup.addFilter(lookupFilter);
                break;
            case 14:
                if (lookupFilter == null) {
                    lookupFilter = new GPUImageLookupFilter();
                }
                recycleBitmaps();
                lookupBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.lookup_9);
                lookupFilter.setBitmap(lookupBitmap);
                filterGroup.addFilter(lookupFilter);
                break;
            case 15:
                if (lookupFilter == null) {
                    lookupFilter = new GPUImageLookupFilter();
                }
                recycleBitmaps();
                try {
                    lookupBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.lookup_8);
                } catch (Exception ignored) {
                }
                lookupFilter.setBitmap(lookupBitmap);
                filterGroup.addFilter(lookupFilter);
                break;
            case 16:
                if (lookupFilter == null) {
                    lookupFilter = new GPUImageLookupFilter();
                }
                recycleBitmaps();
                lookupBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.lookup_10);
                lookupFilter.setBitmap(lookupBitmap);
                filterGroup.addFilter(lookupFilter);
                break;
            // Modes 17 to 20 are single built-in filters that need no bitmaps: sepia, grayscale
            // and two crosshatch variants.
            case 17:
                recycleBitmaps();
                filterGroup.addFilter(new GPUImageSepiaFilter());
                break;
            case 18:
                recycleBitmaps();
                filterGroup.addFilter(new GPUImageGrayscaleFilter());
                break;
            case 19:
                recycleBitmaps();
                filterGroup.addFilter(new GPUImageCrosshatchFilter());
                break;
            case 20:
                recycleBitmaps();
                // Crosshatch with spacing 0.01 and line width 0.005 instead of the library
                // defaults.
                filterGroup.addFilter(new GPUImageCrosshatchFilter(0.01f, 0.005f));
                break;
            // Any fm outside 0 to 20 gets the mode 4 recipe with its soft light texture taken from
            // FilterList.textureIds[fm - 21]. For example, fm 21 uses index 0 and fm 25 uses index
            // 4. fm must be at least 21 with fm - 21 a valid index; otherwise the array access
            // throws after the lookup and screen filters are already in the group.
            default: {
                if (lookupFilter == null) {
                    lookupFilter = new GPUImageLookupFilter();
                }
                recycleBitmaps();
                try {
                    lookupBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lookup_6);
                } catch (Exception e) {
                    Log.e("ActivityCamera", e.toString());
                }
                lookupFilter.setBitmap(lookupBitmap);
                filterGroup.addFilter(lookupFilter);

                GPUImageScreenBlendFilter filter = new GPUImageScreenBlendFilter();
                textureBitmapC = BitmapFactory.decodeResource(getResources(), R.drawable.texture_5);
                filter.setBitmap(textureBitmapC);
                filterGroup.addFilter(filter);
                GPUImageSoftLightBlendFilter filterSoftLight = new GPUImageSoftLightBlendFilter();
                textureBitmapE = BitmapFactory.decodeResource(getResources(), FilterList.textureIds[fm - 21]);
                filterSoftLight.setBitmap(textureBitmapE);
                filterGroup.addFilter(filterSoftLight);
            }
            break;
        }
    }


    /**
     * Recycles each decoded bitmap still held and nulls its field, so a second call finds nothing
     * and never recycles the same bitmap twice. lookupFilter and curveFilter themselves are kept.
     */
    public void recycleBitmaps() { // recycle bitmap for memory freeup
        if (lookupBitmap != null) {
            lookupBitmap.recycle();
            lookupBitmap = null;
        }
        if (textureBitmapA != null) {
            textureBitmapA.recycle();
            textureBitmapA = null;
        }
        if (textureBitmapB != null) {
            textureBitmapB.recycle();
            textureBitmapB = null;
        }
        if (textureBitmapC != null) {
            textureBitmapC.recycle();
            textureBitmapC = null;
        }
        if (textureBitmapD != null) {
            textureBitmapD.recycle();
            textureBitmapD = null;
        }
        if (textureBitmapE != null) {
            textureBitmapE.recycle();
            textureBitmapE = null;
        }
        if (textureBitmapF != null) {
            textureBitmapF.recycle();
            textureBitmapF = null;
        }
    }

    /**
     * Only the superclass setup runs; no layout is set and no filter is prepared here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
