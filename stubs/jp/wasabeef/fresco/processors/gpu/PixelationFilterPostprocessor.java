// Part of the replacement for the fresco-processors library, which no registry serves: the original
// runs on a GPU; this gives each square block of the given size in pixels the colour of its centre.
package jp.wasabeef.fresco.processors.gpu;

import android.content.Context;

import jp.wasabeef.fresco.processors.PixelPostprocessor;

public class PixelationFilterPostprocessor extends PixelPostprocessor {
    private float pixel;

    public PixelationFilterPostprocessor(Context context, float pixel) {
        this.pixel = pixel;
    }

    @Override
    protected int[] filter(int[] pixels, int width, int height) {
        int size = Math.max(1, (int) pixel);
        int[] out = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int cx = Math.min(width - 1, x / size * size + size / 2);
                int cy = Math.min(height - 1, y / size * size + size / 2);
                out[y * width + x] = pixels[cy * width + cx];
            }
        }
        return out;
    }
}
