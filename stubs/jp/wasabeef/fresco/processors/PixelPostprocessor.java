// Part of the replacement for the fresco-processors library, which no registry serves: the base of
// its filters. Each works on the bitmap's pixels on the CPU and writes the output bitmap itself, as
// Fresco's own copy into it is native code.
package jp.wasabeef.fresco.processors;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.facebook.imagepipeline.request.BasePostprocessor;

public abstract class PixelPostprocessor extends BasePostprocessor {

    /**
     * Fresco's BasePostprocessor copies source into dest and then calls process(Bitmap dest).
     * Overriding this method skips both, so that one-bitmap hook is never reached.
     */
    @Override
    public void process(Bitmap dest, Bitmap source) {
        int width = source.getWidth(), height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        dest.setPixels(filter(pixels, width, height), 0, width, 0, 0, width, height);
    }

    /**
     * Returns the filtered pixels, row by row; by default each pixel goes through filter(int).
     */
    protected int[] filter(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = filter(pixels[i]);
        }
        return pixels;
    }

    protected int filter(int color) {
        return color;
    }

    /**
     * A colour with the given alpha and the channels kept within 0..255.
     */
    protected static int argb(int alpha, float red, float green, float blue) {
        return Color.argb(alpha, clamp(red), clamp(green), clamp(blue));
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }

    protected static float luminance(int color) {
        return 0.299f * Color.red(color) + 0.587f * Color.green(color) + 0.114f * Color.blue(color);
    }

    /**
     * The Sobel edge strength of each pixel's luminance, from 0 (flat) upward, about 1 at a hard edge.
     */
    protected static float[] edges(int[] pixels, int width, int height) {
        float[] edges = new float[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float[] l = new float[9];
                for (int i = 0; i < 9; i++) {
                    int sx = Math.max(0, Math.min(width - 1, x + i % 3 - 1));
                    int sy = Math.max(0, Math.min(height - 1, y + i / 3 - 1));
                    l[i] = luminance(pixels[sy * width + sx]) / 255;
                }
                float gx = l[2] + 2 * l[5] + l[8] - l[0] - 2 * l[3] - l[6];
                float gy = l[6] + 2 * l[7] + l[8] - l[0] - 2 * l[1] - l[2];
                edges[y * width + x] = (float) Math.sqrt(gx * gx + gy * gy);
            }
        }
        return edges;
    }
}
