/*
 * Runs once a rename is confirmed. It sends the rename command by SMS labelled "Rename", sets the
 * new name on currentItem, closes the rename dialog and calls selectItem with the current index.
 */
package com.garritia.phonecontrol;

import android.app.Dialog;

class RenameTask implements Runnable {
    final RenameClickListener owner;
    private final String message;
    private final String title;
    private final String name;
    private final Dialog dialog;

    RenameTask(RenameClickListener owner, String message, String title,
               String name, Dialog dialog) {
        this.owner = owner;
        this.message = message;
        this.title = title;
        this.name = name;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        owner.activity.sendSms(owner.activity.ltaNumber, message,
                "Rename", title);
        // The local name changes right after sending, without waiting for any reply.
        owner.activity.currentItem.setName(name);
        dialog.dismiss();
        owner.activity.selectItem(owner.activity.selectedIndex);
    }
}
