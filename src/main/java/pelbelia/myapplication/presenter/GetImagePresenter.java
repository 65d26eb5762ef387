/*
 * Passes the image query, grouping and filtering straight through to a GetImageModel created in
 * the constructor, adding no logic of its own. File deletion is not offered here.
 */
package pelbelia.myapplication.presenter;

import android.content.Context;

import java.util.ArrayList;

import pelbelia.myapplication.entity.PathInfo;
import pelbelia.myapplication.models.GetImageModel;
import pelbelia.myapplication.models.IGetImageModel;

public class GetImagePresenter implements IGetImagePresenter {
    /**
     * Each presenter owns its own model. GetImageModel has no fields, so separate instances behave
     * alike.
     */
    private IGetImageModel model;

    public GetImagePresenter() {
        this.model = new GetImageModel();
    }

    @Override
    public ArrayList<PathInfo> getAllShownImagesPath(Context context, String key) {
        return model.getAllShownImagesPath(context,key);
    }

    @Override
    public ArrayList<PathInfo> getDirectoy(ArrayList<PathInfo> pathInfoList) {
        return model.getDirectoy(pathInfoList);
    }

    @Override
    public ArrayList<PathInfo> getImageByMonth(ArrayList<PathInfo> pathInfoList) {
        return model.getImageByMonth(pathInfoList);
    }

    @Override
    public ArrayList<String> filterImages(ArrayList<String> images, String key) {
        return model.filterImages(images,key);
    }
}
