package com.IxviLin.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.IxviLin.R;

import java.io.File;
import java.io.FileOutputStream;

public class FileUtil {

    /**
     * The file path of a picked picture, or null when it has none.
     */
    public String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Saves the bitmap as a PNG, under a new name without spaces (a memory's paths are joined by
     * spaces), in the picture folder. Returns its path, or null when it could not be written.
     */
    public String saveBitmap(Bitmap bitmap, Context context) {
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + context.getResources().getString(R.string.image_folder_name));
        try {
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File file = File.createTempFile("diary_", ".png", folder);
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
