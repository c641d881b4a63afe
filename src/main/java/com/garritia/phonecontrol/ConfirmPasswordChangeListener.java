/*
 * Confirm step of a password change. It sends the command built by ChangePasswordClickListener,
 * writes the new password into currentItem, closes both dialogs and calls selectItem with the
 * current index.
 */
package com.garritia.phonecontrol;

import android.app.Dialog;
import android.view.View;

class ConfirmPasswordChangeListener implements View.OnClickListener {
    final ChangePasswordClickListener owner;
    private final String command;
    private final String description;
    private final Dialog dialog;
    private final Dialog parentDialog;

    ConfirmPasswordChangeListener(ChangePasswordClickListener owner,
                                  String command, String description,
                                  Dialog dialog, Dialog parentDialog) {
        this.owner = owner;
        this.command = command;
        this.description = description;
        this.dialog = dialog;
        this.parentDialog = parentDialog;
    }

    @Override
    public void onClick(View v) {
        // The label is always "Change password"; description is not used for it.
        owner.activity.sendSms(owner.activity.ltaNumber, command,
                "ChangePassword", "Change password");

        // Here description carries the new four-digit password, not display text. It is set on
        // currentItem right after sending, without waiting for any reply.
        owner.activity.currentItem.setPassword(description);
        dialog.dismiss();
        parentDialog.dismiss();
        owner.activity.selectItem(owner.activity.selectedIndex);
    }
}
