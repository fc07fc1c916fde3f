/*
 * Grid adapter over a list of image file paths. getView inflates a grid_single cell or reuses one
 * through its ViewHolder tag, and loadBitmap starts a BitmapWorkerTask that decodes a roughly 100
 * pixel sample off the UI thread. The task stores each decoded bitmap in a BitmapCache keyed by
 * path, sized from the heap limit in the constructor. cancelPotentialWork and getBitmapTask
 * inspect the ImageView's current drawable to decide whether a load already running for that view
 * may continue.
 */
package com.dordador.live.selfiecamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.isbenapps.solo_live_selfie_pro.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

public class ThumbnailGridAdapter extends BaseAdapter {
    Context context;
    /**
     * Raw list; getView casts each element to String and uses it as a file path.
     */
    ArrayList items;
    LayoutInflater inflater = null;
    /**
     * BitmapCache filled by BitmapWorkerTask through addBitmapToMemCache.
     */
    private LruCache cache;
    int imageWidth, imageHeight;

    public ThumbnailGridAdapter(Context context, ArrayList items, int width, int height) {
        this.context = context;
        this.items = items;
        imageWidth = width;
        imageHeight = height;
        // The heap limit in kilobytes, of which one eighth becomes the cache limit. For example, a
        // 256 MB heap gives 262144 / 8 = 32768.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory / 8;
        cache = new BitmapCache(this, cacheSize);
    }

    /**
     * Downsampling factor for BitmapFactory. When either side exceeds its target, the rounded
     * ratios of both sides are taken and the smaller is kept, so neither side ends far below its
     * target. For example, 4000 x 3000 into 100 x 100 gives ratios 40 and 30, so 30; 150 x 90
     * gives 2 and 1, so 1. An image already within the target returns 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        final int height = options.outHeight;
        final int width = options.outWidth;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * Two streams are opened because the bounds pass consumes the first. inJustDecodeBounds
     * returns no bitmap but fills outWidth and outHeight, which choose inSampleSize for the real
     * decode. A missing file, any other Exception or an OutOfMemoryError yields null, and
     * try-with-resources closes both streams.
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
        } catch (Exception | OutOfMemoryError ignored) {
        }
        return b;
    }

    /**
     * Returns the task only when the view's drawable is an AsyncDrawable whose task has not been
     * collected; a null view or any other drawable gives null.
     */
    private static BitmapWorkerTask getBitmapTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getBitmapWorkerTask();
            }
        }
        return null;
    }

    /**
     * Returns true when the caller should start a new load. A running task for another path is
     * cancelled, while one for the same path is left to finish and false is returned. Paths are
     * compared with !=, by identity, so only the same String object counts as the same path, and a
     * task's path stays null until its background step begins.
     */
    public static boolean cancelPotentialWork(String path, ImageView imageView) {
        boolean ret = true;
        final BitmapWorkerTask bitmapWorkerTask = getBitmapTask(imageView);

        if (bitmapWorkerTask != null) {
            if (bitmapWorkerTask.path != path) {
                bitmapWorkerTask.cancel(true);
            } else {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * LruCache.get returns null on a miss and moves a hit to the most recently used end.
     */
    public Bitmap getBitmapFromMemCache(String key) {
        return (Bitmap) cache.get(key);
    }

    /**
     * The first bitmap stored for a key stays; a later one for the same path is dropped rather
     * than replacing it.
     */
    public void addBitmapToMemCache(String key, Bitmap bitmap) {
        // LruCache rejects null values, so failed decodes are not cached
        if (bitmap != null && getBitmapFromMemCache(key) == null) {
            cache.put(key, bitmap);
        }
    }

    /**
     * A load starts only when cancelPotentialWork allows it. The ic_blank placeholder replaces the
     * view's old image at once, so a reused cell does not keep its previous picture while the
     * decode runs.
     */
    public void loadBitmap(String path, ImageView imageView) {
        if (cancelPotentialWork(path, imageView)) {
            final BitmapWorkerTask task = new BitmapWorkerTask(this, imageView);
            imageView.setImageResource(R.drawable.ic_blank);
            task.execute(new String[]{path});
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new cell is inflated only when no convertView is given; a recycled one carries its
     * ViewHolder in its tag. Every bind calls loadBitmap, even for a reused view, and
     * cancelPotentialWork decides whether that view's earlier task survives.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = inflater.inflate(R.layout.grid_single, parent, false);
            holder = new ViewHolder(this);
            holder.imageView = (ImageView) vi.findViewById(R.id.grid_image);
            vi.setTag(holder);
        } else holder = (ViewHolder) vi.getTag();
        loadBitmap((String) items.get(position), holder.imageView);
        return vi;
    }
}
