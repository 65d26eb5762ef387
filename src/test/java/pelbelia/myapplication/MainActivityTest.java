/*
 * Robolectric tests that drive MainActivity through its drawer, settings dialog, search field and
 * group grid. setUp seeds three images through Gallery and starts `main`, so every test begins on
 * two month groups. Each test then acts through views or menu items and checks what the app
 * produced: started intents, toasts, dialogs, or values stored through Util. Settings apply only
 * when an activity starts, so several tests start a fresh MainActivity after saving. The
 * started-activity queue is drained as intents are checked, so the order of checks within a test
 * matters.
 */
package pelbelia.myapplication;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pelbelia.myapplication.common.Constants;
import pelbelia.myapplication.common.Util;
import pelbelia.myapplication.entity.PathInfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {
    /**
     * Started in setUp on the seeded images; tests that need settings applied at start open a
     * second instance instead of reusing this one.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Gallery.host();
        // The dates give two images in 2026-11 and one in 2026-10, and the folders give two under
        // Camera and one under Pictures; the expected labels "2026-11(2)", "2026-10(1)",
        // "Camera(2)" and "Pictures(1)" come from these counts.
        Gallery.image("DCIM/Camera/cat.png", Color.RED, "2026-11-03");
        Gallery.image("DCIM/Camera/dog.png", Color.GREEN, "2026-11-20");
        Gallery.image("Pictures/Catalog.png", Color.BLUE, "2026-10-05");
        // Seeding comes before the start so the first load already sees all three files.
        main = Gallery.startMain();
    }

    /**
     * Reads the "listAlbum" extra as PathInfo entries and reduces them to file names, in order, so
     * the assertions also check the order the app passed them in.
     */
    static List<String> names(Intent intent) {
        return Util.getFileName((ArrayList<PathInfo>) intent.getExtras().get("listAlbum"));
    }

    /**
     * Runs the menu item's action directly, as a tap would, without opening the drawer.
     */
    private void navigate(int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    /**
     * Opens settings, then clicks the given view ids in the latest dialog in the order given; with
     * no ids it only opens the dialog, so the caller can inspect its state.
     */
    private void clickInSettings(int... buttons) {
        navigate(R.id.nav_settings);
        // Runs pending main-thread work so the settings dialog is the latest dialog before its
        // views are looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int button : buttons) {
            ShadowDialog.getLatestDialog().findViewById(button).performClick();
        }
    }

    @Test
    public void start_groupsByMonthNewestFirst_headerShowsNewestImage() throws Exception {
        // dog.png, dated 2026-11-20, is the newest seed, which puts November first and makes the
        // header pixel GREEN.
        assertEquals(Arrays.asList("2026-11(2)", "2026-10(1)"), Gallery.labels(main));
        NavigationView drawer = (NavigationView) main.findViewById(R.id.nav_view);
        assertEquals(Color.GREEN, Gallery.pixel(drawer.getHeaderView(0).findViewById(R.id.imageViewHeader)));
    }

    /**
     * Drains the shared started-activity queue and keeps only runtime permission requests; a later
     * call sees only requests made after this one.
     */
    private static List<Intent> permissionRequests(MainActivity activity) {
        List<Intent> requests = new ArrayList<>();
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                requests.add(next);
            }
        }
        return requests;
    }

    @Test
    public void start_withoutPermissions_asksOnceForAll_andLoadsOnceReadIsGranted() throws Exception {
        // Only a newly built activity sees the denial, because `main` has already started with
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Empties the queue of intents left from setUp, so the count below holds only the new
        // activity's requests.
        shadowOf(main).clearNextStartedActivities();
        ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity denied = start.get();
        assertTrue(Gallery.labels(denied).isEmpty());
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        assertArrayEquals(asked, shadowOf(denied).getLastRequestedPermission().requestedPermissions);
        // All three permissions go in one request with code 1003, and exactly one request intent
        // must appear, not one per permission.
        assertEquals(1003, shadowOf(denied).getLastRequestedPermission().requestCode);
        List<Intent> requests = permissionRequests(denied);
        assertEquals(1, requests.size());
        // The system's dialog pauses the screen; the user denies camera and write, grants read.
        start.pause();
        // The grant and the result extras must agree: only READ is granted, in the same order as
        // the names asked for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(denied).receiveResult(requests.get(0), Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}));
        // Lets the load that the granted result triggers finish before the labels are read.
        Gallery.settle();
        assertEquals(Arrays.asList("2026-11(2)", "2026-10(1)"), Gallery.labels(denied));
        // The activity comes back from the system dialog with read granted, so no new request may
        // appear.
        start.resume();
        assertTrue(permissionRequests(denied).isEmpty());
    }

    @Test
    public void showByFolder_groupsAreFoldersWithCounts() throws Exception {
        // Show-by-directory takes effect only on a new start. Folder order is not fixed, so only
        // the count and membership are checked.
        clickInSettings(R.id.radioButton2ShơwByDirectory, R.id.save);
        List<String> labels = Gallery.labels(Gallery.startMain());
        assertEquals(2, labels.size());
        assertTrue(labels.containsAll(Arrays.asList("Camera(2)", "Pictures(1)")));
    }

    @Test
    public void tapOnGroup_opensViewerOnItsImagesNewestFirst() throws Exception {
        RecyclerView groups = (RecyclerView) main.findViewById(R.id.recycler_view_directory);
        // The first child is the newest group, "2026-11".
        Gallery.touch(groups.getChildAt(0), 20, 20, 20);
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(FullImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("2026-11", viewer.getStringExtra("directory"));
        // Inside the group, dog (Nov 20) comes before cat (Nov 3), newest first.
        assertEquals(Arrays.asList("dog.png", "cat.png"), names(viewer));
    }

    @Test
    public void search_filtersByNameInAnyCase_submitOpensAlbum_suggestionOpensViewer() throws Exception {
        SearchView search = (SearchView) main.findViewById(R.id.searchView);
        EditText field = (EditText) search.findViewById(R.id.search_src_text);
        shadowOf(main).clearNextStartedActivities();
        // No file name contains "zebra", so only the toast appears and nothing is started.
        search.setQuery("zebra", true); // with no view focused
        assertEquals("Not find image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        Gallery.touch(field, 10, 10, 10);
        shadowOf(main).setCurrentFocus(field); // Robolectric's activity does not follow the window's focus
        // "CAT" matches cat.png and Catalog.png regardless of case; submitting opens the album on
        // both.
        search.setQuery("CAT", true);
        Intent album = shadowOf(main).getNextStartedActivity();
        assertEquals(DirectoryActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(Arrays.asList("cat.png", "Catalog.png"), names(album));

        ((SearchView.SearchAutoComplete) field).getOnItemClickListener().onItemClick(null, null, 1, 1);
        // The suggestion at position 1 opens the viewer at that position, on the same matches as
        // the search.
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(FullImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("id", -1));
        assertEquals(Arrays.asList("cat.png", "Catalog.png"), names(viewer));
    }

    @Test
    public void drawer_viewAllInformationCameraRatePrivacyShare() {
        navigate(R.id.nav_viewAll);
        Intent album = shadowOf(main).getNextStartedActivity();
        assertEquals(DirectoryActivity.class.getName(), album.getComponent().getClassName());
        // With no sort setting stored, all images are listed newest first.
        assertEquals(Arrays.asList("dog.png", "cat.png", "Catalog.png"), names(album));

        navigate(R.id.nav_Infor);
        String info = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // Only the prefix is checked, because the size that follows depends on the encoded files.
        assertTrue(info, info.startsWith("Number images: 3 items\n\nMemory Size: "));

        navigate(R.id.nav_Camera);
        Intent camera = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals(Uri.parse("content://media/external/images/media/4"), camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        navigate(R.id.nav_rate);
        // Rate and privacy each open their Constants link as the intent's data.
        assertEquals(Uri.parse(Constants.LINK), shadowOf(main).getNextStartedActivity().getData());
        navigate(R.id.PrivacyPolicy);
        assertEquals(Uri.parse(Constants.PROVCYPOLICY), shadowOf(main).getNextStartedActivity().getData());

        navigate(R.id.nav_share);
        // Share wraps the send intent in a chooser; the shared text is the same link as rate.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Constants.LINK, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void settings_saveIsFollowedByMainScreen_cancelStoresNothing() throws Exception {
        // Both view-by buttons are clicked, and month was clicked last, so the groups stay
        // monthly; saving stores column count 3 and sort SORT_BY1.
        clickInSettings(R.id.radioButton3, R.id.radioButton3Sort, R.id.radioButton2ShơwByDirectory, R.id.radioButton3ShowByMonth, R.id.save);
        assertEquals("3", Util.getValue(Constants.CLOUM, main, ""));
        assertEquals(Constants.SORT_BY1, Util.getValue(Constants.SORT, main, ""));
        clickInSettings();
        // Reopening the dialog shows the stored sort as checked.
        assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.radioButton3Sort)).isChecked());
        ShadowDialog.getLatestDialog().dismiss();
        MainActivity again = Gallery.startMain();
        RecyclerView groups = (RecyclerView) again.findViewById(R.id.recycler_view_directory);
        assertEquals(3, ((GridLayoutManager) groups.getLayoutManager()).getSpanCount());
        // SORT_BY1 is oldest first, so October now comes before November.
        assertEquals(Arrays.asList("2026-10(1)", "2026-11(2)"), Gallery.labels(again));

        // Cancel after changing columns and sort leaves both stored values as they were.
        clickInSettings(R.id.radioButton2, R.id.radioButton2Sort, R.id.cancel);
        assertEquals("3", Util.getValue(Constants.CLOUM, main, ""));
        assertEquals(Constants.SORT_BY1, Util.getValue(Constants.SORT, main, ""));

        // Stored as an earlier run of the app left them: the groups not touched keep them.
        Util.saveSettings(Constants.SORT, Constants.SORT_BY, main);
        Util.saveSettings(Constants.VIEW_BY_MONTH, "", main);
        // Only the column count is changed before saving.
        clickInSettings(R.id.radioButton2, R.id.save);
        assertEquals("2", Util.getValue(Constants.CLOUM, main, ""));
        assertEquals(Constants.SORT_BY, Util.getValue(Constants.SORT, main, ""));
        // The default passed is null, so getting "" proves the stored empty value was kept rather
        // than rewritten.
        assertEquals("", Util.getValue(Constants.VIEW_BY_MONTH, main, null));
    }

    @Test
    public void backTwiceQuickly_asksForRating_unlessRated() {
        main.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        // A quick second back shows the rating dialog instead of closing.
        main.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(main.isFinishing());

        // With RATING stored as "0", back closes the activity without asking.
        Util.saveSettings(Constants.RATING, "0", main);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
