/*
 * Opens FullDisplay for the tapped gallery item, passing its position along with the activity's
 * full list of image paths, then closes the saved-images list.
 */
package com.dordador.live.selfiecamera;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SavedItemClickListener implements AdapterView.OnItemClickListener {
    final SavedActivity activity;

    SavedItemClickListener(SavedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent i = new Intent(activity, FullDisplay.class);
        i.putExtra("position", position);
        i.putStringArrayListExtra("string_array", activity.imagePaths);
        activity.startActivity(i);
        activity.finish();
    }
}
