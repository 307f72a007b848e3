/*
 * Stand-in for the StartApp ad SDK, an ad service that can't be had here:
 * only the members the app calls, and it shows no ads.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
