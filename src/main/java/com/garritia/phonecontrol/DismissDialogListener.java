/*
 * Dismisses a dialog shown by MainAcitvity and changes nothing else; the stored activity reference
 * is never read.
 */
package com.garritia.phonecontrol;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final MainAcitvity activity;
    private final Dialog dialog;

    DismissDialogListener(MainAcitvity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
