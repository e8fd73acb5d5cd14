package com.IxviLin.reminder;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

public class CameraService extends Service {

    private Camera camera;

    private int cameraId = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        capturePhoto();
        super.onStart(intent, startId);
    }

    public void capturePhoto() {
        try {
            // open the camera
            cameraId = findFrontCameraId();
            if (cameraId >= 0) {
                SurfaceView surfaceView = new SurfaceView(this);
                if (openCamera(cameraId)) {
                    camera.setPreviewDisplay(surfaceView.getHolder());
                    SurfaceTexture surfaceTexture = new SurfaceTexture(0);
                    camera.setPreviewTexture(surfaceTexture);
                    camera.startPreview();
                    Camera.Parameters params = camera.getParameters();
                    params.setJpegQuality(100);
                    camera.setParameters(params);
                    camera.takePicture(null, null, pictureCallback);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            try {
                Bitmap newBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                saveImage(newBitmap);
                releaseCamera();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void saveImage(final Bitmap finalBitmap) {
        Calendar cal = Calendar.getInstance();
        int ms = cal.get(Calendar.MILLISECOND);
        int sec = cal.get(Calendar.SECOND);
        int min = cal.get(Calendar.MINUTE);
        int hr = cal.get(Calendar.HOUR_OF_DAY);
        String fileName = "image_" + hr + min + sec + ms;

        String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "DiaryFakeImage";

        try {
            File photo = new File(folderPath);
            if (!photo.exists()) {
                photo.mkdirs();
            }
            File file = new File(photo, fileName);
            FileOutputStream fos = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 70, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            Log.e("error in saving image", e.getMessage());
        }
    }

    private boolean openCamera(final int id) {
        boolean isSucess = false;
        try {
            camera = Camera.open(id);
            if (camera != null) {
                isSucess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSucess;
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private int findFrontCameraId() {
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return -1;
    }
}
