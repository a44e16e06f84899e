/*
 * Lists the drawer_items strings and reports taps by position to the host activity, which must
 * implement DrawerCallbacks or the cast throws. The first-open flag is read from default
 * preferences in onCreate and set by DrawerToggle. The drawer fields stay null until they are
 * wired, which isDrawerOpen allows for.
 */
package com.CalbeRio.wallpaper.greetings.wishes_messages;

import android.app.Fragment;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.CalbeRio.GoodNightQuotes.R;

import app.core.ui.drawer.fragment.DrawerCallbacks;
import app.core.ui.drawer.fragment.DrawerToggle;

/**
 * The drawer's list of sections. NavigationDrawerMain wires the drawer views into the fields; a tap
 * closes the drawer and hands the position to the activity's selectDrawerItem.
 */
public class NavigationDrawerFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Preference key shared with DrawerToggle, which writes true the first time the drawer opens.
     */
    public static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";

    public View fragmentContainerView;
    public DrawerLayout drawerLayout;
    public DrawerToggle drawerToggle;
    public boolean fromSavedState;
    public boolean userLearnedDrawer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getBoolean(PREF_USER_LEARNED_DRAWER, false);
        // True when the system recreates the fragment with saved state.
        fromSavedState = savedInstanceState != null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        // A position is the index in drawer_items. In the tests, 1 is favorites, 2 to 23 are the
        // categories, 24 is privacy, 25 is about and 26 is rate.
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.drawer_items)));
        list.setOnItemClickListener(this);
        return list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A restored activity keeps the section it had; a fresh one starts at home.
        if (!fromSavedState) {
            ((DrawerCallbacks) getActivity()).selectDrawerItem(NavigationDrawerMain.homeSection);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The drawer starts closing before the host swaps the section.
        drawerLayout.closeDrawer(fragmentContainerView);
        ((DrawerCallbacks) getActivity()).selectDrawerItem(position);
    }

    public boolean isDrawerOpen() {
        // Returns false, not an exception, before the drawer is wired.
        return drawerLayout != null && drawerLayout.isDrawerOpen(fragmentContainerView);
    }
}
