package com.garritia.phonecontrol;

import android.app.Dialog;
import android.view.View;

/**
 * Confirm button handler that only dismisses its dialog. No command is sent here.
 */
class DialogConfirmListener implements View.OnClickListener {
    final CommandActivity activity;
    private final Dialog dialog;

    DialogConfirmListener(CommandActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
