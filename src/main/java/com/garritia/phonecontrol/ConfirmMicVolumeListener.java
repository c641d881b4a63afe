/*
 * Confirm button of the MIC-volume warning dialog. It sends the command from
 * SetMicVolumeClickListener by SMS, records the volume under "SetVolume" for ltaNumber, closes
 * both dialogs and calls selectItem with the current index.
 */
package com.garritia.phonecontrol;

import android.app.Dialog;
import android.view.View;

import com.garritia.lta.settings.CommandMessage;

class ConfirmMicVolumeListener implements View.OnClickListener {
    final SetMicVolumeClickListener owner;
    private final String command;
    private final String description;
    private final Dialog dialog;
    private final Dialog parentDialog;

    ConfirmMicVolumeListener(SetMicVolumeClickListener owner,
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
        // The SMS goes out before the record is stored. description is used only as the log label;
        // the stored value is taken from the command itself.
        owner.activity.sendSms(owner.activity.ltaNumber, command,
                "SetVolume", description);
        // Stores the whole value between the third and the fourth '#': "#1234#060#12#" stores "12".
        owner.activity.settings.upsertRecord(new CommandMessage(
                owner.activity.ltaNumber, "SetVolume",
                command.split("#")[3], ""));

        dialog.dismiss();
        parentDialog.dismiss();
        owner.activity.selectItem(owner.activity.selectedIndex);
    }
}
