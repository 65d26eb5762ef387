/*
 * Robolectric tests of the rules behind the screens: Util's size text and image sort, PathInfo
 * round-trips through a Parcel, search-suggestion matching, and the image filters that
 * AdapterPresenter builds. Sort and filter values are stored with Util.saveSettings in the
 * application context and then read back by the code under test. The last test starts the app with
 * no images at all.
 */
package pelbelia.myapplication;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcel;

import com.facebook.imagepipeline.request.BasePostprocessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pelbelia.myapplication.adapter.SearchSuggestionsAdapter;
import pelbelia.myapplication.common.Constants;
import pelbelia.myapplication.common.Util;
import pelbelia.myapplication.edit.AdapterPresenter;
import pelbelia.myapplication.edit.Type;
import pelbelia.myapplication.entity.PathInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest {
    /**
     * Robolectric's application, fresh for each test, so values saved in one test do not reach
     * another.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void readableFileSize_stepsBy1024_withOneDecimal() {
        // Zero and negative sizes both give "0"; 1023 stays in bytes with a grouping separator;
        // 1536/1024 = 1.5 kB; 1048576 is exactly 1 MB, with no decimal shown.
        assertEquals("0", Util.readableFileSize(0));
        assertEquals("0", Util.readableFileSize(-1));
        assertEquals("1,023 B", Util.readableFileSize(1023));
        assertEquals("1.5 kB", Util.readableFileSize(1536));
        assertEquals("1 MB", Util.readableFileSize(1024 * 1024));
    }

    @Test
    public void pathInfo_comesBackWholeFromAParcel() {
        PathInfo sent = new PathInfo("/s/DCIM/a.jpg", 3, "/s/DCIM/a.jpg", "/s/DCIM", "DCIM", "2026-11-03 10:00:00");
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        PathInfo got = (PathInfo) PathInfo.CREATOR.createFromParcel(parcel);
        // Every field is compared through its getter, so writing or reading fields in a different
        // order shows up as a mismatch.
        assertEquals(Arrays.asList(sent.getFullFileName(), sent.getFileNumber(), sent.getPath(), sent.getDirectory(), sent.getSubParent(), sent.getDate()),
                Arrays.asList(got.getFullFileName(), got.getFileNumber(), got.getPath(), got.getDirectory(), got.getSubParent(), got.getDate()));
    }

    @Test
    public void sortListImage_newestFirstByDefault_oldestFirstWhenSet() {
        List<PathInfo> list = new ArrayList<>();
        // The dates are given out of order; each is also used as the name and path.
        for (String date : new String[]{"2026-10-05 01:00:00", "2026-11-20 01:00:00", "2026-11-03 01:00:00"}) {
            list.add(new PathInfo(date, 1, date, "", "", date));
        }
        // With no sort stored the order is newest first; storing SORT_BY1 reverses it to oldest
        // first.
        Util.sortListImage(context, list);
        assertEquals(Arrays.asList("2026-11-20", "2026-11-03", "2026-10-05"), days(list));
        Util.saveSettings(Constants.SORT, Constants.SORT_BY1, context);
        Util.sortListImage(context, list);
        assertEquals(Arrays.asList("2026-10-05", "2026-11-03", "2026-11-20"), days(list));
    }

    /**
     * The first ten characters of each date, the yyyy-MM-dd part.
     */
    private static List<String> days(List<PathInfo> list) {
        List<String> days = new ArrayList<>();
        for (PathInfo info : list) {
            days.add(info.getDate().substring(0, 10));
        }
        return days;
    }

    @Test
    public void searchSuggestions_matchAnyCase_andAnEmptyQueryKeepsAll() {
        SearchSuggestionsAdapter adapter = new SearchSuggestionsAdapter(context, new ArrayList<>(Arrays.asList("Cat.png", "dog.png", "bat.jpg")));
        // "AT" matches Cat.png and bat.jpg regardless of case, in list order; column 1 of the
        // cursor holds the name.
        Cursor cursor = adapter.runQueryOnBackgroundThread("AT");
        List<String> found = new ArrayList<>();
        while (cursor.moveToNext()) {
            found.add(cursor.getString(1));
        }
        assertEquals(Arrays.asList("Cat.png", "bat.jpg"), found);
        assertEquals(3, adapter.runQueryOnBackgroundThread("").getCount());
    }

    /**
     * Runs the filter's postprocessor from a 4x4 solid source into a new bitmap and returns a
     * centre pixel of the result.
     */
    private int filtered(Type type, int color) {
        Bitmap source = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        source.eraseColor(color);
        Bitmap out = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ((BasePostprocessor) new AdapterPresenter(context, type).processImage()).process(out, source);
        return out.getPixel(2, 2);
    }

    @Test
    public void filters_readTheirValuesBackFromSettings_orTheirDefaults() {
        int grey = Color.rgb(100, 100, 100);
        // With nothing stored, the default brightness lifts a grey of 100 above 200; a stored -1.0
        // gives black.
        assertTrue(Color.red(filtered(Type.Brightness, grey)) > 200);
        Util.saveSettings(Constants.BrightnessFilter, "-1.0", context);
        assertEquals(Color.BLACK, filtered(Type.Brightness, grey));

        Util.saveSettings(Constants.ContrastFilter, "0.0", context);
        // A contrast of 0.0 flattens pure red to mid grey 128.
        assertEquals(Color.rgb(128, 128, 128), filtered(Type.Contrast, Color.RED));

        // The colour is stored as a hex string; tinting red toward blue leaves more blue than red
        // and no green.
        Util.saveSettings(Constants.ColorFilter, Integer.toHexString(Color.BLUE), context);
        int tinted = filtered(Type.ColorFilter, Color.RED);
        assertTrue(Color.blue(tinted) > Color.red(tinted) && Color.green(tinted) == 0);

        // Kuawahara yields no postprocessor at all.
        assertNull(new AdapterPresenter(context, Type.Kuawahara).processImage());
    }

    @Test
    public void start_withoutImages_showsNoGroup() throws Exception {
        // Only the host is set up and no image is seeded, so no group may appear.
        Gallery.host();
        assertTrue(Gallery.labels(Gallery.startMain()).isEmpty());
    }
}
