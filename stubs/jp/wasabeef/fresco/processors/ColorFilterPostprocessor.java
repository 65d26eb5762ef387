// Part of the replacement for the fresco-processors library, which no registry serves: lays the
// given colour over the image, as opaque as the colour's alpha says.
package jp.wasabeef.fresco.processors;

import android.graphics.Color;

public class ColorFilterPostprocessor extends PixelPostprocessor {
    private int color;

    public ColorFilterPostprocessor(int color) {
        this.color = color;
    }

    @Override
    protected int filter(int pixel) {
        float cover = Color.alpha(color) / 255f;
        return argb(Color.alpha(pixel),
                Color.red(pixel) * (1 - cover) + Color.red(color) * cover,
                Color.green(pixel) * (1 - cover) + Color.green(color) * cover,
                Color.blue(pixel) * (1 - cover) + Color.blue(color) * cover);
    }
}
