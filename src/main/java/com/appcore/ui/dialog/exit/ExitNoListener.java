package com.appcore.ui.dialog.exit;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/** The exit dialog's No: closes the dialog and stays. */
public class ExitNoListener implements View.OnClickListener {
    private final Dialog dialog;

    public ExitNoListener(Activity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
