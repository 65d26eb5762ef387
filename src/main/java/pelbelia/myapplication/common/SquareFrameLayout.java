/*
 * Sizes a FrameLayout so its height follows its width. Height = ceil(heightRatio * width), capped
 * by maxHeight when a cap is set.
 */
package pelbelia.myapplication.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {
    private float heightRatio;
    private int maxHeight;

    public SquareFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The attribute is read with no namespace and defaults to 1, which makes the layout
        // square. The AttributeSet must be non-null.
        heightRatio = attributeSet.getAttributeFloatValue(null, "heightRatio", 1f);
        maxHeight = -1;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // With width 301 and ratio 0.5, the height is ceil(150.5) = 151. If maxHeight is 100, it
        // becomes 100.
        int height = (int) Math.ceil(heightRatio * width);
        if (maxHeight != -1 && height > maxHeight) {
            height = maxHeight;
        }
        // The children are measured within the computed height, not the given one.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // The final size ignores the height the parent offered.
        setMeasuredDimension(width, height);
    }
}
