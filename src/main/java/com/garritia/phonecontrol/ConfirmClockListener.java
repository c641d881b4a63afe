/*
 * Confirm button of the set-clock warning dialog. It sends the command built by
 * SetClockClickListener by SMS under the label "SetClock", closes the warning and clock dialogs,
 * and calls selectItem with the current index.
 */
package com.garritia.phonecontrol;

import android.app.Dialog;
import android.view.View;

class ConfirmClockListener implements View.OnClickListener {
    final SetClockClickListener owner;
    private final String command;
    private final String description;
    private final Dialog dialog;
    private final Dialog parentDialog;

    ConfirmClockListener(SetClockClickListener owner, String command,
                         String description, Dialog dialog, Dialog parentDialog) {
        this.owner = owner;
        this.command = command;
        this.description = description;
        this.dialog = dialog;
        this.parentDialog = parentDialog;
    }

    @Override
    public void onClick(View v) {
        owner.activity.sendSms(owner.activity.ltaNumber, command,
                "SetClock", description);

        // The warning closes first, then the clock dialog beneath it. The time is only sent and,
        // unlike the volume, not stored as a record.
        dialog.dismiss();
        parentDialog.dismiss();
        owner.activity.selectItem(owner.activity.selectedIndex);
    }
}
