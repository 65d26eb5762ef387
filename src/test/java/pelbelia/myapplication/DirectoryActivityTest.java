/*
 * Robolectric tests of the album grid opened by View All on ten images, newest first. Tapping a
 * cell opens the viewer at that cell, and the info dialog reports the count and the summed size.
 * Yes in the delete dialog removes only the checked files, and scrolling fades the top bar until
 * the bar is tapped.
 */
package pelbelia.myapplication;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import pelbelia.myapplication.common.Constants;
import pelbelia.myapplication.common.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DirectoryActivityTest {
    private final File[] images = new File[10];
    private DirectoryActivity album;
    private RecyclerView grid;

    /**
     * The album grid of all ten images, newest first, opened by the main screen's View All.
     */
    @Before
    public void setUp() throws Exception {
        Gallery.host();
        for (int i = 0; i < images.length; i++) {
            // Image i is named i.png, has red 20 × i and gets a later date for a higher i. Newest
            // first therefore puts 9.png in cell 0, 8.png in cell 1 and 7.png in cell 2.
            images[i] = Gallery.image("DCIM/" + i + ".png", Color.rgb(20 * i, 0, 0), "2026-11-" + (10 + i));
        }
        MainActivity main = Gallery.startMain();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_viewAll, 0);
        album = Gallery.next(main, DirectoryActivity.class);
        grid = (RecyclerView) album.findViewById(R.id.recycler_view_album);
    }

    @Test
    public void tapOnCell_opensViewerOnThatImage() {
        // A tap at (20, 20) inside cell 1.
        Gallery.touch(grid.getChildAt(1), 20, 20, 20);
        Intent viewer = shadowOf(album).getNextStartedActivity();
        assertEquals(FullImageActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer opens at position 1, which holds 8.png.
        assertEquals(1, viewer.getIntExtra("id", -1));
        assertEquals("8.png", MainActivityTest.names(viewer).get(1));
    }

    @Test
    public void info_showsCountSizeAndName() {
        album.findViewById(R.id.directoryInfo).performClick();
        long size = 0;
        for (File image : images) {
            size += image.length();
        }
        // The size is the sum of the ten file lengths, formatted by Util.
        assertEquals("Number images: 10 items\n\nMemory Size: " + Util.readableFileSize(size) + "\n\nTime: ",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void deleteYes_removesTheCheckedFiles() {
        // Checks cells 0 and 2, which hold 9.png and 7.png.
        grid.getChildAt(0).findViewById(R.id.checkBox).performClick();
        grid.getChildAt(2).findViewById(R.id.checkBox).performClick();
        album.findViewById(R.id.directoryDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the Yes click posted on the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(images[9].exists());
        assertFalse(images[7].exists());
        assertTrue(images[8].exists());
        // Ten images less the two deleted.
        assertEquals(8, grid.getAdapter().getItemCount());
    }

    @Test
    public void barFadesWhileScrolling_andComesBackWhenTapped() throws Exception {
        View bar = album.findViewById(R.id.directoryMenuLayout);
        // A real scroll of 300 pixels; settle gives the fading time to run.
        grid.scrollBy(0, 300);
        Gallery.settle();
        assertTrue(bar.getAlpha() < 1);
        bar.performClick();
        assertEquals(1f, bar.getAlpha(), 0);
        // Tapping the bar also stores "1" under STOP_HIDDEN_MENU.
        assertEquals("1", Util.getValue(Constants.STOP_HIDDEN_MENU, album, null));
    }
}
