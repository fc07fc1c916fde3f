/*
 * Custom view that draws the outline of a square at the last point given to showFocus. Its colour
 * follows the stored focus state. showFocus sets the centre and turns drawing on; setFocusState
 * only changes the colour and redraws. No method here clears the shown flag, so once shown the
 * square is drawn on every later redraw.
 */
package com.dordador.live.selfiecamera.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The focus square drawn around the tapped point. It stays hidden until the first showFocus; its
 * colour follows the focus state.
 */
public class FocusRectangle extends View {
    public static final int STATE_SHOOTING = 300;
    public static final int STATE_FOCUSING = 301;
    public static final int STATE_FAILED = 302;
    public static final int STATE_FOCUSED = 303;
    // Half the side of the square, in pixels.
    private static final int HALF_SIZE = 60;

    private final Paint paint = new Paint();
    private boolean shown = false;
    /**
     * The state is kept even before the first showFocus, but nothing is drawn until then.
     */
    private int focusState = STATE_FOCUSING;
    private int centerX;
    private int centerY;



    public FocusRectangle(Context context) {
        super(context);
        initPaint();
    }



    public FocusRectangle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }



    private void initPaint() {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // A 3 px anti-aliased outline, never filled.
        paint.setStrokeWidth(3);
    }



    public void showFocus(int state, int x, int y) {
        centerX = x;
        centerY = y;
        shown = true;
        setFocusState(state);
    }



    public void setFocusState(int state) {
        focusState = state;
        // invalidate schedules onDraw, so a state change shows on the next frame.
        invalidate();
    }



    @Override
    protected void onDraw(Canvas canvas) {
        if (!shown) {
            return;
        }
        switch (focusState) {
            case STATE_SHOOTING: paint.setColor(Color.YELLOW); break;
            case STATE_FAILED: paint.setColor(Color.RED); break;
            case STATE_FOCUSED: paint.setColor(Color.GREEN); break;
            // STATE_FOCUSING and any value outside the four constants draw white.
            default: paint.setColor(Color.WHITE); break;
        }
        canvas.drawRect(centerX - HALF_SIZE, centerY - HALF_SIZE, centerX + HALF_SIZE,
                centerY + HALF_SIZE, paint);
    }
}
