package com.garritia.phonecontrol;

import android.app.Dialog;
import android.view.View;

/**
 * OK button handler that only dismisses its dialog and takes no further action.
 */
class DialogOkListener implements View.OnClickListener {
    final CommandActivity activity;
    private final Dialog dialog;

    DialogOkListener(CommandActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
