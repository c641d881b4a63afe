/*
 * Handles the confirm button of the add-device dialog. It reads the name and number fields and
 * rejects a name longer than 16 characters or a number that the activity's isValidPhone refuses.
 * Otherwise it builds a PhoneEntry and passes it to the static deviceStore. On success the dialog
 * closes and the static deviceAdapter is notified; on any failure a toast is shown and the dialog
 * stays open for correction.
 */
package com.garritia.phonecontrol;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.garritia.lta.settings.PhoneEntry;

class AddDeviceClickListener implements View.OnClickListener {
    final MainAcitvity activity;
    private final EditText numberInput;
    private final EditText nameInput;
    private final Dialog dialog;

    AddDeviceClickListener(MainAcitvity activity, EditText numberInput,
                           EditText nameInput, Dialog dialog) {
        this.activity = activity;
        this.numberInput = numberInput;
        this.nameInput = nameInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String number = numberInput.getText().toString();
        String name = nameInput.getText().toString();
        // Only the length is tested, so an empty name passes here. For example, 16 characters is
        // accepted and 17 gives InputNameInvalid.
        if (name.length() > 16) {
            Toast.makeText(activity, R.string.InputNameInvalid,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (!activity.isValidPhone(number)) {
            Toast.makeText(activity, R.string.InvalidInput,
                    Toast.LENGTH_SHORT).show();
        } else {
            PhoneEntry item = new PhoneEntry();
            item.setName(name);
            item.setNumber(number);
            item.setPassword("0000");
            // addNumber returns false for an entry that already exists, or once 12 are stored. That
            // shows IsExisted or IsFulled and keeps the dialog open.
            if (MainAcitvity.deviceStore.addNumber(item)) {
                dialog.dismiss();
                MainAcitvity.deviceAdapter.notifyDataSetChanged();
            } else {
                // The message is chosen from deviceList's size, not from the return value: with 12
                // or more entries it shows IsFulled, otherwise IsExisted.
                Toast.makeText(activity, MainAcitvity.deviceList.size() >= 12 ? R.string.IsFulled : R.string.IsExisted,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
