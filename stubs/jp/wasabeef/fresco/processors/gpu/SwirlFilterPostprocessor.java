// Part of the replacement for the fresco-processors library, which no registry serves: the original
// runs on a GPU; this turns the pixels within the radius (a share of the image) around the centre,
// the more the nearer they are to it, by up to the angle in radians times eight.
package jp.wasabeef.fresco.processors.gpu;

import android.content.Context;
import android.graphics.PointF;

import jp.wasabeef.fresco.processors.PixelPostprocessor;

public class SwirlFilterPostprocessor extends PixelPostprocessor {
    private float radius;
    private float angle;
    private PointF center;

    public SwirlFilterPostprocessor(Context context, float radius, float angle, PointF center) {
        this.radius = radius;
        this.angle = angle;
        this.center = center;
    }

    @Override
    protected int[] filter(int[] pixels, int width, int height) {
        int[] out = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float dx = (float) x / width - center.x, dy = (float) y / height - center.y;
                float distance = (float) Math.sqrt(dx * dx + dy * dy);
                int sx = x, sy = y;
                if (distance < radius) {
                    float percent = (radius - distance) / radius;
                    double theta = percent * percent * angle * 8;
                    sx = (int) ((center.x + dx * Math.cos(theta) - dy * Math.sin(theta)) * width);
                    sy = (int) ((center.y + dx * Math.sin(theta) + dy * Math.cos(theta)) * height);
                }
                out[y * width + x] = pixels[Math.max(0, Math.min(height - 1, sy)) * width + Math.max(0, Math.min(width - 1, sx))];
            }
        }
        return out;
    }
}
