package com.appcore.ads;

/**
 * The app's settings. imageBaseUrl is the image server (lists under "lists/", images under
 * imageFolder); runs and tests set its port.
 */
public class AppConfig {
    public static String storeMarketUrl = "market://details?id=com.CalbeRio.GoodNightQuotes";
    public static String storeWebUrl = "https://play.google.com/store/apps/details?id=com.CalbeRio.GoodNightQuotes";
    public static String imageBaseUrl = "http://localhost:8080/";
    public static String imageFolder = "wallpapers/";

    // The today panel: three parallel arrays.
    public static boolean todayEnabled = true;
    public static int todayTitleMode = 1;
    public static boolean todayOverridden = false;
    public static String[] todayImages = {"1.png", "4.png", "6.png"};
    public static String[] todayCategories = {"good_night", "sweet_dreams", "moon_stars"};
    public static String[] todayItemIds = {"1", "4", "6"};
    public static boolean openedFromToday;
    public static int currentHour;

    public static boolean inMultiWindowMode;
    public static boolean appOpenAdAllowed = true;
    public static boolean galleryAdDisabled = false;
    public static boolean secondaryAdEnabled = true;
    public static boolean adInterval = true;
    public static boolean drawerClosedOnStart = false;

    // The exit dialog: 1 the text ad below, 2 the native ad area, else either at random.
    public static int exitDialogType = 0;
    public static boolean dialogAdsEnabled = true;
    public static String exitAdTitle = "Enjoying the wallpapers?";
    public static String exitAdBody = "Tap here to rate GoodNight Quotes.";
    public static String exitAdUrl = storeWebUrl;

    public static String imageUrl(String category, String image) {
        return imageBaseUrl + imageFolder + category + "/" + image;
    }
}
