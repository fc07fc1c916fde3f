/*
 * Lets the user crop the bitmap held in the application object. onCreate puts that bitmap into a
 * crop view fixed at a 1:1 ratio and gives this activity to the save and cancel listeners, which
 * can reach cropView and appState through it. A banner ad is loaded at the end of onCreate, and
 * its pause, resume and destroy calls follow the activity lifecycle.
 */
package com.dordador.live.selfiecamera;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.isbenapps.solo_live_selfie_pro.R;
import com.naver.android.helloyako.imagecrop.view.ImageCropView;

public class ActivityCrop extends Activity {
    AppVarLiCt appState;
    ImageCropView cropView;
    AdView adView;

    @Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_crop);

        // The cast works only when the manifest declares AppVarLiCt as the application class.
        appState = (AppVarLiCt) getApplicationContext();
        cropView = (ImageCropView)findViewById(R.id.image_crop);
        cropView.setImageBitmap(appState.getImage());
        cropView.setAspectRatio(1, 1);
        findViewById(R.id.save).setOnClickListener(new CropDoneClickListener(this));
        findViewById(R.id.cancel).setOnClickListener(new CropCloseListener(this));
        setupAd();
    }

    private void setupAd() {
        adView = (AdView)findViewById(R.id.ll_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new ActivityCropAdLoadedListener(this));
    }

    @Override
    protected void onDestroy() {
        // adView is assigned only in setupAd, so this check covers a destroy that happens before
        // setupAd has run.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        adView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        adView.resume();
        super.onResume();
    }
}
