// Stand-in for the StartApp ad SDK, which no registry serves: init does nothing, so no ad is shown.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

    public static void init(Context context, String accountId, String appId, boolean returnAds) {
    }
}
