// Part of the replacement for the fresco-processors library, which no registry serves: applies its
// postprocessors one after another, each to the output of the one before.
package jp.wasabeef.fresco.processors;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.Postprocessor;

import java.util.ArrayList;
import java.util.List;

public class CombinePostProcessors extends BasePostprocessor {
    private List<Postprocessor> processors;

    private CombinePostProcessors(List<Postprocessor> processors) {
        this.processors = processors;
    }

    @Override
    public void process(Bitmap dest, Bitmap source) {
        Bitmap input = source;
        for (Postprocessor processor : processors) {
            ((BasePostprocessor) processor).process(dest, input);
            input = dest;
        }
    }

    public static class Builder {
        private List<Postprocessor> processors = new ArrayList<>();

        public Builder add(Postprocessor processor) {
            processors.add(processor);
            return this;
        }

        public CombinePostProcessors build() {
            return new CombinePostProcessors(processors);
        }
    }
}
