/*
 * Lets the user pick a filter and an exposure level for the result image held in AppVarLiCt. The
 * starting filter index and exposure come from the intent, and the preview is a screen-wide square
 * GPUImageView. A horizontal filter list, a vertical seek bar and touch gestures feed changes back
 * through listener objects that hold this activity. applyFilter builds the chain as the chosen
 * filter followed by one shared exposure filter. A banner ad is loaded at the end of onCreate and
 * destroyed with the activity.
 */
package com.dordador.live.selfiecamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.GestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.isbenapps.solo_live_selfie_pro.R;
import com.dordador.live.selfiecamera.utils.FilterAdapter;
import com.dordador.live.selfiecamera.utils.HorizontalListView;
import com.dordador.live.selfiecamera.utils.VerticalSeekBar;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Filter editor over the shared result image. Saving runs through GalleryImageThread.
 */
public class GalleryActivity extends FilterActivity implements GPUImageView.OnPictureSavedListener {
    AppVarLiCt appState;
    GPUImageExposureFilter exposureFilter;
    File file;
    String filterName;
    Bitmap bitmap;
    GestureDetector gestureDetector;
    AdView adView;
    private VerticalSeekBar exposureSeekBar;
    HorizontalListView filterList;
    FilterAdapter filterAdapter;
    GPUImageView gpuImageView;
    ProgressBar progressBar;
    /**
     * onCreate overwrites these defaults with the intent extras, which also fall back to 0.
     */
    int filterMode = 0;
    float exposure = 0;
    String label;

    /**
     * Constructed with the activity object itself, before onCreate runs.
     */
    Handler handler = new GalleryHandler(this);

    @Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_gallery);

        appState = (AppVarLiCt) getApplicationContext();
        filterMode = getIntent().getIntExtra("FILTER_MODE", 0);
        exposure = getIntent().getFloatExtra("ex", 0f);

        filterList = (HorizontalListView) findViewById(R.id.lv_filter);
        filterAdapter = new FilterAdapter(this);
        // Marks the starting filter in the list so it matches the filter applied in setupPreview.
        filterAdapter.setSelectedPosition(filterMode);
        filterList.setAdapter(filterAdapter);

        exposureSeekBar = (VerticalSeekBar) findViewById(R.id.sb_exposure);

        gpuImageView = (GPUImageView) findViewById(R.id.gpuimage);
        progressBar = (ProgressBar) findViewById(R.id.pb);
        progressBar.setVisibility(View.GONE);

        exposureSeekBar.setOnSeekBarChangeListener(new GallerySeekBarListener(this));
        // Maps exposure e to progress 10 + (int)(e*10). For example, e = 1 gives 20 and e = -0.5
        // gives 5; fractions are truncated toward zero.
        exposureSeekBar.setProgressAndThumb(10 + (int) (exposure * 10));

        filterList.setOnItemClickListener(new GalleryFilterItemClickListener(this));
        // The touch listener set on the preview next passes events to this detector; both are
        // given this activity.
        gestureDetector = new GestureDetector(GalleryActivity.this, new GalleryGestureListener(this));
        gpuImageView.setOnTouchListener(new GalleryTouchListener(this));

        // setupPreview depends on gpuImageView and appState being assigned above.
        setupPreview();
        findViewById(R.id.btn_done).setOnClickListener(new GallerySaveClickListener(this));
        findViewById(R.id.btn_cancel).setOnClickListener(new FinishClickListener(this));
        setupAd();
    }

    private void setupPreview() {
        // Both sides take the screen width, so a 720-pixel-wide screen gets a 720 x 720 preview;
        // setRatio(1f) keeps that square aspect.
        int previewWidth = getScreenWidth();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gpuImageView.getLayoutParams();
        params.width = previewWidth;
        params.height = previewWidth;
        gpuImageView.setLayoutParams(params);
        gpuImageView.setRatio(1f);
        // The preview always starts from the application object's result bitmap.
        gpuImageView.getGPUImage().setImage(appState.getResultImage());
        applyFilter();
    }

    private void setupAd() {
        adView = (AdView) findViewById(R.id.ll_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new GalleryBannerAdListener(this));
    }

    private void startSaveThread() {
        (new GalleryImageThread(this)).start();
    }

    @Override
    public void onPictureSaved(Uri uri) {
        // The saved uri is ignored; GalleryImageThread receives only this activity.
        startSaveThread();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    public int getScreenWidth() {
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int screenWidth;
        // Display.getSize is available from API 13; earlier devices read getWidth instead, both in
        // pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
        } else {
            screenWidth = display.getWidth();
        }
        return screenWidth;
    }

    /**
     * Runs the inherited applyFilter(int) for filterMode, then appends the exposure filter to
     * filterGroup and sets the whole group on the preview.
     */
    public void applyFilter() {
        applyFilter(filterMode);
        // Only the first call creates the filter, using the intent's exposure; later calls reuse
        // that instance, so its current value stays in effect.
        if (exposureFilter == null) {
            exposureFilter = new GPUImageExposureFilter(exposure);
        }
        filterGroup.addFilter(exposureFilter);
        gpuImageView.setFilter(filterGroup);
    }
}
