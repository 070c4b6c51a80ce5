// Stand-in for Google Mobile Ads' AdView: the ad service is not rebuilt here.
// It is an empty view; loadAd shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike the real AdView, this requests and shows no ad.
     */
    public void loadAd(AdRequest request) {
    }
}
