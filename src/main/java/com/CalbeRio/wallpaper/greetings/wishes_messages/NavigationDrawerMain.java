/*
 * Hosts a navigation drawer, a toolbar and a content container. onCreate sets up the toolbar and
 * an ad helper whose listener turns action keys into screen changes, then fills in the drawer
 * fragment's layout, toggle and open or closed state. Drawer taps arrive in selectDrawerItem,
 * which swaps fragments in the container, opens the privacy screen or store, or hands favorites to
 * the ad helper. Every swap reuses a fragment already registered under its tag, and records it in
 * currentFragment. Back presses and menu creation read drawerFragment, so onCreate must have
 * assigned it first.
 */
package com.CalbeRio.wallpaper.greetings.wishes_messages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.CalbeRio.GoodNightQuotes.R;
import com.safedk.android.utils.Logger;

import com.appcore.listeners.MenuListener;
import com.appcore.ads.AdHelper;
import com.appcore.ads.AppConfig;
import app.core.ui.drawer.fragment.AboutFragment;
import app.core.ui.drawer.fragment.CategoryFragment;
import app.core.ui.drawer.fragment.DrawerCallbacks;
import app.core.ui.drawer.fragment.DrawerSyncRunnable;
import app.core.ui.drawer.fragment.DrawerToggle;
import app.core.ui.drawer.fragment.FavoriteFragment;
import app.core.ui.drawer.fragment.LatestFragment;

public class NavigationDrawerMain extends AppCompatActivity implements DrawerCallbacks {

    public static final int homeSection = 0;
    public Toolbar toolbar;
    /**
     * Looked up in onCreate, and read by onBackPressed, onCreateOptionsMenu and the drawer setup,
     * which would throw if it were still null.
     */
    public NavigationDrawerFragment drawerFragment;
    /**
     * Holds whichever fragment a show method or the "fav" listener branch last put in the
     * container.
     */
    public Fragment currentFragment;
    public AdHelper adHelper;

