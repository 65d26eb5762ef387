/*
 * Binds a flat list of images to a grid of tiles, each with a thumbnail and a check box. Each
 * check box is tagged with its image's full path, so code handling the check box can map it back
 * to the file. Every bind initialises the shared ImageLoader with a default configuration built
 * from the stored context, then loads the image with the options from Util.getOptionImage.
 */
package pelbelia.myapplication;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

import pelbelia.myapplication.common.Constants;
import pelbelia.myapplication.common.Util;
import pelbelia.myapplication.entity.PathInfo;

public class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.ViewHolder> {

    private ArrayList<PathInfo> listImagesIn_Directory;
    private DisplayImageOptions options;
    private Context context;

    public ImagesAdapter(ArrayList<PathInfo> album, Context context) {
        listImagesIn_Directory = album;
        this.context = context;
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.album_grid, parent, false);
        ViewHolder vh = new ViewHolder(itemView);
        return vh;
    }

    public void onBindViewHolder(ViewHolder holder, final int position) {
        String imageUri = Constants.FILE_START + listImagesIn_Directory.get(position).getFullFileName();
        options = Util.getOptionImage();
        // Holders are not recycled, so a holder is never reused for another position and a check
        // box state cannot carry over to another image.
        holder.setIsRecyclable(false);
        // The tag is set again on every bind to this position's path.
        holder.chk.setTag((listImagesIn_Directory.get(position).getFullFileName()));
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        imageLoader.displayImage(imageUri, holder.imageView, options, new ImageLoadingListener() {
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
        // The list must be non-null, because its size is read directly.
        return listImagesIn_Directory.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * chk is package-visible, unlike imageView, so code in this package can reach the check box.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        CheckBox chk;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imagePhoto);
            chk = (CheckBox) itemView.findViewById(R.id.checkBox);
        }
    }
}
