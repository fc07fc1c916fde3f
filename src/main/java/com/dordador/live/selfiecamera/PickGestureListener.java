/*
 * Handles gestures on the PickActivity camera screen. Flings change filters as on the done screen,
 * reapplying them through initFilters, and hide the list with GONE. A confirmed single tap starts
 * tap-to-focus on the camera.
 */
package com.dordador.live.selfiecamera;

import android.graphics.Point;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dordador.live.selfiecamera.utils.FocusRectangle;

class PickGestureListener extends GestureDetector.SimpleOnGestureListener {
   final PickActivity activity;

   PickGestureListener(PickActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean onDoubleTap(MotionEvent event) {
      return super.onDoubleTap(event);
   }

   // horizontal swipes cycle through the filters, vertical swipes show or hide the filter list
   @Override
   public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
      try {
         // A left swipe over 120 pixels advances filterMode and a right swipe moves it back. At
         // the ends it wraps between 0 and the count of filters plus extra filters minus one. Any
         // exception is ignored and false is returned.
         if(start.getX() - end.getX() > 120.0F) {
            this.activity.filterMode = this.activity.filterMode + 1;
            if(this.activity.filterMode == FilterList.filters.length + FilterList.extraFilters.length) {
               this.activity.filterMode = 0;
            }

            this.activity.filterAdapter.setSelectedPosition(this.activity.filterMode);
            this.activity.filterAdapter.notifyDataSetChanged();
            this.activity.initFilters();
         } else if(end.getX() - start.getX() > 120.0F) {
            if(this.activity.filterMode == 0) {
               this.activity.filterMode = FilterList.filters.length + FilterList.extraFilters.length - 1;
            } else {
               this.activity.filterMode = this.activity.filterMode - 1;
            }

            this.activity.filterAdapter.setSelectedPosition(this.activity.filterMode);
            this.activity.filterAdapter.notifyDataSetChanged();
            this.activity.initFilters();
         } else if(start.getY() - end.getY() > 120.0F && Math.abs(velocityY) > 100.0F) {
            this.activity.filterList.setVisibility(View.VISIBLE);
         } else if(end.getY() - start.getY() > 120.0F && Math.abs(velocityY) > 100.0F) {
            // GONE removes the list from the layout as well as hiding it.
            this.activity.filterList.setVisibility(View.GONE);
         }
      } catch (Exception e) {
      }

      return false;
   }

   @Override
   public boolean onSingleTapConfirmed(MotionEvent event) {
      // Focus starts only when cameraHolder.cameraId is not 1 and cameraReady is false. Setting
      // cameraReady to true makes further taps return false until it is cleared, as SaveImageTask
      // does after a photo is written.
      if(this.activity.cameraHolder.cameraId != 1 && !this.activity.cameraReady) {
         this.activity.cameraReady = true;
         float x;
         float y;
         // Before Ice Cream Sandwich the focus point is the surface view's center, for example
         // 540,960 on a 1080x1920 view; newer versions use the tap position.
         if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            x = this.activity.surfaceView.getWidth() / 2;
            y = this.activity.surfaceView.getHeight() / 2;
         } else {
            x = event.getX();
            y = event.getY();
         }

         this.activity.focusRectangle.showFocus(FocusRectangle.STATE_FOCUSING, (int)x, (int)y);

         try {
            // The focus area is set with the surface view size as the coordinate frame before
            // autoFocus starts. Any exception is ignored, but true is still returned so the tap
            // counts as handled.
            this.activity.setFocusAt(this.activity.cameraHolder.camera, (int)x, (int)y, 100, false, new Point(this.activity.surfaceView.getWidth(), this.activity.surfaceView.getHeight()));
            this.activity.cameraHolder.camera.autoFocus(this.activity.autoFocusCallback);
         } catch (Exception e) {
         }

         return true;
      } else {
         return false;
      }
   }
}
