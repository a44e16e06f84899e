/*
 * The home screen: it builds the layout, wires four buttons and an optional "today" image tile to
 * navigation through an AdHelper, shows an exit dialog with one of two ad layouts on back press,
 * and on creation keeps launch counters in a private preferences file to decide whether to show a
 * rating prompt. Button clicks and the tile hand an action name to adHelper.showInterstitial, and
 * the MenuListener given to the helper switches on those same names to start the target screen.
 * Most settings and flags live in static AppConfig fields that this class both reads and writes.
 * initViews runs in onCreate and again on every configuration change, each time replacing the
 * content view, the helper and all view fields.
 */
package com.CalbeRio.wallpaper.greetings.wishes_messages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.CalbeRio.GoodNightQuotes.R;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.appcore.ads.AdHelper;
import com.appcore.ads.AdLoaderListener;
import com.appcore.ads.AppConfig;
import com.appcore.listeners.MenuListener;
import com.appcore.ui.dialog.exit.ExitNoListener;
import com.appcore.ui.dialog.exit.ExitYesListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.rating.prompt.RatePrompt;
import com.safedk.android.utils.Logger;


public class Activity_Main extends AppCompatActivity implements View.OnClickListener {

    /**
     * These view fields are reassigned by every initViews call, so a reference kept from before a
     * configuration change points at a detached view.
     */
    public Button galleryButton, rateAppButton, privacyButton, shareButton;
    public ImageView gridImage;

    public RelativeLayout todayLayout;
    public TextView todayText;

    public ProgressBar todayProgress;

    /**
     * Passed as the position to showInterstitial and as POSITION_ID, so the slide screen opens on
     * the first today image.
     */
    public static final int DEFAULT_POSITION = 0;
    public AdHelper adHelper;

