/*
 * Initializes the StartAppSDK library once, when the application process starts, before any
 * activity runs.
 */
package com.IxviLin;

import android.app.Application;

import com.startapp.android.publish.StartAppSDK;

public class HandyDiary extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        StartAppSDK.init(this, "YOUR_STARTAPP_ACCOUNT_ID", "YOUR_STARTAPP_APP_ID", false);
    }
}
