package com.applovin.mediation.nativeAds;

import android.view.View;

/** Stand-in for AppLovin MAX's native ad listener (see MaxNativeAdLoader). */
public abstract class MaxNativeAdListener {

    public void onNativeAdLoaded(View nativeAdView) {
    }

    public void onNativeAdLoadFailed(String adUnitId, String error) {
    }
}
