/*
 * Contract for building the Fresco postprocessor for an image effect.
 */
package pelbelia.myapplication.edit;

import com.facebook.imagepipeline.request.Postprocessor;

public interface IAdapterPresenter {
    Postprocessor processImage();
}
