/*
 * Closes the gallery screen on any click by finishing the GalleryActivity given to the
 * constructor, with no result set.
 */
package com.dordador.live.selfiecamera;

import android.view.View;

class FinishClickListener implements View.OnClickListener
{
    final GalleryActivity activity;

    FinishClickListener(GalleryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
