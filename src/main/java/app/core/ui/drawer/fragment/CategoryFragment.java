package app.core.ui.drawer.fragment;

/** One category's images; categoryId is "1" to "22", in the drawer's order. */
public class CategoryFragment extends ImageGridFragment {
    public String categoryId;

    @Override
    public void load() {
        fetch("category" + categoryId);
    }
}
