/*
 * Collects static helpers for an image gallery screen set: saving views and copied files as JPEGs
 * in one app folder, registering them with the media store, sharing and opening them through
 * intents, and showing info dialogs and toasts. Small user settings such as sort order and menu
 * state live in one private SharedPreferences file, written by saveSettings and read by getValue.
 * Image display goes through the shared Universal Image Loader singleton, which must be
 * initialised with initImageLoader or showProfile before any image is shown. Sorting and info
 * dialogs parse PathInfo date strings with the Constants.datetime pattern.
 */
package pelbelia.myapplication.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sdsmdg.tastytoast.TastyToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import pelbelia.myapplication.DirectoryActivity;
import pelbelia.myapplication.FullImageActivity;
import pelbelia.myapplication.MainActivity;
import pelbelia.myapplication.R;
import pelbelia.myapplication.entity.PathInfo;

public class Util {
    /**
     * Name of the private preferences file shared by saveSettings, getValue and every
     * setting-driven branch below.
     */
    public static final String mypreference = "imageAlbymmy";
    public static boolean isNwConnected(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection at all, so the null check comes first and the
        // result is false.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null
                && activeNetwork.isConnectedOrConnecting();
    }

    public static void saveSettings(String sKey, String sValue, Context context) {
        SharedPreferences pre = context.getSharedPreferences(mypreference,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putString(sKey, sValue);
        // commit writes synchronously, so a getValue call made right after sees the new value.
        editor.commit();
    }

    public static String createDirectory() {
        File folder = new File(Constants.CURRENT_DIRECTORY);
        if (!folder.exists()) {
            // mkdir creates only the last path level, and the constant path is returned whether or
            // not creation succeeded.
            folder.mkdir();
        }
        return Constants.CURRENT_DIRECTORY;
    }


    public static void shareImage(String imagePath, Context context){
        final File file = new File(imagePath);
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, "File Name:" + file.getName());
        // The stream is a file Uri of the raw path, and the file name also goes into the text
        // extra for targets that show text.
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        share.setType("image/jpeg");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(share, "Share Image"));

    }

    public static String getFileName(){
        SimpleDateFormat sdf = new SimpleDateFormat(Constants.DATE_FORMAT);
        // Callers use this timestamp as a base file name, so two saves in the same formatted time
        // unit get the same name and the later write replaces the earlier file.
        String currentDateandTime = sdf.format(new Date());
        return currentDateandTime;
    }

    /**
     * Returns the saved file's path, or an empty string when the capture or write fails.
     */
    public static String saveImage(Context context, View v){
        String fullImagePath = "";
        try{
            fullImagePath = createDirectory() + "/" + getFileName() + ".jpg";
            v.setDrawingCacheEnabled(true);
            // The cache is copied before it is disabled, because disabling the drawing cache
            // destroys the cached bitmap the copy is taken from.
            Bitmap myDrawingCache = Bitmap.createBitmap(v.getDrawingCache());
            v.setDrawingCacheEnabled(false);
            File file = new File(fullImagePath);
            FileOutputStream ostream = new FileOutputStream(file);
            // Quality 100 keeps the most JPEG detail; a null drawing cache or an OutOfMemoryError
            // lands in the Throwable catch below.
            myDrawingCache.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
            ostream.flush();
            ostream.close();
            addImageToMediaLibrary(context, fullImagePath);
        }catch (Throwable e){
            fullImagePath = "";
        }
        return fullImagePath;
    }

    public static void addImageToMediaLibrary(Context context, String imagePath) {
        Intent scanFileIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        File file = new File(imagePath);
        Uri fileUri = Uri.fromFile(file);
        scanFileIntent.setData(fileUri);
        // The scan broadcast makes the new file show up in gallery apps without waiting for a full
        // media rescan.
        context.sendBroadcast(scanFileIntent);
    }

    public static boolean checkExisted(String url){
        File file = new File(url);
        return file.exists();
    }

    public static void showProfile(CircleImageView civProfile, String link, Context mContext){
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The top margin is the status bar height plus 15 pixels, so the avatar sits below the
        // status bar.
        lp.setMargins(0, Util.getStatusBarHeight(mContext) + 15, 0, 15);
        civProfile.setLayoutParams(lp);
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The loader must be initialised before displayImage, so the default configuration is
        // applied here on each call.
        imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
        DisplayImageOptions options = Util.getOptionImage();
        imageLoader.displayImage(Constants.FILE_START + link, civProfile, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    public static int getStatusBarHeight(Context mContext) {
        int statusBarHeight = 0;
        // The height comes from the platform dimen resource; when the identifier lookup returns 0,
        // the method returns 0.
        final int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);
        }

        return statusBarHeight;
    }

    public static void openLink(Context mContext, String link){
        Uri uri = Uri.parse(link);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        // The link must be a full Uri with a scheme so that an app can resolve the view intent.
        mContext.startActivity(it);
    }

    public static String saveFile(Uri imagePath) {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        // Only the Uri path is used, so the Uri has to name a plain filesystem file for
        // FileInputStream to open.
        String filePathImage = imagePath.getPath();
        String fullImagePath = createDirectory() +  "/" + getFileName()+ ".jpg";
        try {
            in = new BufferedInputStream(new FileInputStream(filePathImage));
            out = new BufferedOutputStream(new FileOutputStream(
                    fullImagePath, false));
            byte[] buf = new byte[1024];
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            int len = in.read(buf);
            while (len != -1) {
                out.write(buf, 0, len);
                len = in.read(buf);
            }
            // This return value is delivered only after the finally block closes both streams; if
            // a close throws, the return in finally replaces it with an empty string.
            return fullImagePath;
        } catch (IOException e) {
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    public static void share(String message, String subject, Context mContext){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        // subject is used as the chooser title, not as a mail subject extra.
        mContext.startActivity(Intent.createChooser(sendIntent, subject));
    }

    public static void viewDirectory(Activity context, int position, ArrayList<PathInfo> paths, String directory) {
        Intent intent = new Intent(context, DirectoryActivity.class);
        intent.putExtra("id", 0);
        // The list goes as a parcelable list under listAlbum, next to the directory name; the id
        // extra is fixed at 0.
        intent.putParcelableArrayListExtra("listAlbum", paths);
        intent.putExtra("directory", directory);
        context.startActivity(intent);
    }

    public static void viewDirectory_fullScreen(Activity context, int position, ArrayList<PathInfo> paths, String directory) {
        final Intent i = new Intent(context, FullImageActivity.class);
        // position goes as id, an index into the paths list passed under listAlbum.
        i.putExtra("id", position);
        i.putExtra("listAlbum", paths);
        i.putExtra("directory", directory);
        context.startActivity(i);
    }

    public static String getValue(String key, Context context, String defaultValue){
        SharedPreferences shared = context.getSharedPreferences(mypreference, context.MODE_PRIVATE);
        return (shared.getString(key, defaultValue));
    }

    public static void viewHome(Activity context){
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK lets the main screen start from any context; no clearing flag is set, so
        // existing screens stay on the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Every view of the window shares its token, so the decor view serves even when no view has
     * focus.
     */
    public static void hideSoftKeyboard(Activity context) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                context.getWindow().getDecorView().getWindowToken(), 0);
    }

    public static void initImageLoader(Context mContext) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(mContext);
        // NORM_PRIORITY - 2 gives priority 3, so image loading threads yield to the UI thread.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        // MD5 names turn any image URL into a fixed-length, filesystem-safe disk cache file name.
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(Constants.MEMORY_HEAP);
        // Weak references let the garbage collector free cached bitmaps under memory pressure.
        config.memoryCache(new WeakMemoryCache());
        // LIFO loads the most recently requested images first, which suits fast scrolling lists.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);

        ImageLoader.getInstance().init(config.build());
    }

    public static TextView getTitleDialog(String title, Context mContext) {
        TextView titleTV = new TextView(mContext);
        titleTV.setText(title);
        titleTV.setBackgroundColor(mContext.getResources().getColor(
                R.color.txtColorBGr));
        // Padding is in pixels, while setTextSize below takes scaled pixels, 20sp.
        titleTV.setPadding(10, 20, 10, 20);
        titleTV.setGravity(Gravity.CENTER);
        titleTV.setTextColor(Color.WHITE);
        titleTV.setTextSize(20);
        return titleTV;
    }

    public static ArrayList<String> getFileName(List<PathInfo> pathes){
        ArrayList<String> namefiles = new ArrayList<>();
        // A null or empty list gives an empty list rather than null.
        if(pathes == null || pathes.isEmpty()) return namefiles;
        else {
            for (PathInfo p : pathes){
                // Only the last path segment is kept, so files with the same name in different
                // folders give duplicate entries.
                namefiles.add(new File(p.getFullFileName()).getName());
            }
        }
        return namefiles;
    }




    public static String readableFileSize(long size) {
        // Sizes of zero or below give "0" with no unit.
        if(size <= 0) return "0";
        final String[] units = new String[] { "B", "kB", "MB", "GB", "TB" };
        // digitGroups is the power of 1024 below the size: 1536 gives log10(1536)/log10(1024) ≈
        // 1.06, truncated to 1, so 1536/1024 prints "1.5 kB", while 1023 gives 0 and prints "1,023
        // B". The array ends at TB, index 4, so input must stay below 1024^5 bytes.
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public static void showInforFile(final Context mContext, String img_fullpath, ImageView imageShow) {

        AlertDialog dlg = new AlertDialog.Builder(mContext).create();
        dlg.setCustomTitle(getTitleDialog("File Info", mContext));
        File file = new File(img_fullpath);

        final StringBuilder builder = new StringBuilder();
        String path="File: "+file.getAbsolutePath();
        String size = "Size: "+ readableFileSize(file.length());
        // lastModified is milliseconds since the epoch, formatted with the same pattern
        // stringtoDate parses.
        String time = "Date: "+ new SimpleDateFormat(Constants.datetime).format(file.lastModified());
        // The dimensions are the drawable's intrinsic size in the view, so imageShow must already
        // hold a drawable.
        String wh = "Height x Width: " + imageShow.getDrawable().getIntrinsicHeight()+" x " +
                imageShow.getDrawable().getIntrinsicWidth();
        builder.append( path+ "\n\n");
        builder.append(time + "\n\n");
        builder.append(size + "\n\n");
        builder.append(wh);
        dlg.setMessage(builder);
        // The empty listener is enough, because an AlertDialog button dismisses the dialog on its
        // own.
        dlg.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dlg.show();

    }

    public static void showInfo(ArrayList<PathInfo> paths, Context context) {
        AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.setCustomTitle(getTitleDialog("Information", context));
        long size = 0;
        if (paths != null) {
            for (PathInfo folder : paths) {
                File src = new File(folder.getFullFileName());
                // File.length returns 0 for a missing file, so missing entries add nothing to the
                // total.
                size += src.length();
            }
        }
        // A null list is shown as 0 items and size "0".
        int nPaths = paths != null ? paths.size() : 0;
        String sizeTick = "Size: " + Util.readableFileSize(size);
        dlg.setMessage("Number images: " + nPaths + " items" + "\n\n" + "Memory "
                + sizeTick);
        dlg.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dlg.show();
    }

    public static void showInfoDirec(Context context, ArrayList<PathInfo> paths, String link) {
        AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.setCustomTitle(getTitleDialog("Information", context));
        long size = 0;
        if (paths != null) {
            for (PathInfo folder : paths) {
                File src = new File(folder.getFullFileName());
                size += src.length();
            }
        }
        int nPaths = paths != null ? paths.size() : 0;
        String sizeTick = "Size: " + Util.readableFileSize(size);
        // The preference defaults to VIEW_BY_MONTH, so when it was never saved the link is
        // labelled as a time, and any other saved value labels it as a folder name.
        String time = Constants.VIEW_BY_MONTH.equals(getValue(Constants.VIEW_BY_MONTH, context, Constants.VIEW_BY_MONTH))?"\n\nTime: ":"\n\nFolder Name: ";
        dlg.setMessage("Number images: " + nPaths + " items" + "\n\n" + "Memory "
                + sizeTick + time+ link);
        dlg.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dlg.show();
    }

    //mở chức năng camera của ứng dụng
    public static void openCamera(Activity mContext){
        ContentValues values = new ContentValues();
        // Inserting an empty row makes the media store create the target Uri that the camera app
        // writes its full-size picture into.
        Uri targetUri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, targetUri);
        // Request code 0 identifies this capture when the activity's onActivityResult is called.
        mContext.startActivityForResult(intent, 0);
    }

    public static void scanFile(String path, Context mContext){
        // Existing media store rows whose DATA column equals this path are deleted first, so the
        // scan below does not leave a stale or duplicate entry.
        mContext.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?", new String[]{path});
        // Tell the media scanner about the new file so that it is
        // immediately available to the user.
        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                .parse(Constants.FILE_START + path)));
    }

    public static DisplayImageOptions getOptionImage(){
        DisplayImageOptions displayOption = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
        return displayOption;
    }

    public static void openFolder(String folderLocation, Activity activity) {
        showToast("Delete failed, because requirement some permissions.", activity);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(Environment.getExternalStorageDirectory().getPath()+"/" + folderLocation + "/");
        intent.setDataAndType(uri,"*/*");
        activity.startActivity(Intent.createChooser(intent, "Open folder"));
    }

    public static String getMonthYearImageAdded(PathInfo pathInfo){
        // Returns the first seven characters of the date string; a string shorter than seven
        // characters throws StringIndexOutOfBoundsException.
        return pathInfo.getDate().substring(0, 7);
    }

    //Starts the task that hides the menu, unless it is already running.
    public static void hiddenMenu(AsyncTaskHiddenMenu asyncTaskHiddenMenu, LinearLayout lnContainerMenu, Context mContext){
        // hiddenMenu writes 0 and showMenu writes 1 under the same STOP_HIDDEN_MENU key.
        Util.saveSettings(Constants.STOP_HIDDEN_MENU, "0", mContext);
        if(asyncTaskHiddenMenu == null){
            asyncTaskHiddenMenu = new AsyncTaskHiddenMenu(lnContainerMenu, mContext);
        }
        // An AsyncTask runs only once, so execute is skipped while this instance is still running.
        if (asyncTaskHiddenMenu.getStatus() != AsyncTask.Status.RUNNING) {
            asyncTaskHiddenMenu.execute("");
        }}

    //show menu on screen
    public static void showMenu(LinearLayout lnContainerMenu, Context mContext, float aFlt){
        // aFlt is used as view alpha, from 0 fully transparent to 1 fully opaque.
        lnContainerMenu.setAlpha(aFlt);
        Util.saveSettings(Constants.STOP_HIDDEN_MENU, "1", mContext);
    }

    public static void sortListImage(Context context, List<PathInfo> data){
        // The sort setting defaults to SORT_BY, so only a saved SORT_BY1 value gives the
        // oldest-first order; anything else sorts newest first.
        if(Constants.SORT_BY1.equals(getValue(Constants.SORT, context, Constants.SORT_BY))) {//old -> new

            // The comparator compares lhs against rhs, so smaller timestamps come first.
            Collections.sort(data, new Comparator<PathInfo>() {
                @Override
                public int compare(PathInfo lhs, PathInfo rhs) {
                    // Each comparison parses both date strings again, so a sort parses every entry
                    // about log n times.
                    long time1 = stringtoDate(lhs.getDate()).getTime();
                    long time2 = stringtoDate(rhs.getDate()).getTime();
                    if (time1 > time2) {
                        return 1;
                    } else if (time1 == time2) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
        } else {

            Collections.sort(data, new Comparator<PathInfo>() {
                @Override
                public int compare(PathInfo lhs, PathInfo rhs) {
                    // The operands are swapped here, so newer items come first: lhs at time 100
                    // and rhs at time 200 give time1 = 200 > time2 = 100, return 1, and lhs sorts
                    // after rhs.
                    long time1 = stringtoDate(rhs.getDate()).getTime();
                    long time2 = stringtoDate(lhs.getDate()).getTime();
                    if (time1 > time2) {
                        return 1;
                    } else if (time1 == time2) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
        }
    }

    public static Date stringtoDate(String acceptdate){
        try {
            // A new SimpleDateFormat is built on each call, so no formatter state is shared
            // between threads.
            return new SimpleDateFormat(Constants.datetime).parse(acceptdate);
        }catch (Exception e){
            // A date that fails to parse becomes the current time, so such entries sort as the
            // newest.
            return new Date();
        }
    }

    public static void showToast(String mess, Context mContext) {
        TastyToast.makeText(mContext, mess, 2, 1);
    }
}
