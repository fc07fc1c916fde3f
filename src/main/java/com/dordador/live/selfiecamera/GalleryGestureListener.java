/*
 * Turns flings on the gallery into filter changes. A horizontal swipe steps GalleryActivity's
 * filterMode forward or back through the combined filters and extraFilters lists, wrapping at both
 * ends, then moves the adapter highlight and reapplies the filter. Vertical swipes show or hide
 * the filter list.
 */
package com.dordador.live.selfiecamera;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GalleryGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final GalleryActivity activity;

    GalleryGestureListener(GalleryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e)
    {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e)
    {
        return super.onDoubleTap(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        try
        {
            // Horizontal tests come first, so a diagonal fling with over 120 pixels of horizontal
            // travel changes the filter even if it also moved vertically. A leftward swipe
            // advances.
            if (e1.getX() - e2.getX() > 120)
            {
                activity.filterMode++;
                // With 10 filters and 3 extra filters, index 12 wraps to 0, and a rightward swipe
                // from 0 goes to 12.
                if (activity.filterMode == FilterList.filters.length + FilterList.extraFilters.length)
                {
                    activity.filterMode = 0;
                }
                activity.filterAdapter.setSelectedPosition(activity.filterMode);
                activity.filterAdapter.notifyDataSetChanged();
                activity.applyFilter();
            }
            else if (e2.getX() - e1.getX() > 120)
            {
                if (activity.filterMode == 0)
                {
                    activity.filterMode = FilterList.filters.length + FilterList.extraFilters.length - 1;
                }
                else
                {
                    activity.filterMode--;
                }
                activity.filterAdapter.setSelectedPosition(activity.filterMode);
                activity.filterAdapter.notifyDataSetChanged();
                activity.applyFilter();
            }
            else if (e1.getY() - e2.getY() > 120 && Math.abs(velocityY) > 100)
            {
                activity.filterList.setVisibility(View.VISIBLE);
            }
            else if (e2.getY() - e1.getY() > 120 && Math.abs(velocityY) > 100)
            {
                activity.filterList.setVisibility(View.INVISIBLE);
            }
        }
        catch (Exception e)
        {
        }
        // Exceptions are swallowed, and false is returned in every case.
        return false;
    }
}
