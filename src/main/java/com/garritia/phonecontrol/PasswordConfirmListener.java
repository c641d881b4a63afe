/*
 * Accepts a new device password from a dialog. A four-character numeric entry is stored on the
 * current item, marks the item unverified, closes the dialog and re-selects the item. Any other
 * entry shows a toast and leaves the dialog open.
 */
package com.garritia.phonecontrol;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class PasswordConfirmListener implements View.OnClickListener {
    final CommandActivity activity;
    private final Dialog dialog;
    private final EditText input;

    PasswordConfirmListener(CommandActivity activity, EditText text, Dialog dialog) {
        this.activity = activity;
        this.input = text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String inputText = this.input.getText().toString();
        // The length is checked first, so "420" or "12345" fail without isNumeric being called.
        if (inputText.length() == 4 && this.activity.isNumeric(inputText)) {
            this.activity.currentItem.setPassword(inputText);
            this.activity.currentItem.setVerified(false);
            this.dialog.dismiss();
            // Re-selecting takes the new password into the commands sent from this screen.
            this.activity.selectItem(this.activity.selectedIndex);
            return;
        }
        Toast.makeText(this.activity, R.string.InputPasswordInvalid, Toast.LENGTH_SHORT).show();
    }
}
