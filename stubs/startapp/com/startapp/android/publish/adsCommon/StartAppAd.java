/*
 * Stand-in for the StartApp ad SDK's interstitial ad, an ad service that can't be had here:
 * only the members the app calls, and it shows no ads.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public void showAd() {
    }

    public void onBackPressed() {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
