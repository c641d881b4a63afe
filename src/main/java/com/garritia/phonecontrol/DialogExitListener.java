/*
 * Closes the dialog it was given when clicked. Despite the exit wording, the activity itself keeps
 * running.
 */
package com.garritia.phonecontrol;

import android.app.Dialog;
import android.view.View;

class DialogExitListener implements View.OnClickListener {
    final CommandActivity activity;
    private final Dialog dialog;

    DialogExitListener(CommandActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
