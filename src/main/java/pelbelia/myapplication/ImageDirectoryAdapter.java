/*
 * Binds a list of PathInfo entries to a RecyclerView: each entry gets one tile with a thumbnail
 * from the shared ImageLoader and a caption ending in its file count. The caption is chosen per
 * bind from a stored setting, so a changed setting shows as rows are bound again.
 */
package pelbelia.myapplication;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

import pelbelia.myapplication.common.Constants;
import pelbelia.myapplication.common.Util;
import pelbelia.myapplication.entity.PathInfo;

public class ImageDirectoryAdapter extends RecyclerView.Adapter<ImageDirectoryAdapter.ViewHolder> {

    private ArrayList<PathInfo> listDirectory;
    /**
     * Rebuilt from Util.getOptionImage on each bind.
     */
    private DisplayImageOptions options;
    private Context context;

    /**
     * Keeps the given list itself, not a copy; a null list gives zero rows.
     */
    public ImageDirectoryAdapter(ArrayList<PathInfo> listDirectory, Context context) {
        this.listDirectory = listDirectory;
      this.context = context;
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewpage_items, parent, false);
        ViewHolder vh = new ViewHolder(itemView);
        return vh;
    }

    public void onBindViewHolder(ViewHolder holder, final int position) {
        String imageUri = Constants.FILE_START + listDirectory.get(position).getFullFileName();
        final PathInfo info = listDirectory.get(position);
        // VIEW_BY_MONTH is passed both as the key and as the last argument, and the month caption
        // is used only when the returned value equals it.
        if(!Constants.VIEW_BY_MONTH.equals(Util.getValue(Constants.VIEW_BY_MONTH, context, Constants.VIEW_BY_MONTH) )) {
            // A folder entry named Camera with 12 files is captioned Camera(12).
            holder.txtInfor.setText(listDirectory.get(position).getSubParent() + "(" + listDirectory.get(position).getFileNumber() + ")");
        }
        else {
            holder.txtInfor.setText(Util.getMonthYearImageAdded(info)+ "(" + listDirectory.get(position).getFileNumber() + ")");
        }
        options = Util.getOptionImage();
        // All four listener callbacks are empty, so load progress and failures are not reported.
        ImageLoader.getInstance().displayImage(imageUri, holder.imageView, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // The grouping gives null for a gallery without images, which shows no group.
        return listDirectory == null ? 0 : listDirectory.size();
    }


    /**
     * Holds the thumbnail and caption views, looked up once for each inflated tile.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView txtInfor;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            txtInfor = (TextView) itemView.findViewById(R.id.tvInfo);
        }
    }
}
