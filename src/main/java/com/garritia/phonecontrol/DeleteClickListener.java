/*
 * Delete button of DeleteLtaActivity. It gathers into selectedItems the indices whose flag in the
 * adapter's selected list is true, and shows Unselected if there are none. Otherwise it opens a
 * confirmation dialog stating how many items will be removed. The confirm, cancel and close
 * buttons go to ConfirmDeleteListener, CancelDeleteListener and CloseDeleteDialogListener, which
 * all share that one dialog.
 */
package com.garritia.phonecontrol;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

class DeleteClickListener implements View.OnClickListener {
    final DeleteLtaActivity activity;

    DeleteClickListener(DeleteLtaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Cleared first so that indices from an earlier, cancelled attempt are not deleted along
        // with the new ones.
        activity.selectedItems.clear();
        for (int i = 0; i < activity.adapter.selected.size(); i++) {
            if (((Boolean) activity.adapter.selected.get(i)).booleanValue()) {
                activity.selectedItems.add(Integer.valueOf(i));
            }
        }
        if (activity.selectedItems.size() <= 0) {
            Toast.makeText(activity, R.string.Unselected,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        Dialog dialog = new Dialog(activity, R.style.dialog_notitle);
        // The language "at" picks its own layout; a null or any other language falls back to the
        // default layout.
        if (MainAcitvity.language != null
                && MainAcitvity.language.equals("at")) {
            dialog.setContentView(R.layout.confirm_dialog_at);
        } else {
            dialog.setContentView(R.layout.confirm_dialog);
        }
        dialog.show();
        TextView title_text = (TextView) dialog
                .findViewById(R.id.confirm_titel_text);
        title_text.setText(MainAcitvity.resources
                .getString(R.string.DelConfirm));
        TextView del_text = (TextView) dialog
                .findViewById(R.id.message_text);
        // For example, three ticked rows shows "3 " followed by the Item string.
        del_text.setText(activity.selectedItems.size() + " "
                + MainAcitvity.resources.getString(R.string.Item));

        Button confirm_btn = (Button) dialog
                .findViewById(R.id.confimr_btn);
        confirm_btn.setOnClickListener(new ConfirmDeleteListener(
                this, dialog));
        Button cancel_btn = (Button) dialog.findViewById(R.id.cancle_btn);
        cancel_btn.setOnClickListener(new CancelDeleteListener(
                this, dialog));
        ImageButton close_btn = (ImageButton) dialog
                .findViewById(R.id.confirm_close_btn);
        close_btn.setOnClickListener(new CloseDeleteDialogListener(
                this, dialog));
    }
}
