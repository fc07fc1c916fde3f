/*
 * Opens SavedActivity on top of the start screen without finishing it, so pressing back returns to
 * the start screen.
 */
package com.dordador.live.selfiecamera;

import android.content.Intent;
import android.view.View;

class StartSavedClickListener implements View.OnClickListener {
    final StartActivity activity;

    StartSavedClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent mainIntent = new Intent(activity, SavedActivity.class);
        activity.startActivity(mainIntent);
    }
}
