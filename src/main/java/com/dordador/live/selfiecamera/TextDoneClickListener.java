/*
 * Captures the edited view as a bitmap, puts it in the shared app image, and returns RESULT_OK
 * with an empty intent to the caller.
 */
package com.dordador.live.selfiecamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

class TextDoneClickListener implements View.OnClickListener {
    final TextActivity activity;

    TextDoneClickListener(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bitmap returnedBitmap = activity.captureView();
        // The result travels through app state, not through the intent.
        activity.app.setImage(returnedBitmap);
        Intent returnIntent = new Intent();
        activity.setResult(Activity.RESULT_OK, returnIntent);
        activity.finish();
    }
}
