/*
 * Robolectric tests of NavigationDrawerMain and SlideImageActivity against the stub server.
 * Helpers open the activity, select a drawer position and return the fragment in R.id.container,
 * wait for a grid's images and tap a cell, build the slides with three fixed entries, and press
 * back while drawing frames so the drawer animation runs. The expected arrays come from the
 * server's lists. The favorites test depends on preferences starting empty for each test.
 */
package com.CalbeRio.wallpaper.greetings.wishes_messages;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.CalbeRio.GoodNightQuotes.R;
import com.appcore.ads.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;

import java.time.Duration;

import app.core.ui.drawer.fragment.AboutFragment;
import app.core.ui.drawer.fragment.CategoryFragment;
import app.core.ui.drawer.fragment.FavoriteFragment;
import app.core.ui.drawer.fragment.ImageGridFragment;

public class GalleryTest extends AppTestBase {

    static NavigationDrawerMain open() {
        return Robolectric.buildActivity(NavigationDrawerMain.class).setup().get();
    }

    static Fragment select(NavigationDrawerMain activity, int position) {
        activity.selectDrawerItem(position);
        // Runs the fragment transaction and other posted main-thread work before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getFragmentManager().findFragmentById(R.id.container);
    }

    static Intent tap(ImageGridFragment fragment, int count, int position) throws Exception {
        // Waits for the fetched count, a laid-out first cell and its drawn image, so the fetch and
        // a Glide load are done.
        waitFor(() -> fragment.grid.getCount() == count && fragment.grid.getChildCount() > 0
                && ((ImageView) fragment.grid.getChildAt(0)).getDrawable() != null);
        // Calls onItemClick with the position, as a user tap would.
        fragment.grid.performItemClick(null, position, position);
        Intent intent = next(fragment.getActivity());
        assertEquals(SlideImageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(position, intent.getIntExtra("POSITION_ID", -1));
        return intent;
    }

    static SlideImageActivity slides(int position) {
        // Position 1 here is id "5", image "5.png" in "sweet_dreams".
        Intent intent = new Intent().putExtra("POSITION_ID", position)
                .putExtra("IMAGE_ARRAY", new String[]{"4.png", "5.png", "6.png"})
                .putExtra("IMAGE_CATNAME", new String[]{"sweet_dreams", "sweet_dreams", "moon_stars"})
                .putExtra("ITEMID", new String[]{"4", "5", "6"});
        return Robolectric.buildActivity(SlideImageActivity.class, intent).setup().get();
    }

    static void back(NavigationDrawerMain activity) {
        activity.onBackPressed();
        // The drawer slides shut as frames are drawn.
        Canvas frame = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            // Twenty steps of 50 ms advance one second of main-looper time, drawing the window
            // after each step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            activity.getWindow().getDecorView().draw(frame);
        }
    }

    @Test
    public void opensWithToolbarOpenDrawerAndLatestOrClosedAsSet() {
        NavigationDrawerMain activity = open();
        assertNotNull(activity.getSupportActionBar());
        assertTrue(activity.drawerFragment.isDrawerOpen());
        assertNotNull(activity.getFragmentManager().findFragmentByTag("fragment_latest"));
        // The static flag is put back in finally so later tests open with the drawer open.
        AppConfig.drawerClosedOnStart = true;
        try {
            assertFalse(open().drawerFragment.isDrawerOpen());
        } finally {
            AppConfig.drawerClosedOnStart = false;
        }
    }

    @Test
    public void latestShowsTheServerListAndATapOpensTheSlides() throws Exception {
        Intent intent = tap((ImageGridFragment) open().currentFragment, 4, 1);
        // The order is the server's latest list, unchanged by the grid.
        assertArrayEquals(new String[]{"7.png", "5.png", "3.png", "6.png"}, intent.getStringArrayExtra("IMAGE_ARRAY"));
        assertArrayEquals(new String[]{"7", "5", "3", "6"}, intent.getStringArrayExtra("ITEMID"));
    }

