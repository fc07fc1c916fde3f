package com.dordador.live.selfiecamera;

import android.view.View;

class PreViewRefreshClickListener implements View.OnClickListener {
    final PreViewActivity activity;

    PreViewRefreshClickListener(PreViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.progressBar.setVisibility(View.VISIBLE);
        // The true flag marks this save as a refresh; the share path passes false.
        activity.saveBitmap(activity.app.getImage(), true);
    }
}
