/*
 * Robolectric tests of the full-screen viewer on three images, opened from the main screen at
 * index 0. Gallery.touch gives horizontal swipes and taps, and Gallery.pixel reads the colour at
 * the middle of the shown image. Each test can thus tell which image is on screen after a swipe,
 * double tap, thumbnail tap or delete. Other tests cover the view-only menu, the info dialog, back
 * with hidden bars, cropping into a new file, sharing, setting the wallpaper and the Edit button's
 * intent.
 */
package pelbelia.myapplication;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import pelbelia.myapplication.common.Util;
import pelbelia.myapplication.edit.DetailActivity;
import pelbelia.myapplication.presenter.GetImagePresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FullImageActivityTest {
    private File red, green, blue;
    private FullImageActivity viewer;
    private ImageView image;

    /**
     * The viewer on the whole gallery, newest first: blue, green, red.
     */
    @Before
    public void setUp() throws Exception {
        Gallery.host();
        red = Gallery.image("DCIM/red.png", Color.RED, "2026-11-01");
        green = Gallery.image("DCIM/green.png", Color.GREEN, "2026-11-02");
        // Each later image gets a newer date, so newest first gives blue at 0, green at 1 and red
        // at 2.
        blue = Gallery.image("DCIM/blue.png", Color.BLUE, "2026-11-03");
        MainActivity main = Gallery.startMain();
        Util.viewDirectory_fullScreen(main, 0, new GetImagePresenter().getAllShownImagesPath(main, ""), "");
        viewer = Gallery.next(main, FullImageActivity.class);
        image = (ImageView) viewer.findViewById(R.id.imageview_Full);
    }

    /**
     * A horizontal move at y 300 from one x to the other; a 400-pixel move in 20 ms is taken by
     * the viewer as a swipe.
     */
    private void swipe(float from, float to) {
        Gallery.touch(image, from, 300, to);
    }

    private int visibility(int id) {
        return viewer.findViewById(id).getVisibility();
    }

    /**
     * Taps delete, answers Yes, and runs what that posted on the main looper.
     */
    private void deleteShown() {
        viewer.findViewById(R.id.fullImageDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void swipesAndDoubleTaps_moveNextAndPrevious_withWrapAround() throws Exception {
        assertEquals(Color.BLUE, Gallery.pixel(image));
        // A leftward swipe shows the next image, green, and hides the menu bar.
        swipe(500, 100);
        assertEquals(Color.GREEN, Gallery.pixel(image));
        assertEquals(View.GONE, visibility(R.id.fullImageMenuParent));
        swipe(100, 500);
        // Two rightward swipes go back to blue, then wrap from the first image to the last, red;
        // the menu bar is back.
        swipe(100, 500);
        assertEquals(Color.RED, Gallery.pixel(image));
        assertEquals(View.VISIBLE, visibility(R.id.fullImageMenuParent));
        // A 25-pixel move is too short to be a swipe, so red stays.
        swipe(300, 275);
        assertEquals(Color.RED, Gallery.pixel(image));
        Gallery.touch(image, 300, 300, 300);
        // Two taps make a double tap. From red, the last image, it wraps to blue, and another
        // double tap brings red back.
        Gallery.touch(image, 300, 300, 300);
        assertEquals(Color.BLUE, Gallery.pixel(image));
        Gallery.touch(image, 300, 300, 300);
        Gallery.touch(image, 300, 300, 300);
        assertEquals(Color.RED, Gallery.pixel(image));
    }

    @Test
    public void thumbnailViewOnlyInformationRotate_andBackRestoresBarsFirst() throws Exception {
        RecyclerView strip = (RecyclerView) viewer.findViewById(R.id.recycler_view_listImagesdirectory);
        // The third thumbnail is red.
        strip.getChildAt(2).performClick();
        assertEquals(Color.RED, Gallery.pixel(image));

        assertEquals(View.GONE, visibility(R.id.fullImageDeleteRip));
        // The view-only menu keeps delete, share and wallpaper and hides edit, crop and rotate.
        viewer.findViewById(R.id.viewImageOnlyMenu).performClick();
        for (int id : new int[]{R.id.fullImageDeleteRip, R.id.fullImageShareRip, R.id.fullSetDesktopRip}) {
            assertEquals(View.VISIBLE, visibility(id));
        }
        for (int id : new int[]{R.id.fullImageEditRip, R.id.fullImageCropperRip, R.id.fullImageRotationRip}) {
            assertEquals(View.GONE, visibility(id));
        }

        ((NavigationView) viewer.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_Infor, 0);
        String info = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // The info dialog begins with the shown file's full path and then its date.
        assertTrue(info, info.startsWith("File: " + red.getAbsolutePath() + "\n\nDate: 2026-11-01"));

        swipe(500, 100);
        // With the bars hidden by the swipe, back first brings the thumbnail strip back instead of
        // closing.
        viewer.onBackPressed();
        assertEquals(View.VISIBLE, visibility(R.id.recycler_view_listImagesdirectory));
        assertFalse(viewer.isFinishing());
        viewer.findViewById(R.id.fullImageRotation).performClick();
        assertEquals(90f, image.getRotation(), 0);
        // With the bars shown, back closes the viewer.
        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void deleteYes_removesFile_andShowsTheImageThatFollowed() throws Exception {
        deleteShown();
        assertFalse(blue.exists());
        assertEquals(Color.GREEN, Gallery.pixel(image));
        // Two images are left in the strip.
        assertEquals(2, ((RecyclerView) viewer.findViewById(R.id.recycler_view_listImagesdirectory)).getAdapter().getItemCount());
    }

    @Test
    public void deletingTheLastImage_wrapsToTheFirst_andTheOnlyOne_closesTheViewer() throws Exception {
        // A rightward swipe from blue wraps to red, the last image.
        swipe(100, 500);
        deleteShown();
        assertFalse(red.exists());
        // Deleting the last image shows the first, blue.
        assertEquals(Color.BLUE, Gallery.pixel(image));
        deleteShown();
        deleteShown();
        // Deleting the other two leaves no image, and the viewer closes.
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void crop_savesTheChosenRectangleAsANewImage() throws Exception {
        viewer.findViewById(R.id.fullImageCropper).performClick();
        ShadowActivity.IntentForResult request = shadowOf(viewer).getNextStartedActivityForResult();
        // The viewer asks for the crop screen with request code 203.
        assertEquals(203, request.requestCode);
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, request.intent).setup().get();
        ViewGroup screen = (ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
        View rectangle = screen.getChildAt(0);
        // The rectangle starts at the middle 80 %; its left edge is dragged to the middle.
        Gallery.touch(rectangle, rectangle.getWidth() * 0.1f, rectangle.getHeight() / 2f, rectangle.getWidth() / 2f);
        // The screen's second child is clicked to confirm the crop.
        screen.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());

        shadowOf(viewer).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        // The toast's text is the saved file's path, which is decoded here.
        Bitmap saved = BitmapFactory.decodeFile(ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("/new_type_images/"));
        assertEquals(16, saved.getWidth());
        assertEquals(24, saved.getHeight());
        // The shown image is kept; the crop becomes a new file.
        assertTrue(blue.exists());
    }

    @Test
    public void shareWallpaperAndEdit_actOnTheShownImage() throws Exception {
        viewer.findViewById(R.id.fullImageShare).performClick();
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser's wrapped intent streams the shown file, blue.
        assertEquals(Uri.fromFile(blue), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Granted at install, as the manifest asks for them.
        shadowOf(viewer.getApplication()).grantPermissions(Manifest.permission.SET_WALLPAPER, Manifest.permission.SET_WALLPAPER_HINTS);
        viewer.findViewById(R.id.fullSetDesktop).performClick();
        assertEquals("Successfully set desktop", ShadowToast.getTextOfLatestToast());
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The system wallpaper is now the shown blue image.
        assertEquals(Color.BLUE, wallpaper.getPixel(0, 0));

        viewer.findViewById(R.id.fullImageEdit).performClick();
        Intent edit = shadowOf(viewer).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), edit.getComponent().getClassName());
        // Edit passes the shown file's absolute path under "img".
        assertEquals(blue.getAbsolutePath(), edit.getStringExtra("img"));
    }
}
