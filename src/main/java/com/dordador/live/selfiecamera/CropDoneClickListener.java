package com.dordador.live.selfiecamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

/**
 * Crop screen's done button.
 */
class CropDoneClickListener implements View.OnClickListener
{
    final ActivityCrop activity;

    CropDoneClickListener(ActivityCrop activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Nothing happens while the crop view is changing scale. Otherwise the crop becomes both the
        // working and the result image, and RESULT_OK is returned with an empty intent.
        if(!activity.cropView.isChangingScale())
        {
            Bitmap b = activity.cropView.getCroppedImage();
            activity.appState.setImage(b);
            activity.appState.setResultImage(b);
            Intent returnIntent = new Intent();
            activity.setResult(Activity.RESULT_OK, returnIntent);
            activity.finish();
        }
    }
}
