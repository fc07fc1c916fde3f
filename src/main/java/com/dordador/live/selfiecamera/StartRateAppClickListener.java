/*
 * Handles the rate button on the start screen by opening this package's store page through a
 * market URI, recording the rating in the start screen's private preferences, then closing the
 * start screen.
 */
package com.dordador.live.selfiecamera;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

class StartRateAppClickListener implements View.OnClickListener {
    final StartActivity activity;

    StartRateAppClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Opens this package's store page, then stores rate flag 1 with isFirstt true, where the
        // decline button stores false.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        SharedPreferences prefs = activity.getSharedPreferences(StartActivity.preferencesName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor e = prefs.edit();
        e.putInt("ILoveIndiaPhotoEditorRate", 1);
        e.putBoolean("isFirstt", true);
        // commit writes synchronously, so both flags are stored before finish runs.
        e.commit();
        activity.finish();
    }
}
