// Working replacement for the ImageCropView library (com.naver.android.helloyako.imagecrop), which
// is not served: shows a bitmap under a centred crop frame of a fixed aspect ratio, lets the user
// drag the image under the frame, and returns the pixels inside the frame.
package com.naver.android.helloyako.imagecrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ImageCropView extends ImageView {
    private final Matrix imageMatrix = new Matrix();
    private final RectF frame = new RectF();
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint();
    private Bitmap bitmap;
    private int aspectX = 1;
    private int aspectY = 1;
    private boolean changing;
    private float lastX;
    private float lastY;

    public ImageCropView(Context context) {
        super(context);
        init();
    }

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setScaleType(ScaleType.MATRIX);
        dimPaint.setColor(Color.argb(160, 0, 0, 0));
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        // The drawable is kept at the bitmap's own density so its size is the bitmap's pixel size
        // and the image matrix maps bitmap pixels to the view.
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bm);
        drawable.setTargetDensity(bm.getDensity());
        setImageDrawable(drawable);
        fitImage();
    }

    public void setAspectRatio(int x, int y) {
        aspectX = x;
        aspectY = y;
        fitImage();
    }

    public boolean isChangingScale() {
        return changing;
    }

    public Bitmap getCroppedImage() {
        RectF crop;
        if (getWidth() == 0 || getHeight() == 0) {
            crop = centredRect(bitmap.getWidth(), bitmap.getHeight());
        } else {
            Matrix inverse = new Matrix();
            imageMatrix.invert(inverse);
            crop = new RectF(frame);
            inverse.mapRect(crop);
        }
        int left = Math.max(0, Math.round(crop.left));
        int top = Math.max(0, Math.round(crop.top));
        int right = Math.min(bitmap.getWidth(), Math.round(crop.right));
        int bottom = Math.min(bitmap.getHeight(), Math.round(crop.bottom));
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                changing = true;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveImage(event.getX() - lastX, event.getY() - lastY);
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                changing = false;
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, w, frame.top, dimPaint);
        canvas.drawRect(0, frame.bottom, w, h, dimPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, dimPaint);
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, dimPaint);
        canvas.drawRect(frame, framePaint);
    }

    // The largest rect of the aspect ratio centred in a w x h area.
    private RectF centredRect(int w, int h) {
        float scale = Math.min((float) w / aspectX, (float) h / aspectY);
        float fw = aspectX * scale;
        float fh = aspectY * scale;
        return new RectF((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
    }

    // Places the frame in the view and scales the image so that it just covers the frame.
    private void fitImage() {
        frame.set(centredRect(getWidth(), getHeight()));
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        float scale = Math.max(frame.width() / bw, frame.height() / bh);
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate(frame.centerX() - bw * scale / 2, frame.centerY() - bh * scale / 2);
        setImageMatrix(imageMatrix);
        invalidate();
    }

    // Moves the image by (dx, dy), as far as it still covers the frame.
    private void moveImage(float dx, float dy) {
        if (bitmap == null) {
            return;
        }
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        imageMatrix.mapRect(image);
        dx = Math.max(frame.right - image.right, Math.min(frame.left - image.left, dx));
        dy = Math.max(frame.bottom - image.bottom, Math.min(frame.top - image.top, dy));
        imageMatrix.postTranslate(dx, dy);
        setImageMatrix(imageMatrix);
        invalidate();
    }
}
