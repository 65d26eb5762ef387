/*
 * Builds the list of image edit types on offer, always thirteen entries in a fixed order; each
 * call returns a new mutable list, so a caller changing it does not affect later calls.
 */
package pelbelia.myapplication.edit;

import java.util.ArrayList;
import java.util.List;

public class MainModel {


    public static List<Type> getImageTypes(){
        List<Type> types = new ArrayList<>();
        types.add(Type.BlurAndGrayscale);
        types.add(Type.Blur);
        types.add(Type.Grayscale);
        types.add(Type.ColorFilter);
        types.add(Type.Pixel);
        types.add(Type.Vignette);
        types.add(Type.Kuawahara);
        types.add(Type.Brightness);
        types.add(Type.Sketch);
        types.add(Type.Invert);
        types.add(Type.Contrast);
        types.add(Type.Sepia);
        types.add(Type.Toon);
        return  types;
    }
}
