package com.applovin.mediation.nativeAds;

import android.content.Context;

/**
 * Stand-in for AppLovin MAX's native ad loader, which needs an SDK key and a network: every request
 * answers "no fill".
 */
public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onNativeAdLoadFailed(adUnitId, "No fill");
    }
}
