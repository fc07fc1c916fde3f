/*
 * A SeekBar shown upright. Width and height are swapped in measuring and sizing, and the canvas is
 * rotated so the bar draws vertically with 0 at the bottom. Touches are mapped by hand from the y
 * coordinate. The listener is stored here and never given to the base class, so it only hears the
 * calls made in this class.
 */
package com.dordador.live.selfiecamera.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {

	public VerticalSeekBar(Context context) {
		super(context);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Passes the swapped size, so the base bar lays out along the view's height.
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		// Measures with the specs swapped, then swaps the result back.
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onDraw(Canvas c) {
		c.rotate(-90);
		// After a -90 degree turn, shifting by -height brings the drawn bar back inside the view.
		c.translate(-getHeight(), 0);
		super.onDraw(c);
	}

	private int lastProgress = 0;
	private OnSeekBarChangeListener listener;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		boolean handled = true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (listener != null)
				listener.onStartTrackingTouch(this);
			setPressed(true);
			setSelected(true);
			break;
		case MotionEvent.ACTION_MOVE:
			super.onTouchEvent(event);
			// Map the vertical touch position to the progress scale
			int p = (int) (getMax() * event.getY() / getHeight());
			int progress = getMax() - p;
			if (progress < 0) {
				progress = 0;
			}
			if (progress > getMax()) {
				progress = getMax();
			}
			setProgress(progress);
			// lastProgress keeps the listener from hearing the same value twice in a row.
			if (progress != lastProgress) {
				lastProgress = progress;
				if (listener != null)
					listener.onProgressChanged(this, progress, true);
			}
			// Reruns the base size handling with the current size so it lays out again for the new
			// progress.
			onSizeChanged(getWidth(), getHeight(), 0, 0);
			setPressed(true);
			setSelected(true);
			break;
		case MotionEvent.ACTION_UP:
			if (listener != null)
				listener.onStopTrackingTouch(this);
			setPressed(false);
			setSelected(false);
			break;
		case MotionEvent.ACTION_CANCEL:
			super.onTouchEvent(event);
			if (listener != null)
				listener.onStopTrackingTouch(this);
			setPressed(false);
			setSelected(false);
			break;
		}
		return handled;
	}

	public int getMaximum() {
		return getMax();
	}

	public void setMaximum(int max) {
		setMax(max);
	}
	

	public void setProgressAndThumb(int progress) {
		setProgress(progress);
		// Same refresh and change check as a touch move, so the listener is told as if the user
		// moved the bar.
		onSizeChanged(getWidth(), getHeight(), 0, 0);
		if (progress != lastProgress) {
			lastProgress = progress;
			if (listener != null)
				listener.onProgressChanged(this, progress, true);
		}
	}

	@Override
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
		this.listener = listener;
	}
	

}
