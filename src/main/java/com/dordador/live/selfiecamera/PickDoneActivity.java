/*
 * Shows a captured photo with the chosen filter and exposure applied on a square GPUImageView.
 * onCreate reads the filter index, exposure value and image path from the intent, sets up the
 * filter list, exposure bar and gestures, then loadImage decodes the file to screen width, stores
 * it on the application object and calls refreshFilter. When GPUImageView reports a saved picture,
 * loading runs again on PickDoneImageThread; the ad banner is loaded here and destroyed with the
 * activity.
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

public class PickDoneActivity extends FilterActivity implements GPUImageView.OnPictureSavedListener {

    HorizontalListView filterList;
    FilterAdapter filterAdapter;

    ProgressBar loadingBar;
    private VerticalSeekBar exposureBar;

    GPUImageView gpuImageView;
    String savedFilePath;
    AdView adView;
    Handler messageHandler = new NavigateHandler(this);
    Bitmap savedBitmap, filteredBitmap;
    private String imageUriPath;
    File savedFile;
    String imagePath;
    int filterMode;
    float exposureValue;
    AppVarLiCt app;
    GPUImageExposureFilter exposureFilter;
    GestureDetector gestureDetector;

    private void loadImage() {
        int screenWidth = getScreenWidth();

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) gpuImageView.getLayoutParams();
        // The view is a square as wide as the screen, and the ratio of 1 matches that.
        lp.width = screenWidth;
        lp.height = screenWidth;
        gpuImageView.setLayoutParams(lp);
        gpuImageView.setRatio(1F);
        // Decoding at screen size bounds memory, and the bitmap is shared through
        // app.setResultImage before it is filtered.
        filteredBitmap = BitmapSampler.decodeSampledBitmap(new File(imageUriPath), screenWidth, screenWidth);
        app.setResultImage(filteredBitmap);
        gpuImageView.getGPUImage().setImage(filteredBitmap);
        refreshFilter();
    }

    private void startImageLoad() {
        new PickDoneImageThread(this).start();
    }

    @Override
    public void onPictureSaved(Uri fileUri) {
        startImageLoad();
    }

    public int getScreenWidth() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Display.getSize exists from API 13; earlier versions use getWidth.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            display.getSize(size);
            return size.x;
        } else {
            return display.getWidth();
        }
    }

    public void refreshFilter() {
        applyFilter(filterMode);
        // The exposure filter is built once from exposureValue and reused, appended after the
        // selected filter.
        if (exposureFilter == null) {
            exposureFilter = new GPUImageExposureFilter(exposureValue);
        }

        filterGroup.addFilter(exposureFilter);
        gpuImageView.setFilter(filterGroup);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_gallery);
        app = (AppVarLiCt) getApplicationContext();

        // Missing extras give filter 0 and exposure 0.
        filterMode = getIntent().getIntExtra("FILTER_MODE", 0);
        exposureValue = getIntent().getFloatExtra("ex", 0f);
        imageUriPath = getIntent().getStringExtra("data");

        filterList = (HorizontalListView) findViewById(R.id.lv_filter);
        filterAdapter = new FilterAdapter(this);
        filterAdapter.setSelectedPosition(filterMode);
        filterList.setAdapter(filterAdapter);

        exposureBar = (VerticalSeekBar) findViewById(R.id.sb_exposure);
        gpuImageView = (GPUImageView) findViewById(R.id.gpuimage);

        loadingBar = (ProgressBar) findViewById(R.id.pb);
        loadingBar.setVisibility(View.GONE);

        exposureBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        // Exposure 0 puts the bar at 10 and exposure 0.5 at 15.
        exposureBar.setProgressAndThumb((int) (this.exposureValue * 10) + 10);

        filterList.setOnItemClickListener(new PickDoneFilterItemClickListener(this));

        gestureDetector = new GestureDetector(this, new PickDoneGestureListener(this));

        gpuImageView.setOnTouchListener(new TouchListener(this));

        // The image is decoded on the main thread during onCreate, before the buttons and ad are
        // set up.
        loadImage();

        findViewById(R.id.btn_done).setOnClickListener(new SaveClickListener(this));
        findViewById(R.id.btn_cancel).setOnClickListener(new BackClickListener(this));

        adView = (AdView) findViewById(R.id.ll_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdLoadedListener(this));
    }

    @Override
    protected void onDestroy() {
        // The ad is destroyed before super.onDestroy so it stops with the activity.
        if (adView != null) adView.destroy();
        super.onDestroy();
    }


}
