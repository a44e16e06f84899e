package com.applovin.mediation.nativeAds;

import android.content.Context;

/**
 * Stand-in for AppLovin MAX's native ad loader. The real SDK throws on loadAd until it is
 * initialised with an SDK key, and offline it never answers, so this one answers every request
 * with "no fill" through the listener's failure callback.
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
