/*
 * Shows a list of image files as a grid of thumbnails and reports which image the user taps. Each
 * row's file path gets the file-URI prefix and is handed to the shared ImageLoader with options
 * from Util. Taps go through the public IViewDetailImage callback. That callback must be assigned
 * before any thumbnail is tapped.
 */
package pelbelia.myapplication.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import pelbelia.myapplication.R;
import pelbelia.myapplication.common.Constants;
import pelbelia.myapplication.common.Util;
import pelbelia.myapplication.entity.PathInfo;

public class ImageDirectoryAdapter extends RecyclerView.Adapter<ImageDirectoryAdapter.MyViewHolder> {
    /**
     * Holds the caller's list, not a copy. Changes to it show once the adapter is notified.
     */
    private List<PathInfo> imageList;
    private DisplayImageOptions options;
    public IViewDetailImage iViewDetailImage;

    public ImageDirectoryAdapter(ArrayList<PathInfo> imageList) {
        this.imageList = imageList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_image_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final String imageUri = Constants.FILE_START + imageList.get(position).getFullFileName();
        // Options are fetched again on every bind and kept in the field. The last bind's options
        // are the ones held.
        options = Util.getOptionImage();
        // The listener captures this bind's position. A recycled holder gets a new listener on its
        // next bind.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the bare file path, not the file URI used for loading.
                iViewDetailImage.viewImage(imageList.get(position).getFullFileName());
            }
        });
        ImageLoader.getInstance().displayImage(imageUri, holder.imageView, options, new ImageLoadingListener() {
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

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    /**
     * Looks up the ImageView once per inflated row, so each bind reuses it without searching the
     * view tree.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public MyViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.images);
        }
    }

    public interface IViewDetailImage {
        public void viewImage(String path);
    }
}
