package app.core.ui.drawer.fragment;

/** The activity that hosts the navigation drawer: it shows the section at the tapped position. */
public interface DrawerCallbacks {
    void selectDrawerItem(int position);
}
