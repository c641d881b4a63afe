package com.garritia.phonecontrol;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the add dialog without saving.
 */
class CloseAddDialogListener implements View.OnClickListener {
    final MainAcitvity activity;
    private final Dialog dialog;

    CloseAddDialogListener(MainAcitvity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
