/*
 * Pages through images given by file path, one scaled bitmap per page, and opens a full image
 * viewer when any page is tapped. The constructor reads the screen width from the host activity,
 * and each page's bitmap is scaled to that width. Each instantiateItem loads its file
 * synchronously, adds the inflated page to the container and returns it as the page key for
 * isViewFromObject and destroyItem.
 */
package com.IxviLin.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.IxviLin.R;
import com.IxviLin.activity.DisplayMemory;
import com.IxviLin.activity.ShowAllImageViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Arrays;

public class ImagePagerAdapter2 extends PagerAdapter {

    private String []paths;
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    /**
     * Width in pixels of the default display; it is the target width of every scaled page image.
     */
    private int screenWidth = 0;

    public ImagePagerAdapter2(Context context, String []paths) {
        this.context = context;
        this.paths = paths;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        // The context must be a DisplayMemory activity, or this cast throws ClassCastException
        // during construction.
        screenWidth = ((DisplayMemory)context).getWindow().getWindowManager().getDefaultDisplay().getWidth();

    }
    @Override
    public int getCount() {
        return paths.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // True only for the very view instantiateItem returned; the cast requires that root to
        // be a LinearLayout.
        return view == (LinearLayout) object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = inflater.inflate(R.layout.pager_item, container, false);
        final ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);

        // loadImageSync blocks until the file is decoded and returns null when loading fails.
        Bitmap image = imageLoader.loadImageSync("file://" + paths[position]);
        final Bitmap resizedImage;
        if(image != null){
            // Scaled to screen width by a fixed height of 260 pixels, ignoring the source aspect
            // ratio.
            resizedImage = Bitmap.createScaledBitmap(image, screenWidth, 260, true);
        }else{
            // On a failed load the bitmap stays null, and setImageBitmap(null) leaves the page
            // empty.
            resizedImage = image;
        }

        imageView.setImageBitmap(resizedImage);

        container.addView(itemView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ShowAllImageViewPager.class);
                // The whole path array is passed, not just the tapped page, as an ArrayList so it
                // can travel as a Serializable extra; isDisplay is sent as 0.
                intent.putExtra("all_image_path", new ArrayList<String>(Arrays.asList(paths)));
                intent.putExtra("isDisplay", 0);
                context.startActivity(intent);
            }
        });

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view from instantiateItem; the cast requires pager_item's root to be a
        // LinearLayout.
        container.removeView((LinearLayout) object);
    }
}
