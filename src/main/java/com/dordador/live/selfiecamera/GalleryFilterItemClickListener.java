/*
 * Item-click listener for GalleryActivity's filter list; the tapped position is used directly as
 * the filter mode.
 */
package com.dordador.live.selfiecamera;

import android.view.View;
import android.widget.AdapterView;

class GalleryFilterItemClickListener implements AdapterView.OnItemClickListener {
    final GalleryActivity activity;

    GalleryFilterItemClickListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The adapter's positions match the mode numbers, so position 3 selects mode 3.
        activity.filterMode = position;
        // Tapping the already selected filter skips the refresh and reapply, though filterMode is
        // still set.
        if (activity.filterAdapter.getSelectedPosition() != activity.filterMode) {
            activity.filterAdapter.setSelectedPosition(activity.filterMode);
            activity.filterAdapter.notifyDataSetChanged();
            // applyFilter runs after the highlight changes, with the new filterMode already
            // stored.
            activity.applyFilter();
        }
    }
}
