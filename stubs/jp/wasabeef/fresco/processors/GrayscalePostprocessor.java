// Part of the replacement for the fresco-processors library, which no registry serves: each pixel
// becomes the grey of its luminance.
package jp.wasabeef.fresco.processors;

import android.graphics.Color;

public class GrayscalePostprocessor extends PixelPostprocessor {

    @Override
    protected int filter(int color) {
        float grey = luminance(color);
        return argb(Color.alpha(color), grey, grey, grey);
    }
}
