/*
 * Carries a prepared delete-admin-phone command. When run, it sends the command by SMS to the
 * target number under the DelAdminPhone tag, then dismisses the input dialog.
 */
package com.garritia.phonecontrol;

import android.app.Dialog;

class DelAdminPhoneRunnable implements Runnable {
    final DelAdminPhoneClickListener parent;
    private final String target;
    private final Dialog dialog;

    DelAdminPhoneRunnable(DelAdminPhoneClickListener parent, String target, String command, String message, Dialog dialog) {
        this.parent = parent;
        this.target = target;
        this.command = command;
        this.message = message;
        this.dialog = dialog;
    }

    private final String command;
    private final String message;

    @Override
    public void run() {
        this.parent.activity.sendSms(this.target, this.command, "DelAdminPhone", this.message);
        // The input dialog is closed only after the command has been passed to sendSms.
        this.dialog.dismiss();
    }
}
