/*
 * Cancel button of the delete confirmation dialog built by DeleteClickListener. It only dismisses
 * the dialog and leaves the selection and stored devices untouched.
 */
package com.garritia.phonecontrol;

import android.app.Dialog;
import android.view.View;

class CancelDeleteListener implements View.OnClickListener {
    final DeleteClickListener owner;
    private final Dialog dialog;

    CancelDeleteListener(DeleteClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
