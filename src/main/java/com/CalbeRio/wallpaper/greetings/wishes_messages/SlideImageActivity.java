/*
 * Builds a pager with one ImageView per entry of the three intent arrays, loaded through Glide,
 * and a button that toggles the current entry in FavoriteFragment's store. showFavorite sets the
 * button's label from that store. It runs at start, after each toggle and on each page change. It
 * reads favoriteButton and the pager's current item, so both must exist before it first runs.
 */
package com.CalbeRio.wallpaper.greetings.wishes_messages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.CalbeRio.GoodNightQuotes.R;
import com.appcore.ads.AppConfig;
import com.bumptech.glide.Glide;

import app.core.ui.drawer.fragment.FavoriteFragment;

/**
 * Swipes through the images of the extras IMAGE_ARRAY, IMAGE_CATNAME and ITEMID (parallel arrays),
 * starting at POSITION_ID, and marks or unmarks the image shown as a favorite.
 */
public class SlideImageActivity extends AppCompatActivity {
    public String[] images, categories, itemIds;
    public ViewPager pager;
    public Button favoriteButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slide_image);
        Intent intent = getIntent();
        images = intent.getStringArrayExtra("IMAGE_ARRAY");
        categories = intent.getStringArrayExtra("IMAGE_CATNAME");
        itemIds = intent.getStringArrayExtra("ITEMID");

        pager = findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count comes from images; categories and itemIds are indexed by the same
                // positions.
                return images.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so identity is the match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(SlideImageActivity.this);
                Glide.with(SlideImageActivity.this).load(AppConfig.imageUrl(categories[position], images[position])).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Drops the view of a page the pager lets go of.
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(intent.getIntExtra("POSITION_ID", 0));
        // The listener is registered after the first jump. That jump can report a page selection,
        // and showFavorite would then run while favoriteButton is still null.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showFavorite();
            }
        });

        favoriteButton = findViewById(R.id.button_favorite);
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = pager.getCurrentItem();
                FavoriteFragment.toggle(SlideImageActivity.this, itemIds[position], images[position], categories[position]);
                showFavorite();
            }
        });
        showFavorite();
    }

    public final void showFavorite() {
        // For example, once id "6" is stored first, indexOf gives 0 and the label becomes
        // fav_remove.
        boolean favorite = FavoriteFragment.indexOf(this, itemIds[pager.getCurrentItem()]) >= 0;
        favoriteButton.setText(favorite ? R.string.fav_remove : R.string.fav_add);
    }
}
