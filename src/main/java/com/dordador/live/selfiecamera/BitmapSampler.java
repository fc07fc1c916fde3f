package com.dordador.live.selfiecamera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;

/**
 * Static helpers that decode an image file scaled down to about a requested size.
 */
public class BitmapSampler {

    /**
     * Because of rounding, a slightly larger image still gets 1. For example, 120x120 for 100x100
     * gives round(1.2) = 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                     int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int sampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and
            // width
            final int heightRatio = Math.round((float) height
                    / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Choose the smallest ratio as sample size value, so that the
            // image stays close to or above the requested height and width.
            sampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return sampleSize;
    }

    /**
     * The bounds pass reads the first stream through, so the real decode opens a second one. Any
     * exception or OutOfMemoryError, such as a missing file, returns null.
     */
    public static Bitmap decodeSampledBitmap(File f, int reqWidth, int reqHeight) {
        Bitmap b = null;
        try (FileInputStream boundsStream = new FileInputStream(f); FileInputStream stream = new FileInputStream(f)) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(boundsStream, null, o);
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = calculateInSampleSize(o, reqWidth, reqHeight);
            b = BitmapFactory.decodeStream(stream, null, o2);
        } catch (Exception | OutOfMemoryError e) {
        }
        return b;
    }
}
