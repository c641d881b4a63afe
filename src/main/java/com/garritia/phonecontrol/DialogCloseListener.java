package com.garritia.phonecontrol;

import android.app.Dialog;
import android.view.View;

/**
 * Close icon handler that only dismisses its dialog and takes no further action.
 */
class DialogCloseListener implements View.OnClickListener {
    final CommandActivity activity;
    private final Dialog dialog;

    DialogCloseListener(CommandActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
