// Part of the replacement for the fresco-processors library, which no registry serves: the original
// runs on a GPU; this gives each pixel its sepia tone on the CPU.
package jp.wasabeef.fresco.processors.gpu;

import android.content.Context;
import android.graphics.Color;

import jp.wasabeef.fresco.processors.PixelPostprocessor;

public class SepiaFilterPostprocessor extends PixelPostprocessor {

    public SepiaFilterPostprocessor(Context context) {
    }

    @Override
    protected int filter(int color) {
        int r = Color.red(color), g = Color.green(color), b = Color.blue(color);
        return argb(Color.alpha(color), 0.393f * r + 0.769f * g + 0.189f * b,
                0.349f * r + 0.686f * g + 0.168f * b, 0.272f * r + 0.534f * g + 0.131f * b);
    }
}
