// Part of the replacement for the Android-Image-Cropper library, which no registry serves: shows
// an image with a crop rectangle that a drag inside moves and a drag on an edge or corner resizes.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {
    private final RectF image = new RectF();
    private final RectF crop = new RectF();
    private final Paint paint = new Paint();
    private final float touchSlop;
    private Bitmap bitmap;
    private Guidelines guidelines;
    private boolean moveLeft, moveTop, moveRight, moveBottom, moveAll;
    private float lastX, lastY;

    /**
     * The library's view also has a constructor taking an AttributeSet for use in layouts; this
     * stub has only this one, so it can be created only in code.
     */
    public CropImageView(Context context) {
        super(context);
        touchSlop = 24 * context.getResources().getDisplayMetrics().density;
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        requestLayout();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    /**
     * The image is fitted into the view, and the crop rectangle starts at its middle 80 %.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        float left = (w - bitmap.getWidth() * scale) / 2, top = (h - bitmap.getHeight() * scale) / 2;
        image.set(left, top, w - left, h - top);
        crop.set(image);
        crop.inset(image.width() / 10, image.height() / 10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, null, image, null);
        // Outside the rectangle the image is dimmed.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(image.left, image.top, image.right, crop.top, paint);
        canvas.drawRect(image.left, crop.bottom, image.right, image.bottom, paint);
        canvas.drawRect(image.left, crop.top, crop.left, crop.bottom, paint);
        canvas.drawRect(crop.right, crop.top, image.right, crop.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(touchSlop / 8);
        canvas.drawRect(crop, paint);
        if (guidelines == Guidelines.ON) {
            paint.setStrokeWidth(touchSlop / 24);
            for (int i = 1; i < 3; i++) {
                float x = crop.left + crop.width() * i / 3, y = crop.top + crop.height() * i / 3;
                canvas.drawLine(x, crop.top, x, crop.bottom, paint);
                canvas.drawLine(crop.left, y, crop.right, y, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The edges near the finger follow it; a touch inside away from the edges moves it all.
            moveLeft = Math.abs(x - crop.left) < touchSlop;
            moveRight = Math.abs(x - crop.right) < touchSlop;
            moveTop = Math.abs(y - crop.top) < touchSlop;
            moveBottom = Math.abs(y - crop.bottom) < touchSlop;
            moveAll = !(moveLeft || moveRight || moveTop || moveBottom) && crop.contains(x, y);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = x - lastX, dy = y - lastY;
            if (moveAll) {
                crop.offset(clamp(dx, image.left - crop.left, image.right - crop.right),
                        clamp(dy, image.top - crop.top, image.bottom - crop.bottom));
            }
            float min = 2 * touchSlop;
            if (moveLeft) crop.left = clamp(crop.left + dx, image.left, crop.right - min);
            if (moveRight) crop.right = clamp(crop.right + dx, crop.left + min, image.right);
            if (moveTop) crop.top = clamp(crop.top + dy, image.top, crop.bottom - min);
            if (moveBottom) crop.bottom = clamp(crop.bottom + dy, crop.top + min, image.bottom);
            invalidate();
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * The part of the image inside the crop rectangle, at the image's own resolution.
     */
    public Bitmap getCroppedImage() {
        float scale = bitmap.getWidth() / image.width();
        int left = (int) ((crop.left - image.left) * scale), top = (int) ((crop.top - image.top) * scale);
        return Bitmap.createBitmap(bitmap, left, top,
                Math.min((int) (crop.width() * scale), bitmap.getWidth() - left),
                Math.min((int) (crop.height() * scale), bitmap.getHeight() - top));
    }

    /**
     * Only ON is declared in this stub; the library's Guidelines also has OFF and ON_TOUCH, the
     * latter showing the grid only while the rectangle is touched.
     */
    public enum Guidelines {
        ON
    }
}
