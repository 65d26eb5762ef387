/*
 * Declares the query, grouping and filtering calls, matching IGetImageModel without deleteFile, so
 * an implementation can forward each call unchanged.
 */
package pelbelia.myapplication.presenter;

import android.content.Context;

import java.util.ArrayList;

import pelbelia.myapplication.entity.PathInfo;

public interface IGetImagePresenter {
    ArrayList<PathInfo> getAllShownImagesPath(Context context, String key);
    ArrayList<PathInfo> getDirectoy(ArrayList<PathInfo> pathInfoList);
    ArrayList<PathInfo> getImageByMonth(ArrayList<PathInfo> pathInfoList);
    ArrayList<String> filterImages (ArrayList<String> images, String key);
}
