package com.appcore.listeners;

/**
 * What a screen does once AdHelper lets an action through: onAction gets the key and value that
 * were passed to showInterstitial; onStart runs when the AdHelper is created.
 */
public interface MenuListener {
    void onAction(int key, String value);

    void onStart();
}
