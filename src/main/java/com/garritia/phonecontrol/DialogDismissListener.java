/*
 * Dismisses its dialog on click and does nothing else. The held MainAcitvity reference is not used
 * by the handler.
 */
package com.garritia.phonecontrol;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final MainAcitvity activity;
    private final Dialog dialog;

    DialogDismissListener(MainAcitvity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
