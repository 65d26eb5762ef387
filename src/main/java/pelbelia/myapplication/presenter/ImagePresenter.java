/*
 * Serves the image query through a new GetImagePresenter on every call, and deletes files through
 * its own GetImageModel.
 */
package pelbelia.myapplication.presenter;

import android.content.Context;

import java.util.ArrayList;

import pelbelia.myapplication.common.Util;
import pelbelia.myapplication.entity.PathInfo;
import pelbelia.myapplication.models.GetImageModel;
import pelbelia.myapplication.models.IGetImageModel;

public class ImagePresenter implements IImagePresenter {

    private IGetImageModel model;

    public ImagePresenter() {
        this.model = new GetImageModel();
    }

    @Override
    public ArrayList<PathInfo> getAllShownImagesPath(Context context,String key) {
        return new GetImagePresenter().getAllShownImagesPath(context,key);
    }

    @Override
    public boolean deleteFile(String path, Context context){
        boolean result = model.deleteFile(path);
        // Util.scanFile runs only after the file was actually removed; a failed delete returns
        // false without calling it.
        if(result){
            Util.scanFile(path,context);
        }
        return result;
    }
}
