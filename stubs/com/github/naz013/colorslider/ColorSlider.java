// Replacement for the ColorSlider library, which no registry serves: a strip of colour steps spread
// across the given colours; a touch selects the step under the finger and reports it.
package com.github.naz013.colorslider;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSlider extends View {
    private final Paint paint = new Paint();
    private int[] colors = {Color.GRAY};
    private int selected;
    private OnColorSelectedListener listener;

    public ColorSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Spreads the given number of steps evenly across the colours, blending between neighbours.
     */
    public void setGradient(int[] gradient, int steps) {
        ArgbEvaluator evaluator = new ArgbEvaluator();
        colors = new int[steps];
        for (int i = 0; i < steps; i++) {
            float at = steps == 1 ? 0 : (float) i * (gradient.length - 1) / (steps - 1);
            int from = (int) at;
            colors[i] = (Integer) evaluator.evaluate(at - from, gradient[from], gradient[Math.min(from + 1, gradient.length - 1)]);
        }
        setSelection(selected);
    }

    public void setListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the selection, kept within the steps, without telling the listener.
     */
    public void setSelection(int position) {
        selected = Math.max(0, Math.min(colors.length - 1, position));
        invalidate();
    }

    public int getSelectedColor() {
        return colors[selected];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = (float) getWidth() / colors.length;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawRect(i * step, 0, (i + 1) * step, getHeight(), paint);
        }
        // The selected step is marked by a frame a little wider than the step.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getHeight() / 10f);
        paint.setColor(Color.WHITE);
        canvas.drawRect(selected * step - getHeight() / 5f, 0, (selected + 1) * step + getHeight() / 5f, getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        setSelection((int) (event.getX() / getWidth() * colors.length));
        if (listener != null) {
            listener.onColorChanged(selected, colors[selected]);
        }
        return true;
    }

    public interface OnColorSelectedListener {
        void onColorChanged(int position, int color);
    }
}
