/*
 * Closes the dialog passed at construction when its view is clicked. Nothing else happens, and the
 * activity field is not used.
 */
package com.garritia.phonecontrol;

import android.app.Dialog;
import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final CommandActivity activity;
    private final Dialog dialog;

    CloseClickListener(CommandActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
