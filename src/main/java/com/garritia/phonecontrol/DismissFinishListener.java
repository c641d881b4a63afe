/*
 * On click, closes its dialog and then ends the owning activity, so both go away in one step.
 */
package com.garritia.phonecontrol;

import android.app.Dialog;
import android.view.View;

class DismissFinishListener implements View.OnClickListener {
    final CommandActivity activity;
    private final Dialog dialog;

    DismissFinishListener(CommandActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        this.activity.finish();
    }
}
