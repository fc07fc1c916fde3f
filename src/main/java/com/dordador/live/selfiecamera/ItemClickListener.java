/*
 * Grid click handler that stores the clicked position as the activity's filterMode. Only when that
 * differs from the adapter's selected position does it move the highlight, redraw the list and
 * rebuild the filters.
 */
package com.dordador.live.selfiecamera;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    ItemClickListener(PickActivity parent) {
        this.activity = parent;
    }

    final PickActivity activity;

    @Override
    public void onItemClick(@SuppressWarnings("rawtypes") AdapterView parent, View view,
                            int position, long id) {
        activity.filterMode = position;
        if (activity.filterAdapter.getSelectedPosition() != activity.filterMode) {
            activity.filterAdapter.setSelectedPosition(activity.filterMode);
            activity.filterAdapter.notifyDataSetChanged();
            activity.initFilters();
        }
    }
}
