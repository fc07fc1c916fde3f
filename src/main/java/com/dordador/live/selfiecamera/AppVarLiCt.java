/*
 * Keeps state that outlives a single screen, which activities reach through getApplicationContext:
 * the bitmap shown for cropping, the filtered result bitmap, an image URI and two flags that start
 * false. Access goes through plain getters and setters with no checks, so getImage and
 * getResultImage return null until their setters have run.
 */
package com.dordador.live.selfiecamera;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;

public class AppVarLiCt extends Application {
    /**
     * The filter screens load resultImage into their preview, while the crop screen shows image.
     */
    private Bitmap resultImage;
    private Bitmap image;
    private Uri imageUri;
    private boolean firstLaunch =false;
    private boolean adLoaded =false;

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public void setFirstLaunch(boolean firstLaunch) {
        this.firstLaunch = firstLaunch;
    }

    public Bitmap getResultImage() {
        return resultImage;
    }

    public void setResultImage(Bitmap resultImage) {
        this.resultImage = resultImage;
    }


    public void setAdLoaded(boolean adLoaded) {
        this.adLoaded = adLoaded;
    }

    public boolean isFirstLaunch() {
        return firstLaunch;
    }
    public boolean isAdLoaded() {return adLoaded;}

}
