/*
 * Filter editor for the result image kept in AppVarLiCt. onCreate reads a filter index, an
 * exposure value and a data path from the intent, then shows the image in a square GPUImageView
 * with that filter followed by an exposure filter. A horizontal filter list, a vertical seek bar
 * and touch gestures are handled by listener objects that hold this activity and work on its
 * fields. When GPUImageView reports a saved picture, onPictureSaved starts a CopyImageThread.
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

public class CopyActivity extends FilterActivity implements GPUImageView.OnPictureSavedListener {
    AppVarLiCt appState;
    GPUImageExposureFilter exposureFilter;
    File file;
    String filterName, dataPath;
    String label;
    GestureDetector gestureDetector;
    Bitmap bitmap;
    AdView adView;
    VerticalSeekBar exposureSeekBar;
    HorizontalListView filterList;
    FilterAdapter filterAdapter;
    GPUImageView gpuImageView;
    ProgressBar progressBar;
    int filterMode;
    float exposure;

    /**
     * Built as the activity object is constructed, before onCreate runs.
     */
    Handler handler = new CopyHandler(this);

    @Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_gallery);

        appState = (AppVarLiCt) getApplicationContext();
        filterMode = getIntent().getIntExtra("FILTER_MODE", 0);
        // An absent "ex" extra gives 0, the same as the field's default.
        exposure = getIntent().getFloatExtra("ex", 0f);
        dataPath = getIntent().getStringExtra("data");

        filterList = (HorizontalListView) findViewById(R.id.lv_filter);
        filterAdapter = new FilterAdapter(this);
        // Highlights the starting filter so the list matches what setupPreview applies.
        filterAdapter.setSelectedPosition(filterMode);
        filterList.setAdapter(filterAdapter);

        exposureSeekBar = (VerticalSeekBar) findViewById(R.id.sb_exposure);
        gpuImageView = (GPUImageView) findViewById(R.id.gpuimage);
        progressBar = (ProgressBar) findViewById(R.id.pb);
        progressBar.setVisibility(View.GONE);

        exposureSeekBar.setOnSeekBarChangeListener(new CopySeekBarListener(this));
        // Maps exposure e to progress 10 + (int)(e*10). For example, e = 0 gives 10, e = 0.5 gives
        // 15 and e = -1 gives 0; the cast truncates toward zero, so e = 0.25 gives 12.
        exposureSeekBar.setProgressAndThumb(10 + (int) (exposure * 10));

        filterList.setOnItemClickListener(new CopyFilterItemClickListener(this));
        // The detector is fed by the touch listener set on the preview just below; both are given
        // this activity.
        gestureDetector = new GestureDetector(CopyActivity.this, new CopyGestureListener(this));
        gpuImageView.setOnTouchListener(new CopyTouchListener(this));

        // setupPreview needs gpuImageView and appState, which are assigned above.
        setupPreview();
        findViewById(R.id.btn_done).setOnClickListener(new CopySaveClickListener(this));
        findViewById(R.id.btn_cancel).setOnClickListener(new CopyFinishClickListener(this));
        setupAd();
    }

    private void setupAd()
    {
        adView = (AdView) findViewById(R.id.ll_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new CopyAdLoadedListener(this));
    }

    private void setupPreview() {
        // Width and height both take the screen width, so the preview is a square as wide as the
        // display, for example 1080 x 1080 on a screen 1080 pixels wide.
        int previewWidth = getScreenWidth();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gpuImageView.getLayoutParams();
        params.width = previewWidth;
        params.height = previewWidth;
        gpuImageView.setLayoutParams(params);
        gpuImageView.setRatio(1f);
        // The image comes from the application object's result bitmap.
        gpuImageView.getGPUImage().setImage(appState.getResultImage());
        applyFilter();
    }

    private void startSaveThread() {
        (new CopyImageThread(this)).start();
    }

    @Override
    public void onPictureSaved(Uri uri) {
        // The uri argument is not used; CopyImageThread is built with this activity only.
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
        // Display.getSize exists from API 13 (HONEYCOMB_MR2); older devices use getWidth. Both
        // return the width in pixels.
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
     * Calls the inherited applyFilter(int) for filterMode, then appends the exposure filter to
     * filterGroup after whatever it already holds, and hands the group to the preview.
     */
    public void applyFilter() {
        applyFilter(filterMode);
        // Created on the first call with the intent's exposure and reused on every later call, so
        // a value set on this instance carries over across filter changes.
        if (exposureFilter == null) {
            exposureFilter = new GPUImageExposureFilter(exposure);
        }
        filterGroup.addFilter(exposureFilter);
        gpuImageView.setFilter(filterGroup);
    }
}
