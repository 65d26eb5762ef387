package pelbelia.myapplication.edit;

/**
 * The filter types the editor offers; MainModel gives the order in which a swipe steps through them.
 */
public enum Type {
    /**
     * Swiping steps through these in declaration order: three flings from BlurAndGrayscale reach
     * ColorFilter.
     */
    BlurAndGrayscale, Blur, Grayscale, ColorFilter, Pixel, Vignette, Kuawahara, Brightness, Sketch,
    Invert, Contrast, Sepia, Toon, Swirl
}
