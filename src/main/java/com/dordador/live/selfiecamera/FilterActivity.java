package com.dordador.live.selfiecamera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.isbenapps.solo_live_selfie_pro.R;

import jp.co.cyberagent.android.gpuimage.ac;
import jp.co.cyberagent.android.gpuimage.al;
import jp.co.cyberagent.android.gpuimage.ao;
import jp.co.cyberagent.android.gpuimage.ap;
import jp.co.cyberagent.android.gpuimage.ar;
import jp.co.cyberagent.android.gpuimage.bc;
import jp.co.cyberagent.android.gpuimage.bf;
import jp.co.cyberagent.android.gpuimage.bh;
import jp.co.cyberagent.android.gpuimage.bi;
import jp.co.cyberagent.android.gpuimage.bl;
import jp.co.cyberagent.android.gpuimage.r;
import jp.co.cyberagent.android.gpuimage.u;
import jp.co.cyberagent.android.gpuimage.w;

/**
 * FilterActivity
 * Combines multiple filters into one filter group.
 */

public class FilterActivity extends a.a.a.a.j {
    /**
     * These are the bitmaps currently handed to the filters. recycleBitmaps frees and clears every
     * one.
     */
    public Bitmap lookupBitmap;
    public Bitmap textureBitmapA, textureBitmapB, textureBitmapC, textureBitmapD, textureBitmapE, textureBitmapF;
    public al lookupFilter = null;
    public bl curveFilter;
    public ac filterGroup;

