/*
 * Robolectric tests of the image editor, reached the way a user reaches it: from the main screen,
 * to the full-screen viewer at the only image, then through its Edit button. NATIVE graphics draw
 * real pixels, so Gallery.pixel reads the colour at the middle of the filtered image, and the
 * fixed qualifiers give every run the same screen size. The tests check that horizontal flings
 * change the filter and which slider shows, and that sliders and the colour slider store their
 * values as strings. They also check that rotate turns the image, and that save and share write,
 * share and scan a file.
 */
package pelbelia.myapplication;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;

import com.github.naz013.colorslider.ColorSlider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import pelbelia.myapplication.common.Constants;
import pelbelia.myapplication.common.Util;
import pelbelia.myapplication.edit.DetailActivity;
import pelbelia.myapplication.presenter.GetImagePresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DetailActivityTest {
    private DetailActivity editor;
    private View image;

    /**
     * The editor on a red image, opened from the viewer's Edit button.
     */
    @Before
    public void setUp() throws Exception {
        Gallery.host();
        // A single red image, so index 0 of the gallery is this image.
        Gallery.image("DCIM/red.png", Color.RED, "2026-11-01");
        MainActivity main = Gallery.startMain();
        // Opens the viewer at index 0 of every image, with an empty directory, as the main screen
        // would.
        Util.viewDirectory_fullScreen(main, 0, new GetImagePresenter().getAllShownImagesPath(main, ""), "");
        FullImageActivity viewer = Gallery.next(main, FullImageActivity.class);
        viewer.findViewById(R.id.fullImageEdit).performClick();
        editor = Gallery.next(viewer, DetailActivity.class);
        image = editor.findViewById(R.id.imageDetail);
    }

    /**
     * setProgress fires the bar's change listener, so the editor stores the value and refilters as
     * it would for a drag; the bar is returned for further checks.
     */
    private SeekBar slide(int id, int progress) {
        SeekBar bar = (SeekBar) editor.findViewById(id);
        bar.setProgress(progress);
        return bar;
    }

    /**
     * Reads back what the editor saved under the key, as a string, with null as the default.
     */
    private String stored(String key) {
        return Util.getValue(key, editor, null);
    }

    @Test
    public void flingsChangeTheFilter_slidersStoreTheirValueAndRefilter() throws Exception {
        // The first filter shows red as a grey: equal red and green channels, and not black.
        int grey = Gallery.pixel(image);
        assertEquals(Color.red(grey), Color.green(grey));
        assertNotEquals(Color.BLACK, grey);
        // A rightward fling from x 100 to x 500 steps to the next filter. The blur bar replaces
        // the first filter's bar, and blurring one flat colour leaves the middle red.
        Gallery.touch(image, 100, 300, 500);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.seekCurrentBarBlur).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.seekBarCurrentBlurAndGray).getVisibility());
        assertEquals(Color.RED, Gallery.pixel(image));
        // A leftward fling steps back to the first filter and hides the main menu.
        Gallery.touch(image, 500, 300, 100);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.seekBarCurrentBlurAndGray).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.myMenuMain).getVisibility());

        assertEquals(View.VISIBLE, slide(R.id.seekBarCurrentBrightnessFilter, 10).getVisibility());
        // Progress 10 is stored as 1.0 and, below, progress 15 as 1.5, so these two bars store a
        // tenth of their progress. The pixel and blur bars store their progress unchanged.
        assertEquals("1.0", stored(Constants.BrightnessFilter));
        // At brightness 1.0 the middle of the image is driven to white.
        assertEquals(Color.WHITE, Gallery.pixel(image));
        slide(R.id.seekBarCurrentContrastFilter, 15);
        assertEquals("1.5", stored(Constants.ContrastFilter));
        slide(R.id.seekBarCurrentsettingCurrentPixel, 6);
        assertEquals("6", stored(Constants.PIXEL));
        slide(R.id.seekBarCurrentBlurAndGray, 3);
        assertEquals("3", stored(Constants.BLURAndGrayscale));
        slide(R.id.seekCurrentBarBlur, 4);
        assertEquals("4", stored(Constants.BLUR));
        // The label shows the value of the bar that was moved last.
        assertEquals("4", ((android.widget.TextView) editor.findViewById(R.id.currentValue)).getText());
    }

    @Test
    public void colourSliderAndItsButtonsTint_rotateTurns() throws Exception {
        // Three rightward flings step three filters on, to the colour filter.
        for (int i = 0; i < 3; i++) {
            Gallery.touch(image, 100, 300, 500);
        }
        ColorSlider slider = (ColorSlider) editor.findViewById(R.id.slider_filter_Color);
        assertEquals(View.VISIBLE, slider.getVisibility());
        // A touch that ends where it starts is a tap, here at three quarters of the slider's
        // width.
        Gallery.touch(slider, slider.getWidth() * 0.75f, slider.getHeight() / 2f, slider.getWidth() * 0.75f);
        int chosen = slider.getSelectedColor();
        // The colour is stored as Integer.toHexString of its int, so an opaque red would be stored
        // as ffff0000.
        assertEquals(Integer.toHexString(chosen), stored(Constants.ColorFilter));
        assertNotEquals(Color.RED, Gallery.pixel(image));

        // The add button moves to another colour and stores it; the subtract button then returns
        // to the tapped colour and stores that.
        editor.findViewById(R.id.coloradd).performClick();
        int next = slider.getSelectedColor();
        assertNotEquals(chosen, next);
        assertEquals(Integer.toHexString(next), stored(Constants.ColorFilter));
        editor.findViewById(R.id.colorsub).performClick();
        assertEquals(chosen, slider.getSelectedColor());
        assertEquals(Integer.toHexString(chosen), stored(Constants.ColorFilter));

        editor.findViewById(R.id.editDetailRotation).performClick();
        assertEquals(90f, image.getRotation(), 0);
    }

    @Test
    public void save_writesAJpegIntoNewTypeImages_share_savesSharesAndScans() throws Exception {
        // A file in the folder's place: nothing is saved, and no success is told.
        File inTheWay = new File(Constants.CURRENT_DIRECTORY);
        // A plain file at the folder's path keeps the folder from being made.
        inTheWay.createNewFile();
        // Cleared so that a null below means this click showed no toast.
        ShadowToast.reset();
        editor.findViewById(R.id.editDetailSave).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        // Removed so that the next save can make the folder.
        inTheWay.delete();

        editor.findViewById(R.id.editDetailSave).performClick();
        assertEquals(editor.getString(R.string.Success), ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Constants.CURRENT_DIRECTORY).listFiles();
        // Exactly one file is written, and it decodes as an image.
        assertEquals(1, saved.length);
        assertNotNull(BitmapFactory.decodeFile(saved[0].getPath()));

        editor.findViewById(R.id.editDetailShare).performClick();
        // Share starts a chooser; the intent it wraps under EXTRA_INTENT carries the stream.
        Intent share = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri shared = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared file lies in the save folder, so sharing saves the image first.
        assertEquals(new File(Constants.CURRENT_DIRECTORY), new File(shared.getPath()).getParentFile());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The latest broadcast asks the media scanner to scan that same file.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(shared, scan.getData());
    }
}
