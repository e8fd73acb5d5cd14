/*
 * Shows image files from one folder on external storage as a grid of fixed-size square cells. The
 * constructor builds the folder path from a string resource and sets up the shared image loader
 * and display options. getView recycles cells through a ViewHolder, sizes each cell, then asks the
 * loader to load the file into it asynchronously.
 */
package com.IxviLin.adapter;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.IxviLin.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

public class ImageGridAdapter extends ArrayAdapter {

    private int layoutResource;
    private View currentView;
    private LayoutInflater inflater;
    private Context context;
    /**
     * File names relative to imageDir, not full paths; getView joins each name onto the folder.
     */
    private String[] paths;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    private File imageDir;
    /**
     * Pixel size applied as both width and height of every cell's ImageView.
     */
    private int imageSize;


    public ImageGridAdapter(Context context, int layoutResourceId, String[] paths , int imageSize) {
        // The superclass receives the same array, so its count and item lookups follow paths.
        super(context, layoutResourceId, paths);
        this.layoutResource = layoutResourceId;
        this.context = context;
        this.paths = paths;
        this.imageSize = imageSize;

        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // getInstance returns the library's process-wide loader. ImagePagerAdapter2 and
        // MemoryListAdapter use this same instance and also call init with a default
        // configuration.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        // The folder is the external storage root plus the name in the image_folder_name string
        // resource.
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getResources().getString(R.string.image_folder_name);
        imageDir = new File(dir);
        // Shows place_holder while a file is loading and caches decoded images on disk.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.place_holder)
                .cacheOnDisk(true)
                .build();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        currentView = convertView;
        ViewHolder viewHolder;
        if (convertView == null) {

            viewHolder = new ViewHolder();
            currentView = inflater.inflate(layoutResource, parent, false);
            viewHolder.imageView = (ImageView) currentView.findViewById(R.id.image_item);
            currentView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) currentView.getTag();
        }

        // Set on every bind so recycled cells are resized too.
        viewHolder.imageView.getLayoutParams().width = imageSize;
        viewHolder.imageView.getLayoutParams().height = imageSize;
        imageLoader.displayImage("file://" + imageDir.getAbsolutePath() + "/" + paths[position], viewHolder.imageView, displayOptions);

        return currentView;
    }

    class ViewHolder {
        ImageView imageView;
    }
}
