package pelbelia.myapplication;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mediastore.MediaStoreProvider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the start and the tests share: images laid in external storage, the host's media store,
 * the permission a user grants, the app started as the launcher starts it, and a finger.
 */
public class Gallery {

    /**
     * Registers the media-store stand-in and grants storage reading, as a user would.
     */
    public static void host() {
        // Registered under MediaStore.AUTHORITY, so the app's media queries reach this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Writes a 40 x 30 PNG of one colour under external storage, last modified at the given
     * "yyyy-MM-dd" date.
     */
    public static File image(String path, int color, String date) throws Exception {
        // The path is relative to external storage, and missing folders are created.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The last-modified time orders the images, newest first. The date is parsed at midnight
        // in the default time zone.
        file.setLastModified(new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime());
        return file;
    }

    /**
     * Starts the launcher's activity from the launcher's intent, and lets its images load.
     */
    public static MainActivity startMain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is taken from the launcher intent, so the test starts whatever the manifest
        // launches. The cast below fails unless that is MainActivity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        settle();
        return (MainActivity) activity;
    }

    /**
     * The label of each group on the main screen, in order.
     */
    public static List<String> labels(MainActivity main) {
        RecyclerView groups = (RecyclerView) main.findViewById(R.id.recycler_view_directory);
        List<String> labels = new ArrayList<>();
        // Only groups laid out on screen are children, so only their labels are collected.
        for (int i = 0; i < groups.getChildCount(); i++) {
            labels.add(((TextView) groups.getChildAt(i).findViewById(R.id.tvInfo)).getText().toString());
        }
        return labels;
    }

    /**
     * Starts the activity that the given one asked for, with the intent it sent.
     */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails the test if another activity was started.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Runs the main looper for about a second, of the real clock and of the looper's, so that
     * images loaded on other threads reach their views and fade in.
     */
    public static void settle() throws InterruptedException {
        // Ten steps of 100 ms: the sleeps let other threads finish, and the idling runs what they
        // posted, timers included.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Draws the view (under NATIVE graphics with real pixels). Fresco's fade-in starts at the first
     * drawing after its image arrives, which may be the second; the third, a second later, shows
     * its end.
     */
    public static Bitmap draw(View view) throws Exception {
        // The view must already be laid out: a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 3; i++) {
            settle();
            view.draw(new Canvas(bitmap));
        }
        return bitmap;
    }

    /**
     * The colour at the middle of the view as drawn.
     */
    public static int pixel(View view) throws Exception {
        // The middle pixel, for example (360, 480) in a view of 720 x 960.
        return draw(view).getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    public static void screenshot(Activity activity, File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            draw(activity.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * A finger through the window: down at the view's point (x, y), moving to (toX, y) in 20 ms
     * and up there, then 100 ms pass. With toX = x it is a tap; two taps make a double tap.
     */
    public static void touch(View view, float x, float y, float toX) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        long time = SystemClock.uptimeMillis();
        // Window coordinates are the view's offset plus (x, y). All four events share one down
        // time, so they form one gesture.
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        // A move at the midpoint: from 100 to 500 it passes 300 at 10 ms.
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, at[0] + (x + toX) / 2, at[1] + y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, at[0] + toX, at[1] + y, 0));
        // The up comes at the same time and place as the last move. A move of 400 pixels in 20 ms
        // counts as a fling, and one of 0 pixels as a tap.
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, at[0] + toX, at[1] + y, 0));
        // The 100 ms lets the detector's delayed tap callbacks run. Two touches in a row still
        // come close enough together to make a double tap, as the viewer tests rely on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
