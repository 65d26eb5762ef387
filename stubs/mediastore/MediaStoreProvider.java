// Stand-in for the device's media provider, which the host has not (Robolectric's own one is
// empty): the start and the tests register it for MediaStore.AUTHORITY. Its rows are the image
// files (jpg, jpeg, png) under the external storage directory, read anew on every call.
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class MediaStoreProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * The image files sorted by path; a file's _id is its place in this list, counted from 1.
     */
    private static List<File> images() {
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), files);
        Collections.sort(files);
        return files;
    }

    private static void collect(File dir, List<File> files) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, files);
            } else if (child.getName().toLowerCase(Locale.ROOT).matches(".*\\.(jpe?g|png)")) {
                files.add(child);
            }
        }
    }

    /**
     * The selection is not read: every image is a row. The order follows "date_added ASC" or
     * "date_added DESC", where date_added is the file's last-modified time in seconds.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final List<File> files = images();
        List<File> rows = new ArrayList<>(files);
        if (sortOrder != null && sortOrder.trim().startsWith(MediaStore.Images.Media.DATE_ADDED)) {
            final int direction = sortOrder.trim().toUpperCase(Locale.ROOT).endsWith("DESC") ? -1 : 1;
            Collections.sort(rows, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return direction * Long.compare(a.lastModified() / 1000, b.lastModified() / 1000);
                }
            });
        }
        String[] columns = projection != null ? projection
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.Images.Media._ID, MediaStore.Images.Media.DATE_ADDED};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (File file : rows) {
            MatrixCursor.RowBuilder row = cursor.newRow();
            for (String column : columns) {
                if (MediaStore.MediaColumns.DATA.equals(column)) {
                    row.add(file.getAbsolutePath());
                } else if (MediaStore.Images.Media._ID.equals(column)) {
                    row.add(Collections.binarySearch(files, file) + 1);
                } else if (MediaStore.Images.Media.DATE_ADDED.equals(column)) {
                    row.add(file.lastModified() / 1000);
                } else {
                    row.add(null);
                }
            }
        }
        return cursor;
    }

    /**
     * A new row for a picture still to be taken: its Uri has the next free _id.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, images().size() + 1);
    }

    /**
     * Answers how many rows match "_data=?" (the file is not touched).
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Nothing is removed, unlike the device's media provider, which deletes the matching rows.
        int count = 0;
        for (File file : images()) {
            if (file.getAbsolutePath().equals(selectionArgs[0])) {
                count++;
            }
        }
        return count;
    }

    /**
     * This always reports no rows changed and stores nothing, unlike the device's media provider,
     * which writes the values into the matching rows.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