    /**
     * Builds a new filterGroup for mode fm. Modes 0 to 20 have fixed recipes, and any other value
     * goes to default. Default indexes FilterList.textureIds[fm - 21], so fm must be 0 or more and
     * fm - 21 must lie within that array.
     */
    public void applyFilter(int fm) {
        filterGroup = new ac();
        // Recycles the previous mode's bitmaps before new ones are decoded. The later
        // recycleBitmaps calls inside the cases find every field already null and do nothing.
        recycleBitmaps();
        switch (fm) {
            case 0:
                filterGroup.a(new w());
                break;
            case 1: {
                recycleBitmaps();
                // lookupFilter is created once and reused across modes. Only its bitmap is
                // replaced.
                if (lookupFilter == null) {
                    lookupFilter = new al();
                }
                // Only Exceptions are caught, so an OutOfMemoryError still propagates. If decoding
                // fails, lookupBitmap stays null from the recycle above and is passed on as null.
                try {
                    lookupBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lookup_3);
                } catch (Exception ignored) {
                }
                lookupFilter.a(lookupBitmap);
                filterGroup.a(lookupFilter);
                u filter = new u();
                textureBitmapF = BitmapFactory.decodeResource(getResources(), R.drawable.texture_10);
                filter.a(textureBitmapF);
                filterGroup.a(filter);
                bi filterSoftLight = new bi();
                textureBitmapD = BitmapFactory.decodeResource(getResources(), R.drawable.texture_7);
                filterSoftLight.a(textureBitmapD);
                filterGroup.a(filterSoftLight);
            }
            break;
            case 2: {
                if (lookupFilter == null) {
                    lookupFilter = new al();
                }
                recycleBitmaps();
                try {
                    lookupBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lookup_3);
                } catch (Exception e) {
                    Log.e("ActivityCamera", e.toString());
                }
                lookupFilter.a(lookupBitmap);
                filterGroup.a(lookupFilter);

                bi filterSoftLight = new bi();
                textureBitmapD = BitmapFactory.decodeResource(getResources(), R.drawable.texture_1);
                filterSoftLight.a(textureBitmapD);
                filterGroup.a(filterSoftLight);
            }
            break;
            case 3: {
                if (lookupFilter == null) {
                    lookupFilter = new al();
                }
                recycleBitmaps();
                try {
                    lookupBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lookup_2);
                } catch (Exception e) {
                    Log.e("ActivityCamera", e.toString());
                }
                lookupFilter.a(lookupBitmap);
                filterGroup.a(lookupFilter);
                ap filterColorBurm = new ap();
                textureBitmapB = BitmapFactory.decodeResource(getResources(), R.drawable.texture_3);
                filterColorBurm.a(textureBitmapB);
                filterGroup.a(filterColorBurm);
            }
            break;
            case 4: {
                if (lookupFilter == null) {
                    lookupFilter = new al();
                }
                recycleBitmaps();
                try {
                    lookupBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lookup_6);
                } catch (Exception e) {
                    Log.e("ActivityCamera", e.toString());
                }
                lookupFilter.a(lookupBitmap);
                filterGroup.a(lookupFilter);
                u filter = new u();
                textureBitmapC = BitmapFactory.decodeResource(getResources(), R.drawable.texture_5);
                filter.a(textureBitmapC);
                filterGroup.a(filter);
                bi filterSoftLight = new bi();
                textureBitmapA = BitmapFactory.decodeResource(getResources(), R.drawable.texture_6);
                filterSoftLight.a(textureBitmapA);
                filterGroup.a(filterSoftLight);
            }
            break;
            case 5: {
                if (lookupFilter == null) {
                    lookupFilter = new al();
                }
                recycleBitmaps();
                try {
                    lookupBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lookup_3);
                } catch (Exception e) {
                    Log.e("ActivityCamera", e.toString());
                }
                lookupFilter.a(lookupBitmap);
                filterGroup.a(lookupFilter);
                bc filterColorOverlay = new bc();
                textureBitmapD = BitmapFactory.decodeResource(getResources(), R.drawable.texture_8);
                filterColorOverlay.a(textureBitmapD);
                filterGroup.a(filterColorOverlay);
            }
            break;
            case 6: {
                if (lookupFilter == null) {
                    lookupFilter = new al();
                }
                recycleBitmaps();
                // Unlike the other lookup modes, the lightmask filter is added before
                // lookupFilter. The lookup decode here has no try.
                ao filterLight = new ao();
                textureBitmapE = BitmapFactory.decodeResource(getResources(), R.drawable.lightmask);
                filterLight.a(textureBitmapE);
                filterGroup.a(filterLight);
                lookupBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lookup_12);
                lookupFilter.a(lookupBitmap);
                filterGroup.a(lookupFilter);
            }
            break;
            case 7:
                if (lookupFilter == null) {
                    lookupFilter = new al();
                }
                recycleBitmaps();
                // With no try here, a thrown decode error leaves applyFilter after filterGroup has
                // already been replaced. The same holds in modes 13, 14 and 16.
                lookupBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.lookup_11);
                lookupFilter.a(lookupBitmap);
                filterGroup.a(lookupFilter);
                break;
            case 8: {
                if (lookupFilter == null) {
                    lookupFilter = new al();
                }
                recycleBitmaps();
                try {
                    lookupBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lookup_4);
                } catch (Exception ignored) {
                }
                lookupFilter.a(lookupBitmap);
                filterGroup.a(lookupFilter);

                bi filterSoftLight = new bi();
                textureBitmapA = BitmapFactory.decodeResource(getResources(), R.drawable.texture_2);
                filterSoftLight.a(textureBitmapA);
                filterGroup.a(filterSoftLight);
            }
            break;
            case 9: {
                recycleBitmaps();
                // curveFilter is created anew each time, unlike lookupFilter.
                curveFilter = new bl();
                // The raw resource stream is handed to curveFilter and is not closed here.
                curveFilter.a(getResources().openRawResource(R.raw.contrast2));
                filterGroup.a(curveFilter);
                ar filterAlpha = new ar();
                textureBitmapD = BitmapFactory.decodeResource(getResources(), R.drawable.texture_11);
                filterAlpha.a(textureBitmapD);
                filterGroup.a(filterAlpha);
                filterGroup.a(filterAlpha);
            }
            break;
            case 10: {
                if (lookupFilter == null) {
                    lookupFilter = new al();
                }
                recycleBitmaps();
                try {
                    lookupBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lookup_5);
                } catch (Exception ignored) {
                }
                lookupFilter.a(lookupBitmap);
                filterGroup.a(lookupFilter);

                bi filterSoftLight = new bi();
                textureBitmapA = BitmapFactory.decodeResource(getResources(), R.drawable.texture_7);
                filterSoftLight.a(textureBitmapA);
                filterGroup.a(filterSoftLight);
            }
            break;
            case 11: {
                if (lookupFilter == null) {
                    lookupFilter = new al();
                }
                recycleBitmaps();
                try {
                    lookupBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lookup_6);
                } catch (Exception e) {
                    Log.e("ActivityCamera", e.toString());
                }
                lookupFilter.a(lookupBitmap);
                filterGroup.a(lookupFilter);

                u filter = new u();
                textureBitmapC = BitmapFactory.decodeResource(getResources(), R.drawable.texture_4);
                filter.a(textureBitmapC);
                filterGroup.a(filter);
                bi filterSoftLight = new bi();
                textureBitmapA = BitmapFactory.decodeResource(getResources(), R.drawable.texture_9);
                filterSoftLight.a(textureBitmapA);
                filterGroup.a(filterSoftLight);
            }
            break;
            // This case has no recycleBitmaps call, because the call at the top has already
            // cleared every bitmap field.
            case 12:
                curveFilter = new bl();
                curveFilter.a(getResources().openRawResource(R.raw.cross));
                filterGroup.a(curveFilter);
                break;
            case 13:
                if (lookupFilter == null) {
                    lookupFilter = new al();
                }
                recycleBitmaps();
                lookupBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.lookup_7);
                lookupFilter.a(lookupBitmap);
                filterGroup.a(lookupFilter);
                break;
            case 14:
                if (lookupFilter == null) {
                    lookupFilter = new al();
                }
                recycleBitmaps();
                lookupBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.lookup_9);
                lookupFilter.a(lookupBitmap);
                filterGroup.a(lookupFilter);
                break;
            case 15:
                if (lookupFilter == null) {
                    lookupFilter = new al();
                }
                recycleBitmaps();
                try {
                    lookupBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.lookup_8);
                } catch (Exception ignored) {
                }
                lookupFilter.a(lookupBitmap);
                filterGroup.a(lookupFilter);
                break;
            case 16:
                if (lookupFilter == null) {
                    lookupFilter = new al();
                }
                recycleBitmaps();
                lookupBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.lookup_10);
                lookupFilter.a(lookupBitmap);
                filterGroup.a(lookupFilter);
                break;
            // Modes 17 to 20 use no bitmaps, so the fields stay null after the recycle.
            case 17:
                recycleBitmaps();
                filterGroup.a(new bh());
                break;
            case 18:
                recycleBitmaps();
                filterGroup.a(new bf());
                break;
            case 19:
                recycleBitmaps();
                filterGroup.a(new r());
                break;
            case 20:
                recycleBitmaps();
                filterGroup.a(new r(0.01f, 0.005f));
                break;
            default: {
                if (lookupFilter == null) {
                    lookupFilter = new al();
                }
                recycleBitmaps();
                try {
                    lookupBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lookup_6);
                } catch (Exception e) {
                    Log.e("ActivityCamera", e.toString());
                }
                lookupFilter.a(lookupBitmap);
                filterGroup.a(lookupFilter);

                u filter = new u();
                textureBitmapC = BitmapFactory.decodeResource(getResources(), R.drawable.texture_5);
                filter.a(textureBitmapC);
                filterGroup.a(filter);
                bi filterSoftLight = new bi();
                // The texture index is offset by 21: fm 21 uses index 0 and fm 25 uses index 4.
                textureBitmapE = BitmapFactory.decodeResource(getResources(), FilterList.textureIds[fm - 21]);
                filterSoftLight.a(textureBitmapE);
                filterGroup.a(filterSoftLight);
            }
            break;
        }
    }


    /**
     * Recycles and nulls each field, so a second call does nothing. The same objects were given to
     * the previous filters, so call this only once that filterGroup no longer needs them.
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
     * Only delegates to the superclass. No filter is built until applyFilter is called.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
