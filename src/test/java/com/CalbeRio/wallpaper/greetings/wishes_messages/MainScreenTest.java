/*
 * Robolectric tests that launch Activity_Main, click its views and check the intents, dialogs,
 * views and rate-prompt preferences that result. Several tests change static AppConfig fields and
 * put them back in finally blocks, so one test's setting cannot reach the tests that run after it.
 * The rate-prompt tests write the preference file before each launch, and every launch reads and
 * updates it, so the order of launches and writes inside those tests decides what each assertion
 * sees.
 */
package com.CalbeRio.wallpaper.greetings.wishes_messages;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.CalbeRio.GoodNightQuotes.R;
import com.appcore.ads.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowResolveInfo;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class MainScreenTest extends AppTestBase {

    /**
     * Each call builds a fresh activity and takes it through setup (create, start, resume,
     * visible), so tests call this again to act as a new app launch.
     */
    static Activity_Main launch() {
        return Robolectric.buildActivity(Activity_Main.class).setup().get();
    }

    /**
     * Throws ClassCastException if the view is not a TextView.
     */
    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * The mode 0 is Context.MODE_PRIVATE; this is the file the rate-prompt tests write into and
     * read back.
     */
    static SharedPreferences rater() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.CalbeRio.GoodNightQuotes.appirater", 0);
    }

    /**
     * The click's follow-up work is posted to the main looper, so idling it makes that work run
     * before the caller asserts. getLatestAlertDialog gives null when no dialog was shown, which
     * would fail here with a NullPointerException.
     */
    static void choose(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The hidden progress view marks the end of the load; only then is the top-left pixel read.
     * The cast assumes the drawable is a BitmapDrawable.
     */
    static int todayColor(Activity_Main activity) throws Exception {
        waitFor(() -> activity.todayProgress.getVisibility() == View.GONE);
        ImageView today = activity.findViewById(R.id.iv_today);
        return ((BitmapDrawable) today.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void opensWithButtonsTodayPanelOrBannerAndAdAreas() {
        Activity_Main activity = launch();
        assertEquals("Gallery", text(activity.galleryButton));
        assertEquals(View.GONE, activity.findViewById(R.id.banner).getVisibility());
        assertEquals(View.VISIBLE, activity.todayLayout.getVisibility());
        // The ad stand-in answers no fill, so the native ad area is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.fl_adplaceholder).getVisibility());
        // Set before the launch so the activity reads it while being built; the result is the
        // banner instead of the today panel.
        AppConfig.todayEnabled = false;
        try {
            activity = launch();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.banner).getVisibility());
            assertEquals(View.GONE, activity.todayLayout.getVisibility());
        } finally {
            AppConfig.todayEnabled = true;
        }
    }

    @Test
    public void galleryButtonOpensTheGallery() {
        Activity_Main activity = launch();
        activity.galleryButton.performClick();
        assertEquals(NavigationDrawerMain.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void rateButtonOpensTheMarketUrlOrElseTheWebUrl() {
        Activity_Main activity = launch();
        activity.rateAppButton.performClick();
        // Robolectric does not check that an intent resolves until checkActivities is on, so the
        // first click starts the market URL.
        assertEquals(AppConfig.storeMarketUrl, next(activity).getDataString());
        // No store app: only a browser takes the web URL.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Now only the web URL has a registered handler, so the market intent does not resolve and
        // the second click must fall back to the web URL.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse(AppConfig.storeWebUrl)), ShadowResolveInfo.newResolveInfo("Browser", "browser", "browser.Main"));
        activity.rateAppButton.performClick();
        assertEquals(AppConfig.storeWebUrl, next(activity).getDataString());
    }

    @Test
    public void privacyButtonShowsThePolicy() {
        Activity_Main activity = launch();
        activity.privacyButton.performClick();
        // The privacy screen is built from the same intent the button sent, and its first content
        // child must show the policy text.
        Activity privacy = Robolectric.buildActivity(ActivityPrivacy.class, next(activity)).setup().get();
        View policy = privacy.<android.view.ViewGroup>findViewById(android.R.id.content).getChildAt(0);
        assertEquals(privacy.getString(R.string.privacy_policy), text(policy));
    }

    @Test
    public void shareButtonSharesTheAppText() {
        Activity_Main activity = launch();
        activity.shareButton.performClick();
        // The share intent is found under EXTRA_INTENT, the extra in which Intent.createChooser
        // carries the wrapped intent.
        Intent share = next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        // Expected text is share_app, a newline, the app name in quotes, another newline, then the
        // store web URL.
        assertEquals(activity.getString(R.string.share_app) + "\n\"GoodNight Quotes\"\n" + AppConfig.storeWebUrl,
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void todayPanelShowsTheServerImageOrTheBannerAndOpensTheSlides() throws Exception {
        Activity_Main activity = launch();
        assertEquals(Color.rgb(25, 25, 112), todayColor(activity));
        activity.findViewById(R.id.iv_today).performClick();
        Intent intent = next(activity);
        assertEquals(SlideImageActivity.class.getName(), intent.getComponent().getClassName());
        // Clicking the today image opens the slides at position 0, with the three AppConfig arrays
        // passed as extras.
        assertEquals(0, intent.getIntExtra("POSITION_ID", -1));
        assertArrayEquals(AppConfig.todayImages, intent.getStringArrayExtra("IMAGE_ARRAY"));
        assertArrayEquals(AppConfig.todayCategories, intent.getStringArrayExtra("IMAGE_CATNAME"));
        assertArrayEquals(AppConfig.todayItemIds, intent.getStringArrayExtra("ITEMID"));
        // A failed load shows bg_banner.
        String[] images = AppConfig.todayImages;
        // A file name that cannot be loaded forces the failure path; the original array is
        // restored afterwards so other tests see it.
        AppConfig.todayImages = new String[]{"missing.png"};
        try {
            assertEquals(Color.rgb(40, 53, 147), todayColor(launch()));
        } finally {
            AppConfig.todayImages = images;
        }
    }


    @Test
    public void todayTitleFollowsTheHourInModeOneUnlessOverridden() {
        TimeZone zone = TimeZone.getDefault();
        int[] hours = {4, 5, 12, 17, 20};
        // Hours 4 and 20 both expect today_gn; 5, 12 and 17 expect today_gm, today_ga and
        // today_ge.
        int[] titles = {R.string.today_gn, R.string.today_gm, R.string.today_ga, R.string.today_ge, R.string.today_gn};
        try {
            for (int i = 0; i < hours.length; i++) {
                // This is the current UTC hour. The zone offset is set to (target − utcHour) hours
                // so that the local hour equals the target. For example, at utcHour 22 with a
                // target of 4, the offset is −18 h and the local time is 22 − 18 = 4.
                int utcHour = (int) (System.currentTimeMillis() / 3600000 % 24);
                TimeZone.setDefault(new SimpleTimeZone((hours[i] - utcHour) * 3600000, "test"));
                Activity_Main activity = launch();
                assertEquals(activity.getString(titles[i]), text(activity.todayText));
            }
            // With the override on, the title is fixed whatever the hour.
            AppConfig.todayOverridden = true;
            assertEquals("Today Selection", text(launch().todayText));
        } finally {
            // Both the default zone and the flag are JVM-wide, so they must be restored for later
            // tests.
            TimeZone.setDefault(zone);
            AppConfig.todayOverridden = false;
        }
    }

    @Test
    public void backShowsTheExitDialogWithTheTextAd() {
        // Set before the launch; the type-2 test below sets it after launch and before the back
        // press.
        AppConfig.exitDialogType = 1;
        try {
            Activity_Main activity = launch();
            activity.onBackPressed();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(AppConfig.exitAdTitle, text(dialog.findViewById(R.id.text_ads_title)));
            assertEquals(AppConfig.exitAdBody, text(dialog.findViewById(R.id.text_ads_body)));
            // Tapping the ad box opens the ad URL. Tapping No must then close the dialog without
            // finishing, and a second back press gives a new dialog whose Yes finishes.
            dialog.findViewById(R.id.ads_box).performClick();
            assertEquals(AppConfig.exitAdUrl, next(activity).getDataString());
            dialog.findViewById(R.id.button_no).performClick();
            assertFalse(dialog.isShowing() || activity.isFinishing());
            activity.onBackPressed();
            ShadowDialog.getLatestDialog().findViewById(R.id.button_yes).performClick();
            assertTrue(activity.isFinishing());
        } finally {
            AppConfig.exitDialogType = 0;
        }
    }

    @Test
    public void exitDialogTypeTwoShowsTheNativeAdArea() {
        Activity_Main activity = launch();
        AppConfig.exitDialogType = 2;
        try {
            activity.onBackPressed();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Type 2 has no text-ad view. The native area is hidden because the ad loader here
            // answers no fill.
            assertNull(dialog.findViewById(R.id.dialog_ads));
            assertEquals(View.GONE, dialog.findViewById(R.id.fl_adplaceholder).getVisibility());
        } finally {
            AppConfig.exitDialogType = 0;
        }
    }

    @Test
    public void ratePromptShowsOnTheFifthLaunchAndRateOpensTheStore() {
        // A first-launch time of 1 ms puts the day condition far in the past. The launch count
        // goes from 3 to 4 with no prompt, and the next launch reaches 5 and shows it.
        rater().edit().putInt("versioncode", 1).putLong("launch_count", 3).putLong("date_firstlaunch", 1).commit();
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Activity_Main activity = launch();
        choose(AlertDialog.BUTTON_POSITIVE);
        assertTrue(rater().getBoolean("rateclicked", false));
        assertEquals("market://details?id=com.CalbeRio.GoodNightQuotes", next(activity).getDataString());
        // This launch leaves the count at 5, so launches after rateclicked no longer raise it.
        launch();
        assertEquals(5, rater().getLong("launch_count", 0));
    }

    @Test
    public void ratePromptWaitsForDaysOrEventsAndForTheReminder() {
        long now = System.currentTimeMillis();
        // Nine launches are not enough while the first launch is now. Seven events with a reminder
        // just pressed still show nothing.
        rater().edit().putInt("versioncode", 1).putLong("launch_count", 9).putLong("date_firstlaunch", now).commit();
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        rater().edit().putLong("event_count", 7).putLong("date_reminder_pressed", now).commit();
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Moving the reminder back 86400000 ms (24 hours) lets the prompt show. Remind-later must
        // then store a time no earlier than now.
        rater().edit().putLong("date_reminder_pressed", now - 86400000L).commit();
        launch();
        choose(AlertDialog.BUTTON_NEUTRAL);
        assertTrue(rater().getLong("date_reminder_pressed", 0) >= now);
    }

    @Test
    public void ratePromptNoThanksStopsItAndANewVersionRestartsTheCount() {
        // No versioncode is stored, so the launch counts as a new version and resets the count to
        // 1. The next launch keeps the stored version, so the count goes from 9 to 10 and the
        // prompt shows.
        rater().edit().putLong("launch_count", 9).putLong("date_firstlaunch", 1).commit();
        launch();
        assertEquals(1, rater().getLong("launch_count", 0));
        rater().edit().putLong("launch_count", 9).commit();
        launch();
        choose(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(rater().getBoolean("dontshow", false));
        // After dontshow is set, this launch leaves the count at 10.
        launch();
        assertEquals(10, rater().getLong("launch_count", 0));
    }

    @Test
    public void configurationChangeRebuildsTheScreen() {
        ActivityController<Activity_Main> controller = Robolectric.buildActivity(Activity_Main.class).setup();
        Activity_Main activity = controller.get();
        View gallery = activity.galleryButton;
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        // The controller keeps the same instance, yet galleryButton now refers to a new view. The
        // layout is therefore rebuilt inside the existing activity rather than by recreating it.
        assertSame(activity, controller.get());
        assertNotSame(gallery, activity.galleryButton);
    }
}
