/*
 * Draws a square around the view centre with a zoom label under it, but only when zoomMode is 10;
 * the default 11 draws nothing. The zoom level sets both the square's half-size and the label.
 */
package com.dordador.live.selfiecamera.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ZoomView extends View {


	private int zoomMode = 11;
	private Paint strokePaint,textPaint;
	private int rectSize = 100;
	private int zoomLevel = 0;

	private int centerX;
	private int centerY;


	public ZoomView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	public ZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}
	  
    public ZoomView(Context context) {
		super(context);
		initPaints();
	}
    
    public void initPaints() {
    	  strokePaint = new Paint();                
    	  strokePaint.setAntiAlias(true);          
    	  strokePaint.setStrokeCap(Paint.Cap.ROUND);     
    	   strokePaint.setStrokeJoin(Paint.Join.ROUND);   
    	   strokePaint.setColor(Color.parseColor("#fafafa"));          
    	   strokePaint.setStyle(Paint.Style.STROKE);          
    	   strokePaint.setStrokeWidth(3); 
    	   
    	   // onDraw recomputes both centres on each frame, so these values are replaced.
    	   this.centerX = this.getMeasuredWidth();
           this.centerY = this.getMeasuredHeight();

    	   textPaint = new Paint();
    	   textPaint.setTextSize(30);
    	   textPaint.setColor(Color.parseColor("#fafafa"));
    	   textPaint.setTextAlign(Paint.Align.CENTER);
      }
    
    public int getZoomLevel() {
    	return zoomLevel;
    }
    
    public int getRectSize() {
		return rectSize;
	}

	public int getZoomMode() {
		return zoomMode;
	}

	float mod =0;
	@Override
    public void onDraw(Canvas canvas) {
        centerX = this.getMeasuredWidth() / 2;
        centerY = this.getMeasuredHeight() / 2;
        
        if(zoomMode == 10) {
        	// rectSize is half the side length, so the square spans 2*rectSize around the centre.
        	canvas.drawRect(centerX-rectSize, centerY-rectSize, centerX+rectSize, centerY+rectSize, strokePaint);
        	mod = (float)zoomLevel/10 ;
        	float h = 1+mod;
        	// The label sits 30 px below the square's bottom edge. Example: zoom level 4 gives mod
        	// 0.4, the label "X 1.4" and, via setZoomLevel, a half-size of 120.
        	canvas.drawText("X "+h, centerX, centerY+rectSize+30, textPaint);
        }
     }

    /**
     * Grows the square by 5 px per step from 100 but does not redraw; the caller must invalidate.
     */
    public void setZoomLevel(int progress) {
    	this.zoomLevel = progress;
    	rectSize = 100+5* progress;
    }
    
    /**
     * A later setZoomLevel call overwrites this value.
     */
    public void setRectSize(int rectSize) {
		this.rectSize = rectSize;
	}
    
    public void setZoomMode(int zoomMode) {
		this.zoomMode = zoomMode;
	}
}
