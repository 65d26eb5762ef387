// Part of the replacement for the fresco-processors library, which no registry serves: the original
// runs on a GPU; this inverts each colour channel on the CPU.
package jp.wasabeef.fresco.processors.gpu;

import android.content.Context;

import jp.wasabeef.fresco.processors.PixelPostprocessor;

public class InvertFilterPostprocessor extends PixelPostprocessor {

    public InvertFilterPostprocessor(Context context) {
    }

    @Override
    protected int filter(int color) {
        return color ^ 0x00FFFFFF;
    }
}
