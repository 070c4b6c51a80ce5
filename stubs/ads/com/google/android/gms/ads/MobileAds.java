// Stand-in for Google Mobile Ads' MobileAds: the ad service is not rebuilt here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Does nothing here; the real SDK starts up on this call.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
