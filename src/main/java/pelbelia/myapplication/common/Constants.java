/*
 * Holds app-wide values: numeric codes, swipe thresholds, image size, grid column count, sort
 * suffixes, settings keys, date patterns and filter names. Most fields are static but not final,
 * so any code can reassign them at run time.
 */
package pelbelia.myapplication.common;

import android.os.Environment;

public final class Constants {
    public static final int CAMERA = 1001;
    public static final int READ_EXTERNAL_STORAGE = 1003;
    public static final int WRITE_EXTERNAL_STORAGE = 1002;
    public static final int MY_SETTING = 1005;
    public static final int TIME_INTERVAL = 1400;
    /**
     * SWIPE_MIN_DISTANCE and SWIPE_THRESHOLD_VELOCITY are thresholds, named for swipe detection.
     */
    public static int SWIPE_MIN_DISTANCE = 30;
    public static int SWIPE_THRESHOLD_VELOCITY = 100;
    // image size
    public static int HEIGHT = 850;
    public static int WIDTH = 850;

    public static String FILE_START = "file://";
    /**
     * The sort suffixes begin with a space, so each can be appended to preceding text without
     * adding one.
     */
    public static String SORT_BY = " DESC";
    public static String SORT_BY1 = " ASC";
    public static String LINK = "https://play.google.com/store/apps/details?id=pelbelia.myapplication";
    // the number of the cloum in the main screen
    public static int NUMBER_COLUMN = 3;

    /**
     * Evaluated once, when the class is first loaded. Later changes to external storage are not
     * picked up unless the field is reassigned.
     */
    public static String CURRENT_DIRECTORY = Environment.getExternalStorageDirectory().toString() + "/new_type_images";

    public static String CLOUM = "CLOUM";
    public static String PIXEL = "PIXEL";
    public static String SORT = "SORT";
    public static String VIEW_BY_MONTH = "VIEW_BY_MONTH";
    public static String RATING = "RATING";

    /**
     * Uses underscores and hh, a 12-hour hour field.
     */
    public static String DATE_FORMAT = "yyyy_MM_dd_hh_mm_ss";
    public static String PROVCYPOLICY = "https://policies.example/2017/02/25/privacy-policy-4/";
    public static String datetime = "yyyy-MM-dd hh:mm:ss";

    public static String ACCOUNT_STARTAPP = "YOUR_STARTAPP_ACCOUNT_ID";

    public static int MEMORY_HEAP = 52428800;

    public static String STOP_HIDDEN_MENU = "STOP_HIDDEN_MENU";

    public static String BLUR = "Blur";
    public static String ColorFilter = "ColorFilter";
    public static String BrightnessFilter = "BrightnessFilter";
    public static String ContrastFilter = "ContrastFilter";
    public static String BLURAndGrayscale = "blurAndGrayscale";

}
