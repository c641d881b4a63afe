/*
 * Dismisses the dialog it was built with when its view is clicked. The stored activity reference
 * is not used by the click.
 */
package com.garritia.phonecontrol;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final CommandActivity activity;
    private final Dialog dialog;

    CancelClickListener(CommandActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
