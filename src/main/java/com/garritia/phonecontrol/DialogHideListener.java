/*
 * Hides its dialog by dismissing it on click. The activity field is kept, but the click never
 * touches it.
 */
package com.garritia.phonecontrol;

import android.app.Dialog;
import android.view.View;

class DialogHideListener implements View.OnClickListener {
    final CommandActivity activity;
    private final Dialog dialog;

    DialogHideListener(CommandActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
