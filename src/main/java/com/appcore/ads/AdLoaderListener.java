package com.appcore.ads;

import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.nativeAds.MaxNativeAdListener;

/** Puts a loaded native ad into its placeholder, and hides the placeholder when none loads. */
public class AdLoaderListener extends MaxNativeAdListener {
    private final FrameLayout placeholder;

    public AdLoaderListener(AdHelper helper, FrameLayout placeholder) {
        this.placeholder = placeholder;
    }

    @Override
    public void onNativeAdLoaded(View nativeAdView) {
        placeholder.removeAllViews();
        placeholder.addView(nativeAdView);
        placeholder.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNativeAdLoadFailed(String adUnitId, String error) {
        placeholder.setVisibility(View.GONE);
    }
}
