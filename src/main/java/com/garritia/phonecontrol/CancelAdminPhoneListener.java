package com.garritia.phonecontrol;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button of the admin phone dialog: closes it without sending anything.
 */
class CancelAdminPhoneListener implements View.OnClickListener {
    final CommandActivity activity;
    private final Dialog dialog;

    CancelAdminPhoneListener(CommandActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
