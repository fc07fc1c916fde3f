package com.dordador.live.selfiecamera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * Decodes the selected image off the UI thread, then opens ActivityCrop with request code 26. An
 * image that can't be decoded leaves the home screen as it is.
 */
class StartCropTask extends AsyncTask<Void, Void, Void> {
    LoadingDialog progressDialog;
    final StartActivity activity;

    StartCropTask(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        Bitmap bit = activity.decodeScaledBitmap(activity.selectedPath);
        activity.app.setImage(bit);
        // The same decoded result is stored as both the current and the original bitmap.
        activity.app.setResultImage(bit);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        try {
            // Dismiss errors are ignored so the crop screen still opens.
            progressDialog.dismiss();
        } catch (Exception ignored) {
        }
        if (activity.app.getImage() == null)
            return;
        Intent intent = new Intent(activity, ActivityCrop.class);
        activity.startActivityForResult(intent, 26);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = LoadingDialog.create(activity, "", "");
        // Not cancelable, so the user cannot back out while decoding runs.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
