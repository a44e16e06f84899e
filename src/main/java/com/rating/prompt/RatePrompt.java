/*
 * Builds the rate dialog and shows it at once, using the caller's editor. Each of the three
 * buttons records the user's choice under its own key, and the rate button then opens the store.
 */
package com.rating.prompt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.CalbeRio.GoodNightQuotes.R;

/** The rate dialog: each choice writes its key to the ".appirater" prefs and commits. */
public class RatePrompt {

    public static void show(final Activity activity, final SharedPreferences.Editor editor) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.appirator_rate_title)
                .setMessage(R.string.appirator_message)
                .setPositiveButton(R.string.appirator_rate_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Recorded before the store opens, so the choice is saved even if the
                        // launch fails.
                        editor.putBoolean("rateclicked", true).commit();
                        // The package name fills the placeholder in the appirator_market_url
                        // string.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(
                                activity.getString(R.string.appirator_market_url), activity.getPackageName()))));
                    }
                })
                .setNeutralButton(R.string.appirator_rate_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stores when Later was tapped, in milliseconds since the epoch.
                        editor.putLong("date_reminder_pressed", System.currentTimeMillis()).commit();
                    }
                })
                .setNegativeButton(R.string.appirator_rate_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel stores dontshow as true; the dialog itself reads none of these
                        // keys.
                        editor.putBoolean("dontshow", true).commit();
                    }
                })
                .show();
    }
}
