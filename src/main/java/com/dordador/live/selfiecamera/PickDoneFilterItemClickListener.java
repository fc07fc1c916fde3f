/*
 * Item-click listener for PickDoneActivity's filter list; the tapped position is used directly as
 * the filter mode.
 */
package com.dordador.live.selfiecamera;

import android.view.View;
import android.widget.AdapterView;

class PickDoneFilterItemClickListener implements AdapterView.OnItemClickListener {
   final PickDoneActivity activity;

   PickDoneFilterItemClickListener(PickDoneActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(AdapterView parent, View view, int position, long id) {
      // filterMode always follows the tap. The filter is reapplied only when the selection
      // actually changes, so tapping the current item does nothing further.
      this.activity.filterMode = position;
      if(this.activity.filterAdapter.getSelectedPosition() != this.activity.filterMode) {
         this.activity.filterAdapter.setSelectedPosition(this.activity.filterMode);
         this.activity.filterAdapter.notifyDataSetChanged();
         // refreshFilter runs only after the highlight is moved and the list is told to redraw.
         this.activity.refreshFilter();
      }

   }
}
