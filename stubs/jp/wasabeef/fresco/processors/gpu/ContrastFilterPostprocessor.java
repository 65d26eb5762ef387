// Part of the replacement for the fresco-processors library, which no registry serves: the original
// runs on a GPU; this scales each channel's distance from mid-grey by the contrast on the CPU.
package jp.wasabeef.fresco.processors.gpu;

import android.content.Context;
import android.graphics.Color;

import jp.wasabeef.fresco.processors.PixelPostprocessor;

public class ContrastFilterPostprocessor extends PixelPostprocessor {
    private float contrast;

    public ContrastFilterPostprocessor(Context context, float contrast) {
        this.contrast = contrast;
    }

    @Override
    protected int filter(int color) {
        return argb(Color.alpha(color), (Color.red(color) - 128) * contrast + 128,
                (Color.green(color) - 128) * contrast + 128, (Color.blue(color) - 128) * contrast + 128);
    }
}
