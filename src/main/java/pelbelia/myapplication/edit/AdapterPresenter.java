/*
 * Turns the effect type given to one presenter into a Fresco postprocessor, which the image
 * request applies to the decoded image. The constructor fixes the context and the type, and each
 * processImage call builds a new postprocessor through one switch. Pixel, Contrast,
 * BlurAndGrayscale, Brightness, Blur and ColorFilter read their parameter as text through
 * Util.getValue. These are the same keys DetailActivity writes with Util.saveSettings. The
 * remaining cases use fixed arguments or none.
 */
package pelbelia.myapplication.edit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.Log;

import com.facebook.imagepipeline.request.Postprocessor;

import jp.wasabeef.fresco.processors.BlurPostprocessor;
import jp.wasabeef.fresco.processors.ColorFilterPostprocessor;
import jp.wasabeef.fresco.processors.CombinePostProcessors;
import jp.wasabeef.fresco.processors.GrayscalePostprocessor;
import jp.wasabeef.fresco.processors.gpu.BrightnessFilterPostprocessor;
import jp.wasabeef.fresco.processors.gpu.ContrastFilterPostprocessor;
import jp.wasabeef.fresco.processors.gpu.InvertFilterPostprocessor;
import jp.wasabeef.fresco.processors.gpu.PixelationFilterPostprocessor;
import jp.wasabeef.fresco.processors.gpu.SepiaFilterPostprocessor;
import jp.wasabeef.fresco.processors.gpu.SketchFilterPostprocessor;
import jp.wasabeef.fresco.processors.gpu.SwirlFilterPostprocessor;
import jp.wasabeef.fresco.processors.gpu.ToonFilterPostprocessor;
import jp.wasabeef.fresco.processors.gpu.VignetteFilterPostprocessor;

import pelbelia.myapplication.common.Constants;
import pelbelia.myapplication.common.Util;

public class AdapterPresenter implements IAdapterPresenter {

    private Context context;
    /**
     * Set once in the constructor, so a different effect needs a new presenter; DetailActivity
     * creates one for every render.
     */
    private Type type;

    public AdapterPresenter(Context context, Type type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public Postprocessor processImage() {
        // Stays null for any type value without a case below, and that null is returned to the
        // caller; a null type makes the switch itself throw NullPointerException.
        Postprocessor mPostProcessor = null;
        switch (type) {
            case Toon:
                mPostProcessor = new ToonFilterPostprocessor(context);
                break;
            case Pixel:
                // Float.valueOf throws NumberFormatException on non-numeric text; DetailActivity
                // stores the pixel bar progress as an integer string such as "5", which parses to
                // 5.0.
                float imageSize = Float.valueOf(Util.getValue(Constants.PIXEL, context, "2"));
                mPostProcessor = new PixelationFilterPostprocessor(context, imageSize);
                break;
            case Swirl:
                // Swirl uses fixed arguments, so no saved setting changes it.
                float radius = 0.1f;
                float angle = 0.2f;
                PointF center = new PointF(0.5f, 0.5f);
                mPostProcessor = new SwirlFilterPostprocessor(context, radius, angle, center);
                break;
            case Sepia:
                mPostProcessor = new SepiaFilterPostprocessor(context);
                break;
            case Contrast:
                float contrast = Float.valueOf(Util.getValue(Constants.ContrastFilter, context, "2"));
                mPostProcessor = new ContrastFilterPostprocessor(context, contrast);
                break;
            case Invert:
                mPostProcessor = new InvertFilterPostprocessor(context);
                break;
            case Vignette:
                // Vignette parameters are fixed as well, including the three-component color
                // array.
                PointF vignetteCenter = new PointF(0.6f, 0.5f);
                float[] vignetteColor = new float[]{0.0f, 0.0f, 0.0f};
                float vignetteStart = 0.0f;
                float vignetteEnd = 0.75f;
                mPostProcessor = new VignetteFilterPostprocessor(context, vignetteCenter, vignetteColor, vignetteStart, vignetteEnd);
                break;
            case BlurAndGrayscale:
                // Integer.valueOf needs integer text; DetailActivity saves this key from seek bar
                // progress, so "3" parses but decimal text would throw. The builder chains blur
                // and grayscale into one postprocessor.
                int radiusBlurAndGrayscale =  Integer.valueOf(Util.getValue(Constants.BLURAndGrayscale, context, "2"));
                mPostProcessor = new CombinePostProcessors.Builder()
                        .add(new BlurPostprocessor(context, radiusBlurAndGrayscale))
                        .add(new GrayscalePostprocessor()).build();
                break;
            case Sketch:
                mPostProcessor = new SketchFilterPostprocessor(context);
                break;
            case Grayscale:
                mPostProcessor = new GrayscalePostprocessor();
                break;
            case Brightness:
                float size = Float.valueOf(Util.getValue(Constants.BrightnessFilter, context, "0.9"));
                mPostProcessor = new BrightnessFilterPostprocessor(context, size);
                break;
            case Blur:
                int radiusBlur =  Integer.valueOf(Util.getValue(Constants.BLUR, context, "12"));
                mPostProcessor = new BlurPostprocessor(context, radiusBlur);
                break;
            case ColorFilter:
                // The saved text comes from Integer.toHexString in DetailActivity.changeColor,
                // e.g. "ff00ff00", so this gives "#ff00ff00", which Color.parseColor reads as
                // AARRGGBB.
                String colorX = "#" + Util.getValue(Constants.ColorFilter, context, "7f9e85");
                Log.i("COLORX", colorX);
                int color = Color.parseColor(colorX);
                // Only the red, green and blue bytes are kept: for 0xFF00FF00, red is 0, green 255
                // and blue 0, and the stored alpha byte is dropped.
                int redColor = (color >> 16) & 0xFF;
                int greenColor = (color >> 8) & 0xFF;
                int blueColor = (color >> 0) & 0xFF;
                // The filter color always gets alpha 180 of 255, whatever alpha the saved color
                // had, so argb(180, 0, 255, 0) follows from the example above.
                int mColor = Color.argb(180, redColor, greenColor, blueColor);
                mPostProcessor = new ColorFilterPostprocessor(mColor);
                break;
        }
        return mPostProcessor;

    }
}
