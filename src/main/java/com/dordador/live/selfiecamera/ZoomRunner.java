/*
 * While shotInProgress holds, steps zoomTarget every 100 ms by shotMode: 5 adds 1, 7 subtracts 1,
 * 8 adds 3, 9 subtracts 3. Any other mode only sleeps. Each change is clamped to 0..maxZoom and
 * applied through applyZoom.
 */
package com.dordador.live.selfiecamera;

class ZoomRunner implements Runnable {
   final PickActivity activity;

   ZoomRunner(PickActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      // Both fields are read again on each pass, so a mode change takes effect on the next step;
      // the loop ends once shotInProgress reads false.
      while(this.activity.shotInProgress) {
         int mode = this.activity.shotMode;
         if(mode != 5) {
            if(mode != 7) {
               if(mode != 8) {
                  if(mode == 9) {
                     this.activity.zoomTarget -= 3.0F;
                     // The target is clamped to 0..maxZoom. For example, a target of 1 in mode 9
                     // becomes -2 and is clamped to 0.
                     this.activity.zoomTarget = Math.max(0.0F, Math.min(this.activity.zoomTarget, this.activity.maxZoom));
                     this.activity.applyZoom();
                  }
               } else {
                  this.activity.zoomTarget += 3.0F;
                  this.activity.zoomTarget = Math.max(0.0F, Math.min(this.activity.zoomTarget, this.activity.maxZoom));
                  this.activity.applyZoom();
               }
            } else {
               this.activity.zoomTarget -= 1.0F;
               this.activity.zoomTarget = Math.max(0.0F, Math.min(this.activity.zoomTarget, this.activity.maxZoom));
               this.activity.applyZoom();
            }
         } else {
            this.activity.zoomTarget += 1.0F;
            this.activity.zoomTarget = Math.max(0.0F, Math.min(this.activity.zoomTarget, this.activity.maxZoom));
            this.activity.applyZoom();
         }

         // An interrupt only prints a stack trace; the loop keeps going.
         try {
            Thread.sleep(100L);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
      }

   }
}
