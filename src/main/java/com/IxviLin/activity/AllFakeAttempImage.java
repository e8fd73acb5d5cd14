package com.IxviLin.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.File;

/**
 * Shows the photos that CameraService took on wrong lock entries.
 */
public class AllFakeAttempImage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout photosLayout = new LinearLayout(this);
        photosLayout.setOrientation(LinearLayout.VERTICAL);
        File[] photos = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "DiaryFakeImage").listFiles();
        if (photos != null) {
            for (File photo : photos) {
                ImageView imageView = new ImageView(this);
                imageView.setAdjustViewBounds(true);
                imageView.setImageBitmap(BitmapFactory.decodeFile(photo.getAbsolutePath()));
                photosLayout.addView(imageView);
            }
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(photosLayout);
        setContentView(scrollView);
    }
}
