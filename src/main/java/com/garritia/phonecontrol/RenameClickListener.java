/*
 * Validates a new device name of 1 to 16 characters and builds the command
 * "#<adminPassword>#010#<name>#". It then shows a confirmation holding a RenameTask, which sends
 * the command, updates currentItem and closes this rename dialog.
 */
package com.garritia.phonecontrol;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class RenameClickListener implements View.OnClickListener {
    final CommandActivity activity;
    private final EditText input;
    private final String name;
    private final Dialog dialog;

    RenameClickListener(CommandActivity activity, EditText input,
                        String name, Dialog dialog) {
        this.activity = activity;
        this.input = input;
        this.name = name;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String new_name = input.getText().toString();
        // Unlike adding a device, an empty name is refused here: both "" and a 17-character name
        // give InputNameInvalid.
        if (new_name.isEmpty() || new_name.length() > 16) {
            Toast.makeText(activity, R.string.InputNameInvalid,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        String command = "#" + activity.adminPassword
                + "#010#" + new_name + "#";
        // title becomes the SMS label "Rename:\n<name>"; the confirmation dialog shows the name
        // field instead as its prefix.
        String title = "Rename" + ":\n" + new_name;
        Runnable action = new RenameTask(
                this, command, title, new_name, dialog);
        activity.showConfirmDialogWithAction(activity.confirmMessage,
                name + ":\n" + new_name, action);
    }
}