    /**
     * Tries the store app URL first; startActivity throws ActivityNotFoundException when nothing
     * handles it, and the catch retries with the web URL.
     */
    public final void rateApp() {
        try {
            safedkStartActivity(this, new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.storeMarketUrl)));
        } catch (android.content.ActivityNotFoundException anfe) {
            safedkStartActivity(this, new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.storeWebUrl)));
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the share item is handled here; any other item id goes to the superclass.
        if (item.getItemId() == R.id.menu_shareapp) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            // The shared text has three lines: the share_app string, the app name in double
            // quotes, and the store web URL.
            intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_app) + "\n" + "\"" + getResources().getString(R.string.app_name) + "\"" + "\n" + AppConfig.storeWebUrl);
            safedkStartActivity(this, Intent.createChooser(intent, "Share link!"));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_activity_main);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The listener maps action keys to screens; a key matching no case does nothing, because
        // the switch has no default.
        adHelper = new AdHelper(this, new MenuListener() {
            @Override
            public void onAction(int position, String action) {
                switch (action) {
                    case "latest":
                        showLatest();
                        break;
                    case "about":
                        showAbout();
                        break;
                    case "rateapp":
                        rateApp();
                        break;
                    case "privacy":
                        openPrivacy();
                        break;
                    case "fav":
                        // Reusing the fragment found under the tag keeps its state instead of
                        // building a new one on each visit.
                        currentFragment = getFragmentManager().findFragmentByTag("fragment_favorite");
                        if (currentFragment == null) {
                            currentFragment = new FavoriteFragment();
                        }
                        getFragmentManager().beginTransaction().replace(R.id.container, currentFragment, "fragment_favorite").commit();
                        break;
                }
            }

            @Override
            public void onStart() {
                // isInMultiWindowMode exists only from API 24 (N), so older devices leave the flag
                // as it was.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    AppConfig.inMultiWindowMode = isInMultiWindowMode();
                }
            }
        });

        // The fragment declared as fragment_drawer in the layout must be a
        // NavigationDrawerFragment, or this cast throws ClassCastException.
        drawerFragment = (NavigationDrawerFragment) getFragmentManager()
                .findFragmentById(R.id.fragment_drawer);
        DrawerLayout drawerLayout = findViewById(R.id.drawer);
        // The drawer's parent view is the one passed to openDrawer and closeDrawer, both here and
        // in onBackPressed.
        drawerFragment.fragmentContainerView = (View) drawerFragment.getActivity().findViewById(R.id.fragment_drawer).getParent();
        drawerFragment.drawerLayout = drawerLayout;
        drawerLayout.setStatusBarBackgroundColor(drawerFragment.getResources().getColor(R.color.myPrimaryDarkColor));
        drawerFragment.drawerToggle = new DrawerToggle(drawerFragment, drawerFragment.getActivity(), drawerFragment.drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        // On a fresh start, the drawer opens until the user has learned it; after recreation from
        // saved state, it keeps its restored position.
        if (!drawerFragment.fromSavedState && !drawerFragment.userLearnedDrawer) {
            drawerFragment.drawerLayout.openDrawer(drawerFragment.fragmentContainerView);
        }
        // Posting the sync defers it until the drawer layout has been laid out, so the toggle
        // reflects the real drawer state.
        drawerFragment.drawerLayout.post(new DrawerSyncRunnable(drawerFragment));
        drawerFragment.drawerLayout.setDrawerListener(drawerFragment.drawerToggle);

        // The config flag has the last word over the step above. For example, on a first launch
        // with drawerClosedOnStart true, the drawer is opened earlier and then closed here.
        if (!AppConfig.drawerClosedOnStart) {
            if (!drawerFragment.isDrawerOpen()) {
                drawerFragment.drawerLayout.openDrawer(drawerFragment.fragmentContainerView);
            }
        } else {
            if (drawerFragment.isDrawerOpen()) {
                drawerFragment.drawerLayout.closeDrawer(drawerFragment.fragmentContainerView);
            }
        }
    }

    // Logs the call through SafeDK and skips a null intent
    public static void safedkStartActivity(Activity activity, Intent intent) {
        // The log entry is written on every call, even when the intent turns out to be null.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only with the drawer closed does it leave the
        // activity.
        if (drawerFragment.isDrawerOpen()) {
            drawerFragment.drawerLayout.closeDrawer(drawerFragment.fragmentContainerView);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void selectDrawerItem(int position) {
        // Positions 2 to 23 map to category id position minus one. For example, 2 gives id "1"
        // under tag fragment_category, and 10 gives id "9" under fragment_category9. Positions 24
        // to 26 open privacy, about and rating, and any other position is ignored.
        switch (position) {
            case 0:
                showLatest();
                break;
            case 1:
                // Favorites go through the ad helper under the "fav" key, which the listener in
                // onCreate handles.
                adHelper.showInterstitial(0, "fav", 3, AppConfig.adInterval);
                break;
            case 2:
                showFragment("fragment_category", "1");
                break;
            case 3:
                showFragment("fragment_category2", "2");
                break;
            case 4:
                showFragment("fragment_category3", "3");
                break;
            case 5:
                showFragment("fragment_category4", "4");
                break;
            case 6:
                showFragment("fragment_category5", "5");
                break;
            case 7:
                showFragment("fragment_category6", "6");
                break;
            case 8:
                showFragment("fragment_category7", "7");
                break;
            case 9:
                showFragment("fragment_category8", "8");
                break;
            case 10:
                showFragment("fragment_category9", "9");
                break;
            case 11:
                showFragment("fragment_category10", "10");
                break;
            case 12:
                showFragment("fragment_category11", "11");
                break;
            case 13:
                showFragment("fragment_category12", "12");
                break;
            case 14:
                showFragment("fragment_category13", "13");
                break;
            case 15:
                showFragment("fragment_category14", "14");
                break;
            case 16:
                showFragment("fragment_category15", "15");
                break;
            case 17:
                showFragment("fragment_category16", "16");
                break;
            case 18:
                showFragment("fragment_category17", "17");
                break;
            case 19:
                showFragment("fragment_category18", "18");
                break;
            case 20:
                showFragment("fragment_category19", "19");
                break;
            case 21:
                showFragment("fragment_category20", "20");
                break;
            case 22:
                showFragment("fragment_category21", "21");
                break;
            case 23:
                showFragment("fragment_category22", "22");
                break;
            case 24:
                openPrivacy();
                break;
            case 25:
                showAbout();
                break;
            case 26:
                rateApp();
                break;
            default:
                break;
        }
    }

    /**
     * categoryId is set only on a newly built fragment; a fragment reused by tag keeps the id it
     * was built with. The tag passed to replace is what lets the next lookup find it.
     */
    public final void showFragment(String tag, String categoryId) {
        currentFragment = getFragmentManager().findFragmentByTag(tag);
        if (currentFragment == null) {
            CategoryFragment categoryFragment = new CategoryFragment();
            categoryFragment.categoryId = categoryId;
            currentFragment = categoryFragment;
        }
        getFragmentManager().beginTransaction().replace(R.id.container, currentFragment, tag).commit();
    }

    /**
     * Same reuse-by-tag pattern as showFragment, using a single fixed tag for the latest list.
     */
    public final void showLatest() {
        currentFragment = getFragmentManager().findFragmentByTag("fragment_latest");
        if (currentFragment == null) {
            currentFragment = new LatestFragment();
        }
        getFragmentManager().beginTransaction().replace(R.id.container, currentFragment, "fragment_latest").commit();
    }

    /**
     * Same reuse-by-tag pattern, for the about screen.
     */
    public final void showAbout() {
        currentFragment = getFragmentManager().findFragmentByTag("fragment_about");
        if (currentFragment == null) {
            currentFragment = new AboutFragment();
        }
        getFragmentManager().beginTransaction().replace(R.id.container, currentFragment, "fragment_about").commit();
    }

    public final void openPrivacy() {
        // Opens the privacy screen as its own activity rather than as a fragment in the container.
        safedkStartActivity(this, new Intent(this, ActivityPrivacy.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // With the drawer open, only the superclass menu is shown, so the share item appears only
        // while the drawer is closed.
        if (drawerFragment.isDrawerOpen()) {
            return super.onCreateOptionsMenu(menu);
        } else {
            getMenuInflater().inflate(R.menu.main, menu);
            return true;
        }
    }
}