    /**
     * setContentView must come first, because every findViewById below searches the newly inflated
     * hierarchy; a fresh AdHelper is created on every call.
     */
    public final void initViews() {
        setContentView(R.layout.activity_main);
        // The action names handled here match the strings passed to adHelper.showInterstitial in
        // this class, so the actual navigation for gallery, privacy and today lives in this
        // callback, not in onClick.
        adHelper = new AdHelper(this, new MenuListener() {
            @Override
            public void onAction(int position, String action) {
                switch (action) {
                    case "gallery":
                        startActivitySafely(Activity_Main.this, new Intent(getApplicationContext(), NavigationDrawerMain.class));
                        break;
                    case "privacy":
                        startActivitySafely(Activity_Main.this, new Intent(Activity_Main.this, ActivityPrivacy.class));
                        break;
                    case "today":
                        // The flag is set before the slide screen starts, and the three extras are
                        // parallel arrays taken from AppConfig.
                        AppConfig.openedFromToday = true;
                        Intent intent = new Intent(getApplicationContext(), SlideImageActivity.class);
                        intent.putExtra("POSITION_ID", DEFAULT_POSITION);
                        intent.putExtra("IMAGE_ARRAY", AppConfig.todayImages);
                        intent.putExtra("IMAGE_CATNAME", AppConfig.todayCategories);
                        intent.putExtra("ITEMID", AppConfig.todayItemIds);
                        startActivitySafely(Activity_Main.this, intent);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onStart() {
                // isInMultiWindowMode exists only from API 24 (N); on older devices
                // AppConfig.inMultiWindowMode keeps whatever value it already had.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    AppConfig.inMultiWindowMode = isInMultiWindowMode();
                }
            }
        });
        // The banner container and the native placeholder are both handed to the helper, which
        // fills them.
        adHelper.loadAds(findViewById(R.id.adView), findViewById(R.id.fl_adplaceholder));

        galleryButton = findViewById(R.id.button_gallery);
        rateAppButton = findViewById(R.id.button_rateapp);
        privacyButton = findViewById(R.id.button_privacy);
        shareButton = findViewById(R.id.button_share);

        galleryButton.setOnClickListener(this);
        rateAppButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        gridImage = findViewById(R.id.img_r1c2);

        ImageView bannerImage = findViewById(R.id.banner);

        todayLayout = findViewById(R.id.rl_today);

        // When the today feature is on, the static banner is hidden and the tile is filled;
        // otherwise the tile layout and its spinner are hidden instead.
        if (AppConfig.todayEnabled) {
            bannerImage.setVisibility(View.GONE);
            todayText = findViewById(R.id.tv_today);
            // Hour buckets: 5 to 11 gives the morning string, 12 to 16 the afternoon, 17 to 19 the
            // evening, and everything else (20 to 23 and 0 to 4) the night string; for example
            // hour 19 gives today_ge and hour 4 gives today_gn.
            if (AppConfig.todayTitleMode == 1 && !adHelper.isTodayOverridden()) {
                int currentHour = AppConfig.currentHour;

                if (currentHour >= 5 && currentHour < 12) {
                    todayText.setText(R.string.today_gm);
                } else if (currentHour >= 12 && currentHour < 17) {
                    todayText.setText(R.string.today_ga);
                } else if (currentHour >= 17 && currentHour < 20) {
                    todayText.setText(R.string.today_ge);
                } else {
                    todayText.setText(R.string.today_gn);
                }
            } else {
                // A fixed literal is used when the title mode is not 1 or the helper reports an
                // override.
                todayText.setText("Today Selection");
            }
            todayProgress = findViewById(R.id.pb_today);

            // The spinner stays visible until one of the two Glide callbacks below hides it.
            todayProgress.setVisibility(View.VISIBLE);

            ImageView todayImage = findViewById(R.id.iv_today);
            todayImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Both todayCategories and todayImages need at least one element here, or indexing
            // element 0 throws.
            String url = AppConfig.imageUrl(AppConfig.todayCategories[0], AppConfig.todayImages[0]);
            RequestBuilder<Drawable> todayRequest = Glide.with(this).load(url);
            RequestListener<Drawable> listener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    todayProgress.setVisibility(View.GONE);
                    // Returning false lets Glide carry on with its normal failure handling, which
                    // is what applies the error drawable set below.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    todayProgress.setVisibility(View.GONE);
                    // Returning false lets Glide put the drawable into the ImageView itself.
                    return false;
                }
            };
            // listener() makes this listener the only one on the request
            todayRequest.listener(listener).error(R.drawable.bg_banner).into(todayImage);
            todayImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tile click goes through the interstitial flow with the action "today",
                    // which the MenuListener above turns into the slide screen launch.
                    adHelper.showInterstitial(DEFAULT_POSITION, "today", 3, AppConfig.secondaryAdEnabled);
                }
            });
        } else {
            todayLayout.setVisibility(View.GONE);
            // The spinner is still looked up here so the field is assigned on both branches.
            todayProgress = findViewById(R.id.pb_today);
            todayProgress.setVisibility(View.GONE);
        }
    }

    /**
     * A null intent is ignored; any other intent goes straight to startActivity, so an intent no
     * app can handle throws ActivityNotFoundException back to the caller, which is why the rate
     * button catches it.
     */
    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }

        activity.startActivity(intent);
    }

    /**
     * Both views come from the dialog's own content, so the caller must set a layout containing
     * adView and fl_adplaceholder first; onBackPressed calls this only after setting the banner
     * layout.
     */
    public final void loadDialogAd(Dialog dialog) {
        LinearLayout adsContainer = dialog.findViewById(R.id.adView);

        FrameLayout adPlaceHolder = dialog.findViewById(R.id.fl_adplaceholder);
        if (AppConfig.dialogAdsEnabled) {
            // The native ad result is delivered to an AdLoaderListener that holds the helper and
            // the placeholder to fill.
            MaxNativeAdLoader loader = new MaxNativeAdLoader("YOUR_AD_UNIT_ID", adHelper.activity);
            loader.setNativeAdListener(new AdLoaderListener(adHelper, adPlaceHolder));
            loader.loadAd();
        } else {
            adPlaceHolder.setVisibility(View.GONE);
            adsContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        Dialog dialog = new Dialog(this);
        switch (AppConfig.exitDialogType) {
            case 1:
                dialog.setContentView(R.layout.custom_exit_dialog);
                bindExitAds(dialog);
                break;
            case 2:
                dialog.setContentView(R.layout.custom_exit_dialog_banner);
                loadDialogAd(dialog);
                break;
            default:
                // For any exitDialogType other than 1 or 2, randomBetween(1, 2) picks the layout:
                // 1 gives the text-ad layout, any other result the banner layout.
                if (adHelper.randomBetween(1, 2) == 1) {
                    dialog.setContentView(R.layout.custom_exit_dialog);
                    bindExitAds(dialog);
                } else {
                    dialog.setContentView(R.layout.custom_exit_dialog_banner);
                    loadDialogAd(dialog);
                }
                break;
        }

        // Both exit layouts must contain button_yes and button_no, because they are looked up
        // after either branch.
        Button btnYes = dialog.findViewById(R.id.button_yes);
        Button btnNo = dialog.findViewById(R.id.button_no);
        btnYes.setOnClickListener(new ExitYesListener(this));
        btnNo.setOnClickListener(new ExitNoListener(this, dialog));
        dialog.show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        final boolean testMode = getResources()
                .getBoolean(R.bool.appirator_test_mode);
        // Test mode forces the prompt on every launch, ignoring the dontshow and rateclicked flags
        // and skipping all counters.
        if (shouldShowRateDialog() || testMode) {
            // A private prefs file named after the package plus ".appirater".
            SharedPreferences prefs = getSharedPreferences(getPackageName()
                    + ".appirater", MODE_PRIVATE);
            final SharedPreferences.Editor editor = prefs.edit();

            Log.i("AppiRater MARKET_URL",
                    ""
                            + Uri.parse(String.format(
                            getString(R.string.appirator_market_url),
                            getPackageName())));

            Log.i("AppiRater APP_NAME",
                    getString(R.string.app_name));

            if (testMode) {
                RatePrompt.show(Activity_Main.this,
                        editor);
            } else {
                // Every counter defaults to 0 on a first run, and a zero first-launch date means
                // it has not been recorded yet.
                long launch_count = prefs.getLong("launch_count", 0);
                Log.i("AppiRater COUNT", String.valueOf(launch_count));
                long event_count = prefs.getLong("event_count", 0);
                long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
                long date_reminder_pressed = prefs.getLong(
                        "date_reminder_pressed", 0);
                try {
                    int versionCode = this.getPackageManager().getPackageInfo(
                            getPackageName(), 0).versionCode;


                    Log.i("AppiRater VERSIONCODE",
                            String.valueOf(versionCode));
                    // A new app version starts the counters over
                    if (prefs.getInt("versioncode", 0) != versionCode) {
                        event_count = 0;
                        launch_count = 0;

                        editor.putInt("versioncode", versionCode);
                        editor.putLong("event_count", event_count);
                    }
                } catch (Exception ignored) {
                }

                // The count rises by one on every non-test creation, so the first-ever launch
                // stores 1.
                launch_count++;
                editor.putLong("launch_count", launch_count);
                if (date_firstLaunch == 0) {
                    date_firstLaunch = System.currentTimeMillis();
                    editor.putLong("date_firstlaunch", date_firstLaunch);
                }

                // The prompt needs enough launches and then either enough days since first launch
                // or enough events; with appirator_days_until_prompt of 10, the wait is 10 * 24 *
                // 60 * 60 * 1000L = 864,000,000 ms, with the L making the final multiply long.
                if (launch_count >= getResources().getInteger(
                        R.integer.appirator_launches_until_prompt)) {
                    Log.i("AppiRater LAUNCH",
                            String.valueOf(getResources().getInteger(
                                    R.integer.appirator_launches_until_prompt)));
                    if (System.currentTimeMillis() >= date_firstLaunch
                            + (getResources().getInteger(
                            R.integer.appirator_days_until_prompt)
                            * 24 * 60 * 60 * 1000L)
                            || event_count >= (getResources().getInteger(
                            R.integer.appirator_events_until_prompt)))
                        if (date_reminder_pressed != 0) {
                            long date_when_reminding = getResources()
                                    .getInteger(
                                            R.integer.appirator_days_before_reminding)
                                    * 24 * 60 * 60 * 1000L + date_reminder_pressed;
                            if (System.currentTimeMillis() >= date_when_reminding)
                                RatePrompt.show(Activity_Main.this,
                                        editor);
                        } else {
                            RatePrompt.show(Activity_Main.this,
                                    editor);
                        }
                }
                // commit writes the counters synchronously; it runs only on the non-test path,
                // while the test path leaves writing to RatePrompt.show with the editor it
                // receives.
                editor.commit();
            }
        }
    }

    /**
     * The text ad is shown only when dialog ads are enabled and both title and URL are non-null;
     * the body may still be null.
     */
    public final void bindExitAds(Dialog dialog) {
        RelativeLayout adsLayout = dialog.findViewById(R.id.dialog_ads);
        if (AppConfig.dialogAdsEnabled && AppConfig.exitAdTitle != null && AppConfig.exitAdUrl != null) {
            TextView adsTitle = dialog.findViewById(R.id.text_ads_title);
            TextView adsBody = dialog.findViewById(R.id.text_ads_body);
            LinearLayout adsBox = dialog.findViewById(R.id.ads_box);
            adsTitle.setText(AppConfig.exitAdTitle);
            adsBody.setText(AppConfig.exitAdBody);
            adsBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The ad link opens with ACTION_VIEW and no catch, so a URL nothing can handle
                    // throws from startActivitySafely.
                    startActivitySafely(Activity_Main.this, new Intent(Intent.ACTION_VIEW,
                            Uri.parse(AppConfig.exitAdUrl)));
                }
            });
        } else {
            adsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.button_gallery:
                // App-open ads are turned off before leaving for the gallery or the store, but not
                // for privacy or share.
                AppConfig.appOpenAdAllowed = false;
                adHelper.showInterstitial(DEFAULT_POSITION, "gallery", 1, !AppConfig.galleryAdDisabled);
                break;
            case R.id.button_rateapp:
                AppConfig.appOpenAdAllowed = false;
                try {
                    // The store URL is tried first; if no app handles it, the web URL is opened
                    // instead, and that second launch is not caught.
                    startActivitySafely(this, new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.storeMarketUrl)));
                } catch (ActivityNotFoundException e) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.storeWebUrl));
                    startActivitySafely(this, intent);
                }
                break;
            case R.id.button_privacy:
                adHelper.showInterstitial(DEFAULT_POSITION, "privacy", 3, AppConfig.secondaryAdEnabled);
                break;
            case R.id.button_share:
                intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                // The shared text is the share_app string, a newline, the app name in double
                // quotes, another newline, then the store web URL.
                intent.putExtra(
                        android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.share_app) + "\n\""
                                + getResources().getString(R.string.app_name) + "\"" + "\n" + AppConfig.storeWebUrl);

                // createChooser wraps the send intent, so the user picks the target app and the
                // null check in startActivitySafely is never hit here.
                startActivitySafely(this, Intent.createChooser(intent, "Share link!"));
                break;
        }
    }

    private boolean shouldShowRateDialog() {
        SharedPreferences prefs = getSharedPreferences(getPackageName()
                + ".appirater", MODE_PRIVATE);
        Log.i("AppiRater DONT_SHOW", String.valueOf(prefs.getBoolean("dontshow", false)));
        Log.i("AppiRater RATE_CLICKED", String.valueOf(prefs.getBoolean("rateclicked", false)));
        // Reads the same ".appirater" file as onCreate; on a fresh install both flags default to
        // false, so this returns true until the user declines or rates.
        return !prefs.getBoolean("dontshow", false) && !prefs.getBoolean("rateclicked", false);
    }

    @Override
    public void onConfigurationChanged(Configuration c) {
        super.onConfigurationChanged(c);

        // A configuration change delivered here rebuilds the whole screen, which creates a new
        // AdHelper, reloads the ads and restarts the today image request.
        initViews();
    }
}
