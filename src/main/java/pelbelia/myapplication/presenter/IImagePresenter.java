/*
 * Declares the image query plus a delete that takes a Context for the work done after removal.
 */
package pelbelia.myapplication.presenter;

import android.content.Context;

import java.util.ArrayList;

import pelbelia.myapplication.entity.PathInfo;

public interface IImagePresenter {
    ArrayList<PathInfo> getAllShownImagesPath(Context context, String key);
    boolean deleteFile(String path, Context context);
}
