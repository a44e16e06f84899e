/*
 * Builds the About section in code as one padded TextView holding the app name and, on the next
 * line, the version name the package manager reports for this package.
 */
package app.core.ui.drawer.fragment;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.CalbeRio.GoodNightQuotes.R;

/** The app's name and version. */
public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView about = new TextView(getActivity());
        about.setPadding(32, 32, 32, 32);
        // Stays empty when the lookup throws, so the text then ends with "Version ".
        String version = "";
        try {
            version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        about.setText(getString(R.string.app_name) + "\nVersion " + version);
        return about;
    }
}
