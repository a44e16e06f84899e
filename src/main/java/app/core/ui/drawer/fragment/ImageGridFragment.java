/*
 * Shows a three-column grid of image-list entries. A subclass's load either calls fetch, which
 * reads a JSON list from the image server on a worker thread and posts the result back, or passes
 * an array to show directly. show copies each entry into three parallel arrays and installs an
 * adapter that draws them through Glide. onResume calls load when the grid has no adapter yet or
 * the subclass asks for a reload. A tap passes all three arrays and the tapped position to
 * SlideImageActivity.
 */
package app.core.ui.drawer.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.CalbeRio.wallpaper.greetings.wishes_messages.SlideImageActivity;
import com.appcore.ads.AppConfig;
import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;

/**
 * The grid of the latest, category and favorites sections, over image-list objects {"id", "image",
 * "category"}. A tap opens SlideImageActivity at that image.
 */
public abstract class ImageGridFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Parallel arrays: index i of each describes grid cell i. They are empty, not null, until show
     * replaces them.
     */
    public String[] itemIds = {}, images = {}, categories = {};
    public GridView grid;

    /** Fills the grid from the section's source. */
    public abstract void load();

    /** Whether the grid reloads on every resume, rather than once for its view. */
    public boolean reloadOnResume() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        grid = new GridView(getActivity());
        grid.setNumColumns(3);
        grid.setOnItemClickListener(this);
        return grid;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null only until the first show for this view, so a recreated view loads
        // again.
        if (reloadOnResume() || grid.getAdapter() == null) {
            load();
        }
    }

    /** Reads the named list from the image server off the main thread, then shows it. */
    public final void fetch(final String list) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONArray items = new JSONArray();
                // "\\A" matches only at the start of the input, so next returns the whole body.
                // For example, list "category4" reads the base URL plus "lists/category4.json".
                try (Scanner in = new Scanner(new URL(AppConfig.imageBaseUrl + "lists/" + list + ".json").openStream(), "UTF-8")) {
                    items = new JSONArray(in.useDelimiter("\\A").next());
                } catch (IOException | JSONException e) {
                    // On a read or parse failure the list stays empty and the grid shows no cells.
                    Log.w("ImageGridFragment", "Cannot read the image list " + list, e);
                }
                final JSONArray result = items;
                // The result is handed to the main thread, where views may be changed.
                grid.post(new Runnable() {
                    @Override
                    public void run() {
                        show(result);
                    }
                });
            }
        }).start();
    }

    public final void show(JSONArray items) {
        int count = items.length();
        itemIds = new String[count];
        images = new String[count];
        categories = new String[count];
        for (int i = 0; i < count; i++) {
            JSONObject item = items.optJSONObject(i);
            itemIds[i] = item.optString("id");
            images[i] = item.optString("image");
            categories[i] = item.optString("category");
        }
        grid.setAdapter(new ArrayAdapter<String>(grid.getContext(), 0, images) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                ImageView image = view != null ? (ImageView) view : new ImageView(getContext());
                // A set size lets Glide load at once, also into the view that the grid only measures.
                int width = parent.getResources().getDisplayMetrics().widthPixels / 3;
                // Cells are a third of the screen wide at a 2:3 ratio, so a screen 1080 px wide
                // gives cells 360 by 540.
                image.setLayoutParams(new AbsListView.LayoutParams(width, width * 3 / 2));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(image).load(AppConfig.imageUrl(categories[position], images[position])).into(image);
                return image;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), SlideImageActivity.class);
        // SlideImageActivity reads these keys, and it reads the arrays by the same index.
        intent.putExtra("POSITION_ID", position);
        intent.putExtra("IMAGE_ARRAY", images);
        intent.putExtra("IMAGE_CATNAME", categories);
        intent.putExtra("ITEMID", itemIds);
        startActivity(intent);
    }
}
