/*
 * Sends every touch on the view to the activity's gestureDetector when one exists, and returns
 * true so the view always consumes it.
 */
package com.dordador.live.selfiecamera;

import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {
   final PickDoneActivity activity;

   TouchListener(PickDoneActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      if(this.activity.gestureDetector != null) {
         this.activity.gestureDetector.onTouchEvent(event);
      }

      return true;
   }
}
