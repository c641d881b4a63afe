/*
 * Dismisses a dialog shown from CommandActivity without sending anything; the activity reference
 * is kept but never read here.
 */
package com.garritia.phonecontrol;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final CommandActivity activity;
    private final Dialog dialog;

    CancelDialogListener(CommandActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
