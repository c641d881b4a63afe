/*
 * Close icon of the edit-number dialog opened by EditItemClickListener. Dismissing it discards the
 * typed number, since nothing is saved here.
 */
package com.garritia.phonecontrol;

import android.app.Dialog;
import android.view.View;

class CloseEditDialogListener implements View.OnClickListener {
    final EditItemClickListener owner;
    private final Dialog dialog;

    CloseEditDialogListener(EditItemClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
