/*
 * Dismisses its dialog when the back control is clicked. The stored activity is not used, and no
 * other state changes.
 */
package com.garritia.phonecontrol;

import android.app.Dialog;
import android.view.View;

class DialogBackListener implements View.OnClickListener {
    final CommandActivity activity;
    private final Dialog dialog;

    DialogBackListener(CommandActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
