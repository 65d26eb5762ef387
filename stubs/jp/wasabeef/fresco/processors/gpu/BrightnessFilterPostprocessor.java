// Part of the replacement for the fresco-processors library, which no registry serves: the original
// runs on a GPU; this adds the brightness (-1 to 1, a share of full white) to each channel on the CPU.
package jp.wasabeef.fresco.processors.gpu;

import android.content.Context;
import android.graphics.Color;

import jp.wasabeef.fresco.processors.PixelPostprocessor;

public class BrightnessFilterPostprocessor extends PixelPostprocessor {
    private float brightness;

    public BrightnessFilterPostprocessor(Context context, float brightness) {
        this.brightness = brightness;
    }

    @Override
    protected int filter(int color) {
        float add = brightness * 255;
        return argb(Color.alpha(color), Color.red(color) + add, Color.green(color) + add, Color.blue(color) + add);
    }
}
