/*
 * Turns MediaStore image rows into PathInfo records and groups them for display by folder or by
 * month. getAllShownImagesPath queries the content provider and filters the rows by a key.
 * getDirectoy and getImageByMonth then keep one representative per folder or per month, with the
 * group's image count in fileNumber and the last folder name in subParent. The helpers scan lists
 * linearly, so grouping n images takes about n squared comparisons.
 */
package pelbelia.myapplication.models;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import pelbelia.myapplication.common.Constants;
import pelbelia.myapplication.common.Util;
import pelbelia.myapplication.entity.PathInfo;

public class GetImageModel implements IGetImageModel {

    /**
     * Reports whether a group for currentPath's folder is already in pathInfoList. A null list
     * counts as already added, so nothing gets added to it. An empty list returns false, so the
     * first item is added.
     */
    private static boolean checkAdded(PathInfo currentPath, ArrayList<PathInfo> pathInfoList) {
        if (pathInfoList == null) {
            return true;
        }

        if (pathInfoList.size() < 1) {
            return false;
        }

        for (PathInfo pathInfo : pathInfoList) {
            if (currentPath.getDirectory().equals(pathInfo.getDirectory())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Follows the same rule as checkAdded, but two images match when their
     * Util.getMonthYearImageAdded keys are equal.
     */
    private static boolean checkAddedByMonth(PathInfo currentPath, ArrayList<PathInfo> pathInfoList) {
        if (pathInfoList == null) {
            return true;
        }

        if (pathInfoList.size() < 1) {
            return false;
        }

        for (PathInfo pathInfo : pathInfoList) {
            if (Util.getMonthYearImageAdded(currentPath).equals(Util.getMonthYearImageAdded(pathInfo))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts the files whose folder is dir itself.
     */
    private static int countFiles(String dir, ArrayList<PathInfo> pathInfoList) {
        if (pathInfoList == null || pathInfoList.size() < 1) {
            return 0;
        }
        int countFiles = 0;
        for (PathInfo pathInfo : pathInfoList) {
            if (dir.equals(new File(pathInfo.getFullFileName()).getParent())) {
                countFiles++;
            }
        }
        return countFiles;
    }

    private static int countFilesByMonth(PathInfo info, ArrayList<PathInfo> pathInfoList) {
        if (pathInfoList == null || pathInfoList.size() < 1) {
            return 0;
        }
        int countFiles = 0;
        for (PathInfo pathInfo : pathInfoList) {
            if (Util.getMonthYearImageAdded(info).equals(Util.getMonthYearImageAdded(pathInfo))) {
                countFiles++;
            }
        }
        return countFiles;
    }

    @Override
    public ArrayList<PathInfo> getImageByMonth(ArrayList<PathInfo> pathInfoList) {
        ArrayList<PathInfo> groups=new ArrayList<>();
        if (pathInfoList != null && !pathInfoList.isEmpty()) {
            for(PathInfo path : pathInfoList) {
                PathInfo newPathInfo = new PathInfo();
                File f = new File(path.getFullFileName());
                newPathInfo.setPath(f.getAbsolutePath());
                newPathInfo.setDirectory(f.getParent());
                newPathInfo.setDate(path.getDate());

                newPathInfo.setFullFileName(path.getFullFileName());
                // The count is recomputed for every input item, even once the month is already
                // grouped. Only the first item of each month is kept, so its fileNumber is that
                // month's total.
                newPathInfo.setFileNumber(countFilesByMonth(newPathInfo,pathInfoList));
                // Takes the last segment of the folder path, e.g. /storage/emulated/0/DCIM/Camera
                // gives Camera. A folder string with no separator is used whole.
                String substring=f.getParent().lastIndexOf(File.separator)!=-1?f.getParent().substring(f.getParent().lastIndexOf(File.separator) +1,f.getParent().length()):f.getParent();
                newPathInfo.setSubParent(substring);
                // Keeps the first image seen for each month, so with date-sorted input the
                // representative is the first image in that sort order.
                if (!checkAddedByMonth(newPathInfo,groups)){
                    groups.add(newPathInfo);
                }
            }
            return groups;
        }
        // Null or empty input gives null, not an empty list, so callers must check for null.
        return null;
    }

    @Override
    public ArrayList<PathInfo> getDirectoy(ArrayList<PathInfo> pathInfoList) {
        ArrayList<PathInfo> groups=new ArrayList<>();
        if (pathInfoList != null && !pathInfoList.isEmpty()) {
            for(PathInfo path : pathInfoList) {
                PathInfo newPathInfo = new PathInfo();
                File f = new File(path.getFullFileName());
                newPathInfo.setPath(f.getAbsolutePath());
                newPathInfo.setDirectory(f.getParent());
                newPathInfo.setFullFileName(path.getFullFileName());
                // Counts every input file in this exact folder, e.g. three images directly under
                // .../Camera give 3. Images in its subfolders are not counted.
                newPathInfo.setFileNumber(countFiles(f.getParent(),pathInfoList));
                String substring=f.getParent().lastIndexOf(File.separator)!=-1?f.getParent().substring(f.getParent().lastIndexOf(File.separator) +1,f.getParent().length()):f.getParent();
                newPathInfo.setSubParent(substring);
                // Keeps only the first image of each folder as that folder's entry.
                if (!checkAdded(newPathInfo,groups)){
                    groups.add(newPathInfo);
                }
            }
            return groups;
        }
        return null;
    }
    @Override
    public ArrayList<PathInfo> getAllShownImagesPath(Context context, String key) {
        ArrayList<PathInfo> listOfAllImages = new ArrayList<>();
        Cursor cursor = null;

        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String absolutePathOfImage = null;
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATE_ADDED};

        // The stored sort setting is appended directly after the DATE_ADDED column name in the
        // ORDER BY clause.
        String sortOrder = MediaStore.Images.Media.DATE_ADDED+ Util.getValue(Constants.SORT,context,Constants.SORT_BY);
        cursor = context.getContentResolver().query(uri, projection, null,
                null,  sortOrder );

        int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        int column_index_date = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(Constants.datetime);

        try {
            while (cursor.moveToNext()) {
                absolutePathOfImage = cursor.getString(column_index_data);
                Date date;
                try{
                    // DATE_ADDED is in seconds, so it is multiplied by 1000 for Date, e.g.
                    // 1500000000 becomes 1500000000000 ms. An unparsable value falls back to the
                    // current time.
                    date= new Date(Long.parseLong(cursor.getString(column_index_date))*1000L);
                } catch (Exception ex){
                    date = new Date();
                }

                File f = new File(absolutePathOfImage);
                PathInfo pathInfo = new PathInfo();
                pathInfo.setDate(simpleDateFormat.format(date));
                pathInfo.setFullFileName(absolutePathOfImage);

                // The view setting is read for every row. If it equals VIEW_BY_MONTH, the key is
                // matched against the formatted date; otherwise it is matched against the absolute
                // path. In both modes, files no longer on disk are skipped.
                if(!(Constants.VIEW_BY_MONTH.equals(Util.getValue(Constants.VIEW_BY_MONTH,context,Constants.VIEW_BY_MONTH)))){
                    if (f.exists() && f.getAbsolutePath().contains(key)) {
                        listOfAllImages.add(pathInfo);
                    }
                } else{
                    if (f.exists() && pathInfo.getDate().contains(key)) {
                        listOfAllImages.add(pathInfo);
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            // The cursor is closed whether the loop ends normally or an exception stops it early.
            // In the second case the rows collected so far are still returned.
            if (cursor != null) {
                cursor.close();
            }
        }
        return listOfAllImages;
    }

    @Override
    public boolean deleteFile(String path){
        File f = new File(path);
        // Returns false if the file could not be deleted, including when it does not exist.
        return (f.delete());
    }

    @Override
    public ArrayList<String> filterImages (ArrayList<String> images, String key){
        ArrayList<String> filterImages = new ArrayList<String>();

        if (images==null || images.isEmpty()){
            return null;
        }

        for (String path:images){
            File f = new File(path);
            // Matches the file name only, not the folder path, e.g. key IMG keeps /a/IMG_1.jpg but
            // not /IMG/a.jpg.
            if (f.getName().contains(key)){
                filterImages.add(path);
            }
        }

        return filterImages;
    }
}
