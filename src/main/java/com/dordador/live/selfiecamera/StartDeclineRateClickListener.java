/*
 * Click listener that records a declined rating prompt in StartActivity's private preferences and
 * closes the activity.
 */
package com.dordador.live.selfiecamera;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class StartDeclineRateClickListener implements View.OnClickListener {
    final StartActivity activity;

    StartDeclineRateClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences prefs = activity.getSharedPreferences(StartActivity.preferencesName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor e = prefs.edit();
        // Stores rate flag 1 with isFirstt false; commit writes synchronously, so the values are
        // stored before finish.
        e.putInt("ILoveIndiaPhotoEditorRate", 1);
        e.putBoolean("isFirstt", false);
        e.commit();
        activity.finish();
    }
}
