/*
 * Handles a tap on the device list in the edit menu. It reads the tapped entry from the static
 * deviceAdapter, closes the list dialog and builds a new dialog from the add-device layout to
 * change only the number. The name is shown but locked and the password row is hidden. The confirm
 * button goes to SaveEditClickListener with the number field and the tapped position, and the
 * close icon goes to CloseEditDialogListener.
 */
package com.garritia.phonecontrol;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritia.lta.settings.PhoneEntry;

class EditItemClickListener implements AdapterView.OnItemClickListener {
    final MainAcitvity activity;
    private final Dialog dialog;

    EditItemClickListener(MainAcitvity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            final int position, long id) {
        // The same position is later used to index deviceList in SaveEditClickListener, so the
        // adapter and that list must share one order.
        PhoneEntry item = (PhoneEntry) MainAcitvity.deviceAdapter
                .getItem(position);
        view.setBackgroundResource(R.drawable.lan_item_selected_backgrand);
        dialog.dismiss();
        Dialog add_dialog = new Dialog(activity, R.style.dialog_notitle);
        if (MainAcitvity.language != null
                && MainAcitvity.language.equals("at")) {
            add_dialog.setContentView(R.layout.add_camera_new_at);
        } else {
            add_dialog.setContentView(R.layout.add_camera_new);
        }
        add_dialog.show();

        TextView title_text = (TextView) add_dialog
                .findViewById(R.id.add_titel_text);
        title_text.setText(MainAcitvity.resources
                .getString(R.string.Edit));

        ImageButton close_btn = (ImageButton) add_dialog
                .findViewById(R.id.add_close_btn);
        close_btn.setOnClickListener(new CloseEditDialogListener(
                this, add_dialog));

        LinearLayout password_layout = (LinearLayout) add_dialog
                .findViewById(R.id.password_layout);
        // INVISIBLE rather than GONE keeps the row's space, so this dialog keeps the add dialog's
        // size.
        password_layout.setVisibility(View.INVISIBLE);

        EditText et_name = (EditText) add_dialog.findViewById(R.id.name);
        et_name.setText(item.getName());
        // The name is disabled and dimmed to alpha 0.6 because only the number is editable here;
        // focus moves to the number field instead.
        et_name.setEnabled(false);
        et_name.clearFocus();
        et_name.setAlpha(0.6f);
        EditText et_number = (EditText) add_dialog
                .findViewById(R.id.number);
        et_number.setText(item.getNumber());
        et_number.requestFocus();

        // The add button is relabelled Confirm, and its listener is replaced so a click saves an
        // edit instead of adding.
        Button btn_add = (Button) add_dialog.findViewById(R.id.ButtonAdd);
        btn_add.setText(MainAcitvity.resources.getString(R.string.Confirm));
        btn_add.setOnClickListener(new SaveEditClickListener(
                this, et_number, position, add_dialog));
    }
}
