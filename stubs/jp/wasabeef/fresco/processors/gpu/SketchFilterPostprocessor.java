// Part of the replacement for the fresco-processors library, which no registry serves: the original
// runs on a GPU; this draws the image's edges dark on white, as a pencil sketch, on the CPU.
package jp.wasabeef.fresco.processors.gpu;

import android.content.Context;
import android.graphics.Color;

import jp.wasabeef.fresco.processors.PixelPostprocessor;

public class SketchFilterPostprocessor extends PixelPostprocessor {

    public SketchFilterPostprocessor(Context context) {
    }

    @Override
    protected int[] filter(int[] pixels, int width, int height) {
        float[] edges = edges(pixels, width, height);
        for (int i = 0; i < pixels.length; i++) {
            float grey = 255 * (1 - edges[i]);
            pixels[i] = argb(Color.alpha(pixels[i]), grey, grey, grey);
        }
        return pixels;
    }
}
