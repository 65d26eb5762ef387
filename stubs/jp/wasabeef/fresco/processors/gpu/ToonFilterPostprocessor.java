// Part of the replacement for the fresco-processors library, which no registry serves: the original
// runs on a GPU; this outlines strong edges in black and flattens the colours to ten levels.
package jp.wasabeef.fresco.processors.gpu;

import android.content.Context;
import android.graphics.Color;

import jp.wasabeef.fresco.processors.PixelPostprocessor;

public class ToonFilterPostprocessor extends PixelPostprocessor {
    private static final float THRESHOLD = 0.2f;
    private static final float LEVELS = 10f;

    public ToonFilterPostprocessor(Context context) {
    }

    @Override
    protected int[] filter(int[] pixels, int width, int height) {
        float[] edges = edges(pixels, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            pixels[i] = edges[i] > THRESHOLD ? Color.argb(Color.alpha(c), 0, 0, 0)
                    : argb(Color.alpha(c), level(Color.red(c)), level(Color.green(c)), level(Color.blue(c)));
        }
        return pixels;
    }

    private static float level(int channel) {
        return Math.round(channel / 255f * LEVELS) / LEVELS * 255;
    }
}
