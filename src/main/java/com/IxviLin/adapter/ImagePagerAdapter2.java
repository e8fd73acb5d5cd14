package com.IxviLin.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ac;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.IxviLin.R;
import com.IxviLin.activity.DisplayMemory;
import com.IxviLin.activity.ShowAllImageViewPager;
import com.b.a.b.d_2;
import com.b.a.b.e_2;

import java.util.ArrayList;
import java.util.Arrays;

public class ImagePagerAdapter2 extends ac {

    private String []paths;
    private Context context;
    private LayoutInflater inflater;
    private d_2 imageLoader;
    private int screenWidth = 0;

    public ImagePagerAdapter2(Context context, String []paths) {
        this.context = context;
        this.paths = paths;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = d_2.a();
        imageLoader.a(e_2.a(context));
        // Context must be a DisplayMemory; any other context throws ClassCastException here.
        screenWidth = ((DisplayMemory)context).getWindow().getWindowManager().getDefaultDisplay().getWidth();

    }
    @Override
    public int b() {
        return paths.length;
    }

    @Override
    public boolean a(View view, Object object) {
        // True only for the very view a(ViewGroup, int) returned; the cast requires that root to
        // be a LinearLayout.
        return view == (LinearLayout) object;
    }

    @Override
    public Object a(ViewGroup container, int position) {
        View itemView = inflater.inflate(R.layout.pager_item, container, false);
        final ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);

        Bitmap image = imageLoader.a("file://" + paths[position]);
        final Bitmap resizedImage;
        if(image != null){
            // Scaled to full screen width and a fixed 260 px height, ignoring aspect ratio, e.g.
            // 1000×1000 on a 720 px screen becomes 720×260.
            resizedImage = Bitmap.createScaledBitmap(image, screenWidth, 260, true);
        }else{
            // A null load stays null, leaving the ImageView empty.
            resizedImage = image;
        }

        imageView.setImageBitmap(resizedImage);

        // The page is added to the container before it is returned.
        container.addView(itemView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ShowAllImageViewPager.class);
                // Sends every path, not only the tapped one.
                intent.putExtra("all_image_path", new ArrayList<String>(Arrays.asList(paths)));
                intent.putExtra("isDisplay", 0);
                context.startActivity(intent);
            }
        });

        return itemView;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
