/*
 * Click listener that lets the user pick one image from the device's media store for
 * StartActivity.
 */
package com.dordador.live.selfiecamera;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class StartGalleryClickListener implements View.OnClickListener {
    final StartActivity activity;

    StartGalleryClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Opens the image picker; onActivityResult handles the picked image as request 16.
        Intent intent = new Intent(Intent.ACTION_PICK);
        // setType alone would clear the Uri, so both are set together.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Request code 16 is how onActivityResult tells this pick apart.
        activity.startActivityForResult(intent, 16);
    }
}
