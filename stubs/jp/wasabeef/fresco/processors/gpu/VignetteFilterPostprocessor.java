// Part of the replacement for the fresco-processors library, which no registry serves: the original
// runs on a GPU; this fades the pixels towards the colour (RGB from 0 to 1) as their distance from
// the centre (shares of the image) goes from start to end.
package jp.wasabeef.fresco.processors.gpu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;

import jp.wasabeef.fresco.processors.PixelPostprocessor;

public class VignetteFilterPostprocessor extends PixelPostprocessor {
    private PointF center;
    private float[] color;
    private float start;
    private float end;

    public VignetteFilterPostprocessor(Context context, PointF center, float[] color, float start, float end) {
        this.center = center;
        this.color = color;
        this.start = start;
        this.end = end;
    }

    @Override
    protected int[] filter(int[] pixels, int width, int height) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float dx = (float) x / width - center.x, dy = (float) y / height - center.y;
                float t = Math.max(0, Math.min(1, ((float) Math.sqrt(dx * dx + dy * dy) - start) / (end - start)));
                float fade = t * t * (3 - 2 * t);
                int c = pixels[y * width + x];
                pixels[y * width + x] = argb(Color.alpha(c), Color.red(c) + (color[0] * 255 - Color.red(c)) * fade,
                        Color.green(c) + (color[1] * 255 - Color.green(c)) * fade,
                        Color.blue(c) + (color[2] * 255 - Color.blue(c)) * fade);
            }
        }
        return pixels;
    }
}
