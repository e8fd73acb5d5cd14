package com.IxviLin.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.IxviLin.paint.BackgroundHolder;
import com.IxviLin.util.FileUtil;

/**
 * Picks a picture and sets it as the drawing's background.
 */
public class TrunculateActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pickPhoto = new Intent(Intent.ACTION_PICK);
        pickPhoto.setType("image/*");
        startActivityForResult(pickPhoto, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            String path = new FileUtil().getPathFromUri(this, data.getData());
            BackgroundHolder.drawingLayout.setBackgroundDrawable(Drawable.createFromPath(path));
        }
        finish();
    }
}
