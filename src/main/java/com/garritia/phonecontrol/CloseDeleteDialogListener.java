/*
 * Close icon of the delete confirmation dialog from DeleteClickListener. It dismisses the dialog
 * and leaves the chosen devices unchanged.
 */
package com.garritia.phonecontrol;

import android.app.Dialog;
import android.view.View;

class CloseDeleteDialogListener implements View.OnClickListener {
    final DeleteClickListener owner;
    private final Dialog dialog;

    CloseDeleteDialogListener(DeleteClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
