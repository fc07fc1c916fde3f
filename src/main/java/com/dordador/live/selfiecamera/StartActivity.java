/*
 * Runs the start screen. It records the screen size, resets the application's first-launch and
 * ad-loaded flags, and wires the gallery, camera, saved, link and privacy buttons plus a banner
 * ad. A picked image returns on request code 16: its URI is stored in the application object, its
 * file path is resolved through the content resolver, and StartCropTask starts on the thread pool.
 * decodeScaledBitmap loads a file downscaled to fit the screen height and rotated by its EXIF
 * orientation. A back press may show a rate dialog, with a counter kept in shared preferences.
 */
package com.dordador.live.selfiecamera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Window;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.isbenapps.solo_live_selfie_pro.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class StartActivity extends Activity
{
    /**
     * Name of the SharedPreferences file holding the back-press counter and the first flag read by
     * onBackPressed.
     */
    public static String preferencesName = "com.dordador.live.selfiecamera";
    private int screenWidth;
    private int screenHeight;
    String selectedPath;
    AppVarLiCt app;
    AdView bannerAd;

    /**
     * Decodes in two passes. The first reads bounds only; the second decodes with a power-of-two
     * sample so the longer side fits within screenHeight. The image is then rotated according to
     * EXIF. Returns null if there is no path, the file can't be opened or decoded, or the rotation
     * step throws.
     */
    Bitmap decodeScaledBitmap(String photoPath)
    {
        Bitmap orientedBitmap, rotatedBitmap = null;
        FileInputStream stream = null;
        // The screen height limits both sides, so onCreate must set it before any decode.
        int currentMaxSize = screenHeight;
        if(photoPath == null)
        {
            return null;
        }
        final File photo = new File(photoPath);
        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        bmpFactoryOptions.inJustDecodeBounds = true;

        try
        {
            stream = new FileInputStream(photo);
        }
        catch(FileNotFoundException e)
        {
            e.printStackTrace();
            return null;
        }
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated. The stream is then closed and reopened for the real decode.
        BitmapFactory.decodeStream(stream, null, bmpFactoryOptions);
        try
        {
            stream.close();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }

        int imageHeight = bmpFactoryOptions.outHeight;
        int imageWidth = bmpFactoryOptions.outWidth;

        int scaleFactor = 1;

        // Example with a 1920 screen height and a 4000 by 3000 photo: 1920/4000 is 0.48, and log
        // base 0.5 of 0.48 is about 1.06, which rounds up to 2. The sample size is therefore 4,
        // and the decode is about 1000 by 750. Images already within the limit keep a factor of 1.
        if(imageHeight > currentMaxSize || imageWidth > currentMaxSize)
        {
            scaleFactor = (int) Math.pow(2, (int) Math.ceil(Math.log(currentMaxSize / (double) Math.max(imageHeight, imageWidth)) / Math.log(0.5)));
        }

        // A fresh Options object clears inJustDecodeBounds, so the second pass decodes real
        // pixels.
        bmpFactoryOptions = new BitmapFactory.Options();
        bmpFactoryOptions.inSampleSize = scaleFactor;

        try
        {
            stream = new FileInputStream(photo);
        }
        catch(FileNotFoundException e)
        {
            e.printStackTrace();
            return null;
        }
        orientedBitmap = BitmapFactory.decodeStream(stream, null, bmpFactoryOptions);
        try
        {
            stream.close();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        // A null result means the file could not be decoded as an image.
        if(orientedBitmap == null)
        {
            return null;
        }
        Matrix matrix = new Matrix();
        // BitmapFactory does not apply EXIF orientation, so the rotation comes from the tags. 0
        // degrees leaves the pixels unchanged.
        matrix.postRotate(getExifRotation(photoPath));
        int orientedBitmapWidth = orientedBitmap.getWidth();
        int orientedBitmapHeight = orientedBitmap.getHeight();

        try
        {
            // createBitmap with a matrix builds a new rotated bitmap with filtering. If it throws
            // an Exception, that is logged and null is returned.
            rotatedBitmap = Bitmap.createBitmap(orientedBitmap, 0, 0, orientedBitmapWidth, orientedBitmapHeight, matrix, true);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return rotatedBitmap;
    }

    /**
     * Maps the EXIF orientation tag to 90, 180 or 270 degrees. Any other value, including flipped
     * orientations, a missing tag or a read failure, gives 0.
     */
    private float getExifRotation(String path)
    {
        float r = 0;
        try
        {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if(orientation == ExifInterface.ORIENTATION_ROTATE_90)
            {
                r = 90;
            }
            else if(orientation == ExifInterface.ORIENTATION_ROTATE_180)
            {
                r = 180;
            }
            else if(orientation == ExifInterface.ORIENTATION_ROTATE_270)
            {
                r = 270;
            }
        }
        catch(IOException e)
        {

        }
        return r;
    }

    /**
     * True only when an active network exists and reports itself connected. It does not check that
     * the internet is reachable.
     */
    private boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager  = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo        activeNetworkInfo     = connectivityManager.getActiveNetworkInfo();
        boolean            isInternetAccessible  = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        return isInternetAccessible;
    }

    /**
     * Returns the DATA column of the first row. A null uri or an empty cursor gives null. A null
     * cursor falls back to the uri's own path.
     */
    public String getPathFromUri(Uri uri)
    {
        String        path    = null;
        if (uri != null)
        {
            String[] projection = { MediaStore.Images.Media.DATA };
            Cursor       cursor = getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null)
            {
                // getColumnIndexOrThrow throws IllegalArgumentException when the result has no
                // DATA column.
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if(cursor.moveToFirst())
                {
                    path = cursor.getString(column_index);
                }
                cursor.close();
            }
            else
            {
                path = uri.getPath();
            }
        }
        return path;
    }

    public void showRateDialog()
    {
        final Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
        dialog.setContentView(R.layout.sharesave);
        dialog.setTitle("");
        dialog.setCancelable(true);
        dialog.findViewById(R.id.ok).setOnClickListener(new StartRateAppClickListener(this));
        dialog.findViewById(R.id.no).setOnClickListener(new StartDeclineRateClickListener(this));
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 16 with RESULT_OK carries the picked image URI; a cancelled pick does
        // nothing.
        if (requestCode == 16)
        {
            if(resultCode == RESULT_OK)
            {
                final Uri selectedImageUri = data.getData();
                selectedPath = getPathFromUri(selectedImageUri);
                app.setImageUri(selectedImageUri);
                // The crop task runs on the shared thread pool, so it can run in parallel with
                // other AsyncTasks instead of waiting behind them.
                new StartCropTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

        // Request code 26 with RESULT_OK opens the gallery screen on top of this one.
        if(requestCode == 26 && resultCode == RESULT_OK)
        {
            startActivity(new Intent(StartActivity.this, GalleryActivity.class));

        }
    }

    @Override
    public void onBackPressed()
    {
        // Without a network the activity just finishes, so the rate dialog only appears when
        // online.
        if(isNetworkAvailable())
        {
            SharedPreferences sharedPreferences = getSharedPreferences(preferencesName, MODE_PRIVATE);
            int appOpenCount = sharedPreferences.getInt("ILoveIndiaPhotoEditorRate", 1);
            boolean isFirst = sharedPreferences.getBoolean("isFirstt", false);
            // With the first flag set, a stored count of 3 is saved as 4 and the activity closes.
            // Once the count is above 10, every back press shows the dialog instead. With the flag
            // false, which is the default, every online back press shows the dialog.
            if(isFirst)
            {
                if(appOpenCount > 10)
                {
                    showRateDialog();
                }
                else
                {
                    appOpenCount++;
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("ILoveIndiaPhotoEditorRate", appOpenCount);
                    // commit writes synchronously, so the new count is stored before finish runs.
                    editor.commit();
                    finish();
                }
            }
            else
            {
                showRateDialog();
            }
        }
        else
        {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Removes the title bar; this must be done before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_start);

        app = (AppVarLiCt) getApplicationContext();

        // Both application flags are reset each time this activity is created, including
        // recreation after a configuration change.
        app.setFirstLaunch(false);
        app.setAdLoaded(false);
        DisplayMetrics displaymetrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        screenHeight = displaymetrics.heightPixels;

        screenWidth = displaymetrics.widthPixels;

        findViewById(R.id.btn_gallery).setOnClickListener(new StartGalleryClickListener(this));
        findViewById(R.id.btn_camera).setOnClickListener(new StartPickClickListener(this));
        findViewById(R.id.btn_saved).setOnClickListener(new StartSavedClickListener(this));

        bannerAd = (AdView) findViewById(R.id.ll_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
        bannerAd.setAdListener(new StartAdLoadedListener(this));

        findViewById(R.id.btn_app1).setOnClickListener(new StartExternalLinkClickListener(this));
        findViewById(R.id.btn_app2).setOnClickListener(new StartExternalLinkAltClickListener(this));
        findViewById(R.id.btn_app3).setOnClickListener(new StartMoreAppsClickListener(this));
        findViewById(R.id.btn_app4).setOnClickListener(new StartPrivacyClickListener(this));
    }

    @Override
    protected void onDestroy()
    {
        if(bannerAd != null)
        {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        // Pause and resume are passed on to the banner ad so it stops while the screen is hidden.
        bannerAd.pause();
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        bannerAd.resume();
        super.onResume();
    }
}
