package app.core.ui.drawer.fragment;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The images the user marked in SlideImageActivity. They are kept in the "favorites" prefs as one
 * JSON array of image-list objects.
 */
public class FavoriteFragment extends ImageGridFragment {
    private static final String PREFS = "favorites";
    private static final String ITEMS = "items";

    @Override
    public void load() {
        show(items(getActivity()));
    }

    // The slide screen can change the favorites.
    @Override
    public boolean reloadOnResume() {
        return true;
    }

    private static JSONArray items(Context context) {
        try {
            return new JSONArray(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(ITEMS, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /** The place of the image among the favorites, or -1 when it is none. */
    public static int indexOf(Context context, String id) {
        return indexOf(items(context), id);
    }

    private static int indexOf(JSONArray items, String id) {
        for (int i = 0; i < items.length(); i++) {
            if (id.equals(items.optJSONObject(i).optString("id"))) {
                return i;
            }
        }
        return -1;
    }

    /** Marks the image as a favorite, or unmarks it when it is one. */
    public static void toggle(Context context, String id, String image, String category) {
        JSONArray items = items(context);
        int index = indexOf(items, id);
        try {
            if (index >= 0) {
                items.remove(index);
            } else {
                items.put(new JSONObject().put("id", id).put("image", image).put("category", category));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(ITEMS, items.toString()).apply();
    }
}
