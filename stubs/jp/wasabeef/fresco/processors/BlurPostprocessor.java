// Part of the replacement for the fresco-processors library, which no registry serves: a box blur
// of the given radius in pixels, across then down.
package jp.wasabeef.fresco.processors;

import android.content.Context;

public class BlurPostprocessor extends PixelPostprocessor {
    private int radius;

    public BlurPostprocessor(Context context, int radius) {
        this.radius = radius;
    }

    @Override
    protected int[] filter(int[] pixels, int width, int height) {
        int[] across = new int[pixels.length], down = new int[pixels.length];
        blur(pixels, across, height, width, width, 1);
        blur(across, down, width, height, 1, width);
        return down;
    }

    /**
     * Averages each pixel of each line with its neighbours within the radius on that line.
     */
    private void blur(int[] in, int[] out, int lines, int length, int lineStep, int step) {
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++, n++) {
                    int c = in[line * lineStep + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                }
                out[line * lineStep + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
            }
        }
    }
}
