package app.core.ui.drawer.fragment;

/** The home section: the server's latest images. */
public class LatestFragment extends ImageGridFragment {

    @Override
    public void load() {
        fetch("latest");
    }
}
