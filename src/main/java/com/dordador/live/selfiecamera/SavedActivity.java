/*
 * Lists every entry in the app's folder under the public Pictures directory and shows them as
 * thumbnails in a grid, passing the screen size to the adapter. The absolute paths collected in
 * onCreate go to ThumbnailGridAdapter, and item clicks go to SavedItemClickListener with this
 * activity. A banner ad loads at startup and is destroyed with the activity.
 */
package com.dordador.live.selfiecamera;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.GridView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.isbenapps.solo_live_selfie_pro.R;

import java.io.File;
import java.util.ArrayList;

public class SavedActivity extends Activity
{
    /**
     * Raw list of absolute path strings, one per folder entry, in listFiles order, which is
     * unsorted. Subfolders and non-image files are included.
     */
    ArrayList    imagePaths;
    private File[] files;
    private GridView gridView;
    AdView    bannerAd;
    private ThumbnailGridAdapter adapter;
    private int screenHeight;
    private int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The action bar feature must be requested before setContentView. The bar is then hidden
        // rather than removed.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getActionBar().hide();
        setContentView(R.layout.activity_saved);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        this.screenHeight = displaymetrics.heightPixels;
        this.screenWidth = displaymetrics.widthPixels;
        this.imagePaths = new ArrayList();
        File externalDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(externalDir, getString(R.string.path_name) + "/");
        // If the folder is missing, is not a directory or can't be listed, imagePaths stays empty.
        // The grid is then blank and the not_saved toast is shown.
        if(file.isDirectory())
        {
            this.files = file.listFiles();
            this.imagePaths = new ArrayList();
            // The null test covers listFiles failing, for example on an I/O error.
            for(int i = 0; this.files != null && i < this.files.length; i++)
            {
                this.imagePaths.add(this.files[i].getAbsolutePath());
            }
        }
        this.gridView = ((GridView) findViewById(R.id.gridView));
        adapter = new ThumbnailGridAdapter(SavedActivity.this, imagePaths, screenWidth, screenHeight);
        gridView.setAdapter(adapter);
        if(imagePaths != null && this.imagePaths.size() == 0)
        {
            Toast.makeText(this, getString(R.string.not_saved), Toast.LENGTH_SHORT).show();
        }
        // Item clicks reach SavedItemClickListener, which holds this activity and so its
        // imagePaths.
        gridView.setOnItemClickListener(new SavedItemClickListener(this));

        bannerAd = (AdView) findViewById(R.id.ll_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
        bannerAd.setAdListener(new SavedAdLoadedListener(this));
    }

    @Override
    public void onDestroy()
    {
        if(bannerAd != null)
        {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }
}
