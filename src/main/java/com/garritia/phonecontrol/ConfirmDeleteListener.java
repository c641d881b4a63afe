/*
 * Carries out the confirmed delete in DeleteLtaActivity: it removes the chosen entries from the
 * device store, resets the selection flags and finishes the activity once nothing is left.
 */
package com.garritia.phonecontrol;

import android.app.Dialog;
import android.view.View;

class ConfirmDeleteListener implements View.OnClickListener {
    final DeleteClickListener owner;
    private final Dialog dialog;

    ConfirmDeleteListener(DeleteClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // selectedItems holds the list indices gathered by DeleteClickListener.
        MainAcitvity.getDeviceStore().deleteNumbers(owner.activity.selectedItems);
        owner.activity.selectedItems.clear();
        owner.activity.adapter.selected.clear();
        // Adds one false flag per remaining item, so selected stays the same length as items after
        // removal.
        for (int i = 0; i < owner.activity.items.size(); i++) {
            owner.activity.adapter.selected.add(Boolean.valueOf(false));
        }
        owner.activity.adapter.notifyDataSetChanged();
        if (owner.activity.adapter.isEmpty()) {
            owner.activity.finish();
        }
        dialog.dismiss();
    }
}
