/*
 * Full-screen viewer that pages through image file paths passed in the intent, starting at a given
 * position. showPrevious and showNext move the index with wrap-around, update currentPath and
 * start a LoadBitmapTask. The static helpers decode a file scaled down toward a requested size.
 * Touches go to a gesture detector whose listener holds this activity. The screen also loads a
 * banner and an interstitial ad, wires share, delete and app-link buttons, and goes to
 * SavedActivity on back.
 */
package com.dordador.live.selfiecamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.isbenapps.solo_live_selfie_pro.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

public class FullDisplay extends Activity {

    int screenWidth, screenHeight;
    ImageView displayView;
    AdView adView;
    InterstitialAd interstitialAd;
    Bitmap bitmap;
    private ImageView shareButton, deleteButton;
    /**
     * onCreate replaces this raw list with the intent's string list, so entries are cast to String
     * when read.
     */
    ArrayList imagePaths = new ArrayList();
    /**
     * Position of the shown image in imagePaths; showPrevious and showNext keep it between 0 and
     * size - 1.
     */
    int currentIndex = 0;
    String currentPath;

    GestureDetector.SimpleOnGestureListener gestureListener = new FullDisplayGestureListener(this);
    /**
     * Built in a field initializer, before onCreate; it receives events only through onTouchEvent
     * below.
     */
    GestureDetector gestureDetector = new GestureDetector(gestureListener);

    /**
     * Returns 1 when the image fits both limits. Otherwise it takes the rounded height ratio,
     * replaced by the rounded width ratio when that is not larger, so the smaller ratio wins.
     * Example: 4000 wide by 3000 high against reqWidth 1080 and reqHeight 1920 gives 3000/1920 ->
     * 2 and 4000/1080 -> 4, so the result is 2. A side under half its limit rounds to 0, which
     * BitmapFactory treats like 1.
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            inSampleSize = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            if (inSampleSize >= widthRatio) {
                inSampleSize = widthRatio;
            }
        }
        return inSampleSize;
    }

    /**
     * Reads the file twice through two streams, because the bounds pass consumes the first one.
     * The first pass only fills outWidth and outHeight; the second decodes with the computed
     * sample size. Both streams close through try-with-resources. Returns null when the file can't
     * be opened or decoded or memory runs out, since exceptions and OutOfMemoryError are caught
     * and dropped.
     */
    public static Bitmap decodeSampledBitmap(File file, int reqWidth, int reqHeight) {
        Bitmap bm = null;
        try (FileInputStream boundsStream = new FileInputStream(file); FileInputStream stream = new FileInputStream(file)) {
            // First decode with inJustDecodeBounds=true to check dimensions
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(boundsStream, null, options);

            // Calculate inSampleSize
            BitmapFactory.Options sampledOptions = new BitmapFactory.Options();
            sampledOptions.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            // Decode bitmap with inSampleSize set
            bm = BitmapFactory.decodeStream(stream, null, sampledOptions);
        } catch (Exception ignored) {
        } catch (OutOfMemoryError ignored) {
        }
        return bm;
    }

    final void loadInterstitialAd() {
        AdRequest adRequest;
        adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Steps back one, wrapping from the first to the last entry: with 5 paths, index 0 becomes 4.
     */
    final void showPrevious() {
        currentIndex--;
        if (currentIndex < 0) currentIndex = imagePaths.size() - 1;
        currentPath = (String) imagePaths.get(currentIndex);
        new LoadBitmapTask(this).execute();
    }

    /**
     * Steps forward one, wrapping past the end: with 5 paths, index 4 becomes 0.
     */
    final void showNext() {
        currentIndex++;
        if (currentIndex > imagePaths.size() - 1) currentIndex = 0;
        currentPath = (String) imagePaths.get(currentIndex);
        new LoadBitmapTask(this).execute();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling finishes this screen, SavedActivity is started
        // explicitly.
        super.onBackPressed();
        Intent intent = new Intent(this, SavedActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance);
        // The window feature has to be requested before setContentView; the action bar is then
        // hidden.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getActionBar().hide();
        setContentView(R.layout.full_display);

        // The extras must hold "string_array" and a "position" below its size, because the path at
        // that index is read at once.
        Bundle bundle = getIntent().getExtras();
        imagePaths.clear();
        imagePaths = bundle.getStringArrayList("string_array");
        currentIndex = bundle.getInt("position");
        currentPath = (String) imagePaths.get(currentIndex);
        displayView = findViewById(R.id.display_view);
        // Screen size in pixels is stored before the first LoadBitmapTask is started.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenHeight = displaymetrics.heightPixels;
        screenWidth = displaymetrics.widthPixels;
        new LoadBitmapTask(this).execute();
        shareButton = findViewById(R.id.share);
        deleteButton = findViewById(R.id.del);
        interstitialAd = new InterstitialAd(this);
        // The ad unit id is set before loadAd, which needs it.
        interstitialAd.setAdUnitId(getString(R.string.inertitial_ad_unit_id));
        loadInterstitialAd();
        interstitialAd.setAdListener(new FullDisplayInterstitialListener(this));

        deleteButton.setOnClickListener(new FullDisplayDeleteListener(this));
        shareButton.setOnClickListener(new FullDisplayShareListener(this));
        findViewById(R.id.fb_share).setOnClickListener(new FacebookShareClickListener(this));
        adView = findViewById(R.id.ll_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new FullDisplayAdListener(this));
        Toast.makeText(this, getString(R.string.seeallphoto), Toast.LENGTH_SHORT).show();

        findViewById(R.id.flower_app).setOnClickListener(new FlowerAppClickListener(this));
        findViewById(R.id.door_app).setOnClickListener(new DoorAppClickListener(this));
    }

    @Override
    protected void onDestroy() {
        // A loaded bitmap is recycled and cleared so its pixel memory goes with the activity;
        // System.gc only requests a collection.
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
            System.gc();
        }
    }

    @Override
    public void onPause() {
        adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        adView.resume();
        super.onResume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result is returned as the handled flag for every touch on the activity.
        return gestureDetector.onTouchEvent(event);
    }
}