    @Test
    public void categoryPositionsGiveTheirIdTagAndImages() throws Exception {
        NavigationDrawerMain activity = open();
        // Category positions are shifted by one: position 5 is id "4" and position 23 is "22".
        // Position 2's fragment is tagged without a number.
        CategoryFragment fifth = (CategoryFragment) select(activity, 5);
        assertEquals("4", fifth.categoryId);
        assertSame(fifth, activity.getFragmentManager().findFragmentByTag("fragment_category4"));
        assertEquals("22", ((CategoryFragment) select(activity, 23)).categoryId);
        CategoryFragment first = (CategoryFragment) select(activity, 2);
        assertSame(first, activity.getFragmentManager().findFragmentByTag("fragment_category"));
        Intent intent = tap(first, 3, 2);
        assertArrayEquals(new String[]{"good_night", "good_night", "good_night"}, intent.getStringArrayExtra("IMAGE_CATNAME"));
    }

    @Test
    public void favoritesMarkedInTheSlidesAreKeptAndShown() throws Exception {
        // Marks id "5" as a favorite, so the favorites grid holds that single entry.
        slides(1).favoriteButton.performClick();
        Intent intent = tap((FavoriteFragment) select(open(), 1), 1, 0);
        assertArrayEquals(new String[]{"5.png"}, intent.getStringArrayExtra("IMAGE_ARRAY"));
        assertArrayEquals(new String[]{"sweet_dreams"}, intent.getStringArrayExtra("IMAGE_CATNAME"));
    }

    @Test
    public void privacyAboutAndRateSections() {
        NavigationDrawerMain activity = open();
        // Privacy starts an activity, About replaces the section, and Rate starts a view of the
        // store URL.
        select(activity, 24);
        assertEquals(ActivityPrivacy.class.getName(), next(activity).getComponent().getClassName());
        AboutFragment about = (AboutFragment) select(activity, 25);
        assertEquals("GoodNight Quotes\nVersion 1.0", ((TextView) about.getView()).getText().toString());
        select(activity, 26);
        assertEquals(AppConfig.storeMarketUrl, next(activity).getDataString());
    }

    @Test
    public void shareIsInTheMenuOnlyWhileTheDrawerIsClosed() {
        NavigationDrawerMain activity = open();
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // Share is absent while the drawer is open at start.
        assertNull(menu.findItem(R.id.menu_shareapp));
        back(activity);
        activity.onCreateOptionsMenu(menu);
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.menu_shareapp)));
        // The started intent wraps the share intent in its EXTRA_INTENT, as a chooser does.
        Intent share = next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\"GoodNight Quotes\"\n" + AppConfig.storeWebUrl));
    }

    @Test
    public void backClosesTheDrawerFirstThenLeaves() {
        NavigationDrawerMain activity = open();
        back(activity);
        // The first back only closes the drawer.
        assertFalse(activity.drawerFragment.isDrawerOpen() || activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void slidesStartAtThePositionLoadTheImagesAndToggleTheFavorite() throws Exception {
        SlideImageActivity slides = slides(2);
        assertEquals(2, slides.pager.getCurrentItem());
        // Waits for a page's image to load.
        waitFor(() -> ((ImageView) slides.pager.getChildAt(0)).getDrawable() != null);
        slides.favoriteButton.performClick();
        assertEquals("Remove from favorites", slides.favoriteButton.getText().toString());
        // Index 0, since the store was empty before this click.
        assertEquals(0, FavoriteFragment.indexOf(slides, "6"));
        // Changing page relabels the button through onPageSelected; id "5" is not a favorite.
        slides.pager.setCurrentItem(1);
        assertEquals("Add to favorites", slides.favoriteButton.getText().toString());
        slides.pager.setCurrentItem(2);
        slides.favoriteButton.performClick();
        // A second click on the same entry removes it.
        assertEquals(-1, FavoriteFragment.indexOf(slides, "6"));
    }
}
