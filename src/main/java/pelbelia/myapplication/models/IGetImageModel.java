/*
 * Declares the image operations the presenters call: the MediaStore query, file deletion, grouping
 * by folder or by month, and filtering by file name.
 */
package pelbelia.myapplication.models;

import android.content.Context;

import java.util.ArrayList;

import pelbelia.myapplication.entity.PathInfo;

public interface IGetImageModel {
    ArrayList<PathInfo> getAllShownImagesPath(Context context, String key);
    boolean deleteFile(String path);
    ArrayList<PathInfo> getDirectoy(ArrayList<PathInfo> pathInfoList);
    ArrayList<PathInfo>  getImageByMonth(ArrayList<PathInfo> pathInfoList);
    ArrayList<String> filterImages (ArrayList<String> images, String key);
}
