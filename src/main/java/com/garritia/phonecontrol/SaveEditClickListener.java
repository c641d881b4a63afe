package com.garritia.phonecontrol;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.garritia.lta.settings.PhoneEntry;

/**
 * Validates the edited number and replaces the old one in the store.
 */
class SaveEditClickListener implements View.OnClickListener {
    final EditItemClickListener owner;
    private final EditText input;
    private final int position;
    private final Dialog dialog;

    SaveEditClickListener(EditItemClickListener owner, EditText input,
                          int position, Dialog dialog) {
        this.owner = owner;
        this.input = input;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String number = input.getText().toString();
        // An invalid number shows a toast and keeps the dialog open for correction.
        if (!owner.activity.isValidPhone(number)) {
            Toast.makeText(owner.activity, R.string.InvalidInput,
                    Toast.LENGTH_SHORT).show();
        } else {
            // The old number is looked up by position in deviceList, which must still be in the
            // same order as the list that was tapped.
            String oldNumber = ((PhoneEntry) MainAcitvity.deviceList
                    .get(position)).getNumber();
            // changeNumber returns false when the new number already exists. The dialog then stays
            // open.
            if (MainAcitvity.deviceStore.changeNumber(oldNumber, number)) {
                dialog.dismiss();
                MainAcitvity.deviceAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(owner.activity, R.string.IsExisted,
                        Toast.LENGTH_SHORT).show();
                // The list is refreshed even when the update fails.
                MainAcitvity.deviceAdapter.notifyDataSetChanged();
            }
        }
    }
}
