/*
 * Opens PickActivity on top of the start screen without finishing it, so pressing back returns to
 * the start screen.
 */
package com.dordador.live.selfiecamera;

import android.content.Intent;
import android.view.View;

class StartPickClickListener implements View.OnClickListener {
    final StartActivity activity;

    StartPickClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent mainIntent = new Intent(activity, PickActivity.class);
        activity.startActivity(mainIntent);
    }
}
