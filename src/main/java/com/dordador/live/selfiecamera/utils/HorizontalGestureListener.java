/*
 * Turns gestures on the horizontal list into list actions. Down and fling go straight to the list.
 * Scrolls move the list's nextX offset and ask for a layout. Taps and long presses are hit-tested
 * against each visible child to find the adapter position.
 */
package com.dordador.live.selfiecamera.utils;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView list;



    HorizontalGestureListener(HorizontalListView list) {
        super();
        this.list = list;
    }



    /**
     * Compares raw screen coordinates with the child's on-screen rectangle, so the test does not
     * depend on how parents are offset or scrolled.
     */
    private boolean isInsideView(MotionEvent e, View v) {
        final Rect viewRect = new Rect();
        final int[] c = new int[2];
        v.getLocationOnScreen(c);
        final int l = c[0];
        final int r = l + v.getWidth();
        final int t = c[1];
        final int b = t + v.getHeight();
        viewRect.set(l, t, r, b);
        return viewRect.contains((int) e.getRawX(), (int) e.getRawY());
    }




    @Override
    public boolean onDown(MotionEvent e) {
        return list.handleDown(e);
    }



    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        return list.handleFling(e1, e2, velocityX, velocityY);
    }



    @Override
    public void onLongPress(MotionEvent e) {
        // Stops at the first child hit and passes no event on when no child is hit.
        final int childCount = list.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = list.getChildAt(i);
            if (isInsideView(e, child)) {
                if (list.onItemLongClickListener != null) {
                    // The adapter position is leftViewIndex + 1 + child index. For example,
                    // leftViewIndex 4 and child 2 give position 7.
                    list.onItemLongClickListener.onItemLongClick(list, child,
                            list.leftViewIndex + 1 + i, list.adapter.getItemId(i
                            + (list.leftViewIndex + 1)));
                }
                break;
            }
        }
    }



    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        synchronized(list) {
            // distanceX is added under the list's lock because onChanged writes dataChanged under
            // that same lock.
            list.nextX += (int) distanceX;
        }
        list.requestLayout();
        return true;
    }
    
    
   

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        for (int i = 0; i < list.getChildCount(); ++i) {
            View child = list.getChildAt(i);
            if (isInsideView(e, child)) {
                if (list.onItemClickListener != null) {
                    // A confirmed tap fires both the click and the selected listener, with the
                    // same position and id.
                    list.onItemClickListener.onItemClick(list, child, list.leftViewIndex + 1 + i,
                        list.adapter.getItemId(list.leftViewIndex + 1 + i));
                }
                if (list.onItemSelectedListener != null) {
                    list.onItemSelectedListener.onItemSelected(list, child, list.leftViewIndex + 1 + i,
                        list.adapter.getItemId(list.leftViewIndex + 1 + i));
                }
                break;
            }
        }
        // Returns true even when no child was hit.
        return true;
    }
}
