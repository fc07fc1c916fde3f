/*
 * Turns flings on the PickDoneActivity image into filter changes. Horizontal flings step
 * filterMode through the combined filters and extraFilters, wrapping at both ends, then update the
 * adapter selection and reapply the filter through refreshFilter. Vertical flings show or hide
 * filterList.
 */
package com.dordador.live.selfiecamera;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class PickDoneGestureListener extends GestureDetector.SimpleOnGestureListener {
   final PickDoneActivity activity;

   PickDoneGestureListener(PickDoneActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean onDoubleTap(MotionEvent event) {
      return super.onDoubleTap(event);
   }

   // horizontal swipes cycle through the filters, vertical swipes show or hide the filter list
   @Override
   public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
      // A left swipe over 120 pixels advances the filter; with 20 filters in total, mode 19 wraps
      // to 0. Horizontal checks run first, so a diagonal fling counts as horizontal, and vertical
      // ones also need a velocity above 100. Any exception is ignored, and false is always
      // returned.
      try {
         if(start.getX() - end.getX() > 120.0F) {
            this.activity.filterMode = this.activity.filterMode + 1;
            if(this.activity.filterMode == FilterList.filters.length + FilterList.extraFilters.length) {
               this.activity.filterMode = 0;
            }

            this.activity.filterAdapter.setSelectedPosition(this.activity.filterMode);
            this.activity.filterAdapter.notifyDataSetChanged();
            this.activity.refreshFilter();
         } else if(end.getX() - start.getX() > 120.0F) {
            if(this.activity.filterMode == 0) {
               this.activity.filterMode = FilterList.filters.length + FilterList.extraFilters.length - 1;
            } else {
               this.activity.filterMode = this.activity.filterMode - 1;
            }

            this.activity.filterAdapter.setSelectedPosition(this.activity.filterMode);
            this.activity.filterAdapter.notifyDataSetChanged();
            this.activity.refreshFilter();
         } else if(start.getY() - end.getY() > 120.0F && Math.abs(velocityY) > 100.0F) {
            this.activity.filterList.setVisibility(View.VISIBLE);
         } else if(end.getY() - start.getY() > 120.0F && Math.abs(velocityY) > 100.0F) {
            // INVISIBLE hides the list but keeps the space it takes in the layout.
            this.activity.filterList.setVisibility(View.INVISIBLE);
         }
      } catch (Exception e) {
      }

      return false;
   }

   @Override
   public boolean onSingleTapConfirmed(MotionEvent event) {
      return false;
   }
}
