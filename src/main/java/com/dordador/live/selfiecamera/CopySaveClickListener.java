/*
 * Starts saving the filtered view as a timestamped JPEG in the path_name folder under Pictures,
 * showing the spinner while it runs.
 */
package com.dordador.live.selfiecamera;

import android.view.View;

import com.isbenapps.solo_live_selfie_pro.R;

import java.text.SimpleDateFormat;
import java.util.Date;

class CopySaveClickListener implements View.OnClickListener {
    final CopyActivity activity;

    CopySaveClickListener(CopyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.progressBar.setVisibility(View.VISIBLE);
        // Names follow filter_MM-dd_HH-mm-ss.jpg; CopyImageThread later opens this same name
        // inside the path_name folder under Pictures.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd_HH-mm-ss");
        String tmStmp = sdf.format(new Date(System.currentTimeMillis()));
        activity.filterName = "filter_" + tmStmp + ".jpg";
        // Saving is asynchronous and the activity gets the completion callback, so filterName must
        // be set before this call for CopyImageThread to find the file.
        activity.gpuImageView.saveToPictures(activity.getString(R.string.path_name),
                activity.filterName, activity);
    }
}
