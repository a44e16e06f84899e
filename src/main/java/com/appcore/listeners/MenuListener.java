package com.appcore.listeners;

/** A screen's actions: onAction gets what showInterstitial let through; onStart runs first. */
public interface MenuListener {
    void onAction(int position, String action);

    void onStart();
}
