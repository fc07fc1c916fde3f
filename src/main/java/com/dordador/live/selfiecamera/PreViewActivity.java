/*
 * Shows the working image from the application object in a square view as wide as the screen, and
 * wires the edit, text, share and save buttons to listeners that hold this activity. Two
 * interstitial ads are built with the same unit id, each with its own close listener. A banner ad
 * loads at startup and is destroyed with the activity. saveBitmap writes a bitmap as JPEG into a
 * subfolder of the public Pictures directory and hides the progress bar afterwards. The preview is
 * reloaded when request code 1 returns RESULT_OK.
 */
package com.dordador.live.selfiecamera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.isbenapps.solo_live_selfie_pro.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PreViewActivity extends FilterActivity
{
    private ImageView savedImage;
    String         savedFileName;
    ProgressBar    progressBar;
    AdView         bannerAd;
    AppVarLiCt app;
    /**
     * Filter mode, exposure and the data string come from the launching intent's extras
     * FILTER_MODE, ex and data. Missing numbers default to 0 and a missing string to null.
     */
    int filterMode;
    float exposure;
    private String dataExtra;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // On request code 1 with RESULT_OK the preview is reloaded from the application's current
        // image. Any other result leaves it as it is.
        if(requestCode == 1 && resultCode == RESULT_OK)
        {
            savedImage.setImageBitmap(app.getImage());
        }
    }

    /**
     * The new path, relative to the public Pictures directory, is stored in savedFileName before
     * writing, so it changes even when the write fails.
     */
    void saveBitmap(Bitmap bitmap, boolean showToast)
    {
        // The name has one-second resolution and no year. Two saves in the same second, or on the
        // same date in another year, get the same name, and the later one overwrites the earlier.
        // Example: "03-14_09-26-53" gives "filter_03-14_09-26-53.jpg".
        String timestamp = new SimpleDateFormat("MM-dd_HH-mm-ss").format(new Date(System.currentTimeMillis()));
        savedFileName = getString(R.string.path_name) + "/filter_" + timestamp + ".jpg";
        File externalDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(externalDir, "" + savedFileName);

        // FileOutputStream does not create missing folders, so the subfolder is made first.
        file.getParentFile().mkdirs();
        try(FileOutputStream fileOutputStream = new FileOutputStream(file))
        {
            // JPEG at quality 100 keeps the most detail; JPEG stores no alpha channel.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();

            // The toast appears only after compress has returned and shows the full absolute path.
            if (showToast)
            {
                Toast.makeText(PreViewActivity.this, "Saved: in " + externalDir.getAbsolutePath() + "/" + savedFileName, Toast.LENGTH_SHORT).show();
            }

        }
        catch(FileNotFoundException e)
        {
            // Write errors are only logged. The caller gets no signal and no toast appears.
            e.printStackTrace();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // Runs after success and failure alike, so the spinner is hidden after every save attempt.
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Uses Display.getSize from API 13 onward and the older getWidth below it. Both give a width
     * in pixels.
     */
    public int getScreenWidth()
    {
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int sWidth = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
        {
            Point point = new Point();
            display.getSize(point);
            sWidth = point.x;
        }
        else
        {
            sWidth = display.getWidth();
        }
        return sWidth;
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Both must be set before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_preview);

        app = (AppVarLiCt) getApplicationContext();

        filterMode = getIntent().getIntExtra("FILTER_MODE", 0);
        exposure = getIntent().getFloatExtra("ex", 0);
        dataExtra = getIntent().getStringExtra("data");

        progressBar = (ProgressBar) findViewById(R.id.pb);
        savedImage = (ImageView) findViewById(R.id.saved_image);
        progressBar.setVisibility(View.GONE);

        int sWidth = getScreenWidth();

        // Setting both width and height to the screen width makes the preview square. A
        // 1080-pixel-wide screen gives a 1080 by 1080 view.
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) savedImage.getLayoutParams();
        params1.width = sWidth;
        params1.height = sWidth;
        savedImage.setLayoutParams(params1);
        savedImage.setImageBitmap(app.getImage());

        // The first interstitial starts loading right away; its close listener is attached after
        // the request is made.
        firstInterstitialAd = new InterstitialAd(this);
        firstInterstitialAd.setAdUnitId(getString(R.string.inertitial_ad_unit_id));
        loadFirstInterstitialAd();
        firstInterstitialAd.setAdListener(new PreViewAdCloseListener(this));

        findViewById(R.id.btn_edit).setOnClickListener(new PreViewNextClickListener(this));
        findViewById(R.id.btn_text).setOnClickListener(new PreViewTextClickListener(this));
        findViewById(R.id.btn_fbshare).setOnClickListener(new PreViewNoOpClickListener(this));
        findViewById(R.id.btn_save).setOnClickListener(new PreViewSaveClickListener(this));

        // A second interstitial with the same unit id serves the share button through its own
        // close listener, so the two ads load and close independently.
        secondInterstitialAd = new InterstitialAd(this);
        secondInterstitialAd.setAdUnitId(getString(R.string.inertitial_ad_unit_id));
        loadSecondInterstitialAd();
        secondInterstitialAd.setAdListener(new PreViewShareAdCloseListener(this));
        findViewById(R.id.btn_share).setOnClickListener(new PreViewShareClickListener(this));

        bannerAd = (AdView) findViewById(R.id.ll_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
        bannerAd.setAdListener(new PreViewAdLoadedListener(this));
    }

    @Override
    protected void onDestroy()
    {
        // The null check keeps destruction from failing when onCreate did not get as far as
        // finding the banner.
        if (bannerAd != null)
        {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    InterstitialAd firstInterstitialAd;

    final void loadFirstInterstitialAd()
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        firstInterstitialAd.loadAd(adRequest);
    }

    InterstitialAd secondInterstitialAd;

    final void loadSecondInterstitialAd()
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        secondInterstitialAd.loadAd(adRequest);
    }
}
