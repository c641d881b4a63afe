package com.garritia.phonecontrol;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the device list of the edit menu without choosing a device.
 */
class CloseListDialogListener implements View.OnClickListener {
    final MainAcitvity activity;
    private final Dialog dialog;

    CloseListDialogListener(MainAcitvity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
