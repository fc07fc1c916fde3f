/*
 * LruCache for the thumbnail grid, keyed by path string, whose sizeOf weighs each entry by its
 * bitmap's byte count. Entries are evicted once the sum of these counts passes maxSize.
 */
package com.dordador.live.selfiecamera;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.LruCache;

class BitmapCache extends LruCache {
    BitmapCache(ThumbnailGridAdapter owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    final ThumbnailGridAdapter owner;

    /**
     * On API 12 and later getByteCount is used; earlier releases lack it, so row bytes times
     * height gives the same figure. For example, 100 x 100 ARGB_8888 gives 400 * 100 = 40000.
     */
    protected int sizeOfBitmap(String key, Bitmap value) {
			/*returns bitmap size in bytes*/
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) ? value.getByteCount() : value.getRowBytes() * value.getHeight();
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        return sizeOfBitmap((String) key, (Bitmap) value);
    }
}
