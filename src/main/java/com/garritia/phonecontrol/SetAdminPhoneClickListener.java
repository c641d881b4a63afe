/*
 * Reads a phone number typed into a dialog, checks it, and builds the set-admin-phone SMS command
 * from it. It then asks for confirmation with a SetAdminPhoneRunnable that sends the command to
 * the target number and closes the input dialog.
 */
package com.garritia.phonecontrol;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class SetAdminPhoneClickListener implements View.OnClickListener {
    final CommandActivity activity;
    private final Dialog dialog;
    private final EditText input;
    private final String target;
    private final String title;

    SetAdminPhoneClickListener(CommandActivity activity, EditText text, String title, String target, Dialog dialog) {
        this.activity = activity;
        this.input = text;
        this.title = title;
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String phone = this.input.getText().toString();
        // An invalid number only shows a short toast, so the input dialog stays open for
        // correction.
        if (!this.activity.isValidPhone(phone)) {
            Toast.makeText(this.activity, R.string.InvalidInput, Toast.LENGTH_SHORT).show();
            return;
        }
        // For admin password 1234 and phone 123456, the command is #1234#020#123456#. The summary
        // line below is what sendSms receives as its message.
        String command = "#" + this.activity.adminPassword + "#020#" + phone + "#";
        String sendSmsMessage = "Set admin phone:\n" + phone;
        this.activity.showConfirmDialogWithAction(this.activity.confirmMessage, this.title + ":\n" + phone, new SetAdminPhoneRunnable(this, this.target, command, sendSmsMessage, this.dialog));
    }
}
