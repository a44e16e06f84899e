package app.core.ui.drawer.fragment;

import com.CalbeRio.wallpaper.greetings.wishes_messages.NavigationDrawerFragment;

/** Syncs the drawer toggle's icon with the drawer's open state. */
public class DrawerSyncRunnable implements Runnable {
    private final NavigationDrawerFragment fragment;

    public DrawerSyncRunnable(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.drawerToggle.syncState();
    }
}
