/*
 * A tap finishes the given activity and the activities below it in its task, leaving the app.
 */
package com.appcore.ui.dialog.exit;

import android.app.Activity;
import android.view.View;

/** The exit dialog's Yes: leaves the app. */
public class ExitYesListener implements View.OnClickListener {
    private final Activity activity;

    public ExitYesListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishAffinity();
    }
}
