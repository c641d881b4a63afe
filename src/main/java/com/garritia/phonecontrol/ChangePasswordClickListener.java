/*
 * Validates a new password typed twice and builds the change-password command from the current
 * admin password. It then opens a warning dialog whose confirm button goes to
 * ConfirmPasswordChangeListener. Nothing is sent here: sending and updating the current item
 * happen only when that second dialog is confirmed, which is why both dialogs are handed on for
 * that listener to close.
 */
package com.garritia.phonecontrol;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

class ChangePasswordClickListener implements View.OnClickListener {
    final CommandActivity activity;
    private final EditText passwordInput;
    private final EditText confirmInput;
    private final String title;
    private final Dialog dialog;

    ChangePasswordClickListener(CommandActivity activity,
                                EditText passwordInput, EditText confirmInput,
                                String title, Dialog dialog) {
        this.activity = activity;
        this.passwordInput = passwordInput;
        this.confirmInput = confirmInput;
        this.title = title;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String password = passwordInput.getText().toString();
        String confirm = confirmInput.getText().toString();
        // Equality is checked before format, so two differing entries report DifferentInput even
        // if both are also malformed.
        if (!password.equals(confirm)) {
            Toast.makeText(activity, R.string.DifferentInput,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Accepts exactly four characters that isNumeric approves, such as "0420"; "042" or "04a0"
        // gives InputPasswordInvalid.
        if (password.length() != 4 || !activity.isNumeric(password)) {
            Toast.makeText(activity, R.string.InputPasswordInvalid,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // With adminPassword "1234" and new password "5678", the command is "#1234#000#5678#".
        String command = "#" + activity.adminPassword
                + "#000#" + password + "#";
        Dialog warnDialog = activity.showConfirmDialog(
                activity.confirmMessage, title,
                R.layout.set_warning_info);
        Button confirmButton = (Button) warnDialog
                .findViewById(R.id.confimr_btn);
        confirmButton.setText(activity.resources.getString(R.string.Confirm));
        confirmButton.setOnClickListener(new ConfirmPasswordChangeListener(
                this, command, password, warnDialog, dialog));
    }
}
