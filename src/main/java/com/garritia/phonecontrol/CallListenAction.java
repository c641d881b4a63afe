/*
 * Runs after a call-setting choice is confirmed. It sends the prepared command by SMS to the
 * activity's ltaNumber, stores the chosen mode as a "Call & Listen" record, closes the setting
 * dialog and calls selectItem with the current selectedIndex.
 */
package com.garritia.phonecontrol;

import android.app.Dialog;

import com.garritia.lta.settings.CommandMessage;

class CallListenAction implements Runnable {
    final CallSettingClickListener owner;
    private final String command;
    private final String title;
    private final Dialog dialog;

    CallListenAction(CallSettingClickListener owner, String command, String title, Dialog dialog) {
        this.owner = owner;
        this.command = command;
        this.title = title;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        owner.activity.sendSms(owner.activity.ltaNumber, command, "Call & Listen", title);
        // The mode is read from the eleventh character of the command, so the command needs at
        // least 11 characters; a shorter one throws StringIndexOutOfBoundsException after the SMS
        // has already gone. A '2' there stores "2", while any character other than '0' to '3'
        // stores nothing.
        switch (command.charAt(10)) {
            case '0':
                owner.activity.settings.upsertRecord(new CommandMessage(owner.activity.ltaNumber, "Call & Listen", "0", ""));
                break;
            case '1':
                owner.activity.settings.upsertRecord(new CommandMessage(owner.activity.ltaNumber, "Call & Listen", "1", ""));
                break;
            case '2':
                owner.activity.settings.upsertRecord(new CommandMessage(owner.activity.ltaNumber, "Call & Listen", "2", ""));
                break;
            case '3':
                owner.activity.settings.upsertRecord(new CommandMessage(owner.activity.ltaNumber, "Call & Listen", "3", ""));
                break;
        }
        dialog.dismiss();
        owner.activity.selectItem(owner.activity.selectedIndex);
    }
}
