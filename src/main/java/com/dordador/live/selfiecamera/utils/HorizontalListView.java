/*
 * An AdapterView that keeps only on-screen children in a single row and scrolls them horizontally.
 * All work happens in onLayout: it takes the target position nextX from the scroller, clamps it to
 * 0 and maxX, and recycles children that leave the view. It then asks the adapter for new children
 * on either side, reusing queued views, and places everything shifted by the scroll delta. A
 * gesture listener built with this view calls handleDown and handleFling. While a fling runs,
 * layoutRunnable is posted again after each layout. Layout, reset and fling share the view's lock.
 */
package com.dordador.live.selfiecamera.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Lays its adapter's items out in a row and scrolls them horizontally. Only the visible children
 * exist; children scrolled off are queued and handed back to the adapter as convert views.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    /**
     * Package-visible, like nextX and dataChanged, so the helper objects built with this view can
     * reach them.
     */
    ListAdapter adapter;
    // Adapter index just left of the first child, and just right of the last one.
    int leftViewIndex = -1;
    private int rightViewIndex = 0;
    // Scroll position of the last layout, and the one the next layout moves to.
    private int currentX;
    int nextX;
    /**
     * Unbounded until the last item has been measured, so scrolling right is not clamped before
     * then.
     */
    private int maxX = Integer.MAX_VALUE;
    // Left edge of the first child, in view coordinates.
    private int displayOffset = 0;
    boolean dataChanged = false;
    OnItemClickListener onItemClickListener;
    OnItemSelectedListener onItemSelectedListener;
    OnItemLongClickListener onItemLongClickListener;
    private final Scroller scroller;
    private final GestureDetector gesture;
    /**
     * Children taken off screen wait here; poll returns null when it is empty, and the adapter
     * then makes a new view.
     */
    private final Queue<View> removedViewQueue = new LinkedList<View>();
    private final AdapterDataObserver dataObserver = new AdapterDataObserver(this);
    private final LayoutRunnable layoutRunnable = new LayoutRunnable(this);



    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gesture = new GestureDetector(context, new HorizontalGestureListener(this));
    }



    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }



    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }



    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }



    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }



    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // The old adapter's changes stop reaching this view before the new one is attached.
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(dataObserver);
        reset();
    }



    @Override
    public View getSelectedView() {
        // No selection is tracked, so there is no selected view and setSelection does nothing.
        return null;
    }



    @Override
    public void setSelection(int position) {
    }



    /**
     * Back to the start: scroll position 0, no children, and the fling stopped.
     */
    synchronized void reset() {
        // Stopping the fling first keeps it from moving nextX during the next layout.
        scroller.forceFinished(true);
        clearState();
        requestLayout();
    }



    private void clearState() {
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        // The content may change width, so the scroll limit is unknown again.
        maxX = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            // Children are queued before removal so the next fill can reuse them.
            removedViewQueue.offer(getChildAt(i));
        }
        removeAllViewsInLayout();
    }



    /**
     * viewPos -1 appends on the right and 0 inserts on the left. The child is measured no larger
     * than this view, and its params default to wrap width and match height.
     */
    private void addAndMeasureChild(final View child, final int viewPos) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        // The in-layout add does not request another layout, which matters because this runs
        // inside onLayout.
        addViewInLayout(child, viewPos, params, true);
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }



    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }

        if (dataChanged) {
            // Rebuilds every child from the new data but keeps the scroll position.
            final int oldCurrentX = currentX;
            clearState();
            nextX = oldCurrentX;
            dataChanged = false;
        }

        // While a fling runs, this advances it and takes its current position as the target.
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        // Example: a fling reaching -40 is pinned at 0 and stopped, and likewise at maxX on the
        // right.
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }

        // Scrolling right by 30 px moves every child 30 px left.
        final int dx = currentX - nextX;
        // Removal comes first, so the views it queues are available to the fill; positioning then
        // applies the shift once to every child.
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        // A rebuild or a long jump can leave children beyond the edges; they are dropped here.
        removeNonVisibleItems(0);
        // Stored last, so the next layout's delta is measured from here.
        currentX = nextX;

        if (!scroller.isFinished()) {
            post(layoutRunnable);
        }
    }



    /**
     * displayOffset, not a child's left, is the left edge: children added just now are not laid
     * out yet, and a long jump may have removed every old one.
     */
    private void fillList(final int dx) {
        final View last = getChildAt(getChildCount() - 1);
        // The edges are in pre-shift coordinates; dx is added in the loop tests.
        fillListRight(last != null ? last.getRight() : displayOffset, dx);
        fillListLeft(displayOffset, dx);
    }



    private void fillListRight(int rightEdge, final int dx) {
        // Example: width 1080 and items 200 wide, starting empty, adds six items, since the edge
        // reaches 1200.
        while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            final View child = adapter.getView(rightViewIndex, removedViewQueue.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            // Once the last item is in, the content width and so the scroll limit are known.
            if (rightViewIndex == adapter.getCount() - 1) {
                // rightEdge is relative to currentX, so their sum is the content width. Example:
                // 5200 px of items gives maxX 4120; content narrower than the view gives 0, so no
                // scrolling.
                maxX = Math.max(0, currentX + rightEdge - getWidth());
            }
            rightViewIndex++;
        }
    }



    private void fillListLeft(int leftEdge, final int dx) {
        while (leftEdge + dx > 0 && leftViewIndex >= 0) {
            final View child = adapter.getView(leftViewIndex, removedViewQueue.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            // Moving displayOffset left by the new width lets positionItems start further left,
            // keeping the old children in place.
            displayOffset -= child.getMeasuredWidth();
            leftViewIndex--;
        }
    }



    private void removeNonVisibleItems(final int dx) {
        View child = getChildAt(0);
        // A child whose right edge is at or left of 0 after the shift is off screen.
        while (child != null && child.getRight() + dx <= 0) {
            // Its width moves to displayOffset, so the children behind it keep their places.
            displayOffset += child.getMeasuredWidth();
            removedViewQueue.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }

        child = getChildAt(getChildCount() - 1);
        // A child starting at or beyond the view's width after the shift is off screen on the
        // right.
        while (child != null && child.getLeft() + dx >= getWidth()) {
            removedViewQueue.offer(child);
            removeViewInLayout(child);
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }



    private void positionItems(final int dx) {
        if (getChildCount() > 0) {
            // Example: dx of -30 moves the row start from 0 to -30, and each child is placed end
            // to end from there.
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                final View child = getChildAt(i);
                final int childWidth = child.getMeasuredWidth();
                child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
                left += childWidth;
            }
        }
    }



    /**
     * Every event also goes to the gesture detector, which scrolls, flings and reports item taps.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children get the event first; the detector sees every event regardless of their answer.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= gesture.onTouchEvent(ev);
        return handled;
    }



    /**
     * A touch stops a running fling; returning true keeps the rest of the gesture coming here.
     */
    boolean handleDown(MotionEvent e) {
        scroller.forceFinished(true);
        return true;
    }



    boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        synchronized(this) {
            // A leftward fling has negative velocity and scrolls towards higher x.
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        }
        // The new layout starts pulling positions from the scroller.
        requestLayout();
        return true;
    }
}
