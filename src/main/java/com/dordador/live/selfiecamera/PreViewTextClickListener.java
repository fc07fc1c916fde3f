/*
 * Opens TextActivity for a result with request code 1; TextDoneClickListener later sets RESULT_OK
 * and passes the image through app state.
 */
package com.dordador.live.selfiecamera;

import android.content.Intent;
import android.view.View;

class PreViewTextClickListener implements View.OnClickListener {
    final PreViewActivity activity;

    PreViewTextClickListener(PreViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(activity, TextActivity.class);
        activity.startActivityForResult(i, 1);
    }
}
