package com.appcore.ads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.appcore.listeners.MenuListener;

import java.util.Calendar;
import java.util.Random;

/**
 * Loads a screen's ads and lets its actions through to its MenuListener. Creating one sets
 * AppConfig.currentHour from the clock and calls the listener's onStart.
 */
public class AdHelper {
    public final Activity activity;
    public final MenuListener listener;
    private final Random random = new Random();

    public AdHelper(Activity activity, MenuListener listener) {
        this.activity = activity;
        this.listener = listener;
        AppConfig.currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        listener.onStart();
    }

    /** Loads a native ad into the placeholder; a failed load hides it. */
    public void loadAds(View adView, View placeholder) {
        MaxNativeAdLoader loader = new MaxNativeAdLoader("YOUR_AD_UNIT_ID", activity);
        loader.setNativeAdListener(new AdLoaderListener(this, (FrameLayout) placeholder));
        loader.loadAd();
    }

    /** The app names no interstitial SDK, so the action runs at once. */
    public void showInterstitial(int position, String action, int adType, boolean showAd) {
        listener.onAction(position, action);
    }

    public boolean isTodayOverridden() {
        return AppConfig.todayOverridden;
    }

    /** A random number from min to max, both included. */
    public int randomBetween(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }
}
