/*
 * Handles a pick in the language list by clearing the adapter's selection, applying the chosen
 * language string, closing the dialog and showing the main layout.
 */
package com.garritia.phonecontrol;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.garritia.lta.adapter.SingleChoiceAdapter;

class SelectItemListener implements AdapterView.OnItemClickListener {
    private final SingleChoiceAdapter adapter;
    final MainAcitvity activity;
    private final Dialog dialog;
    private final String[] items;

    SelectItemListener(MainAcitvity activity, SingleChoiceAdapter adapter, String[] items, Dialog dialog) {
        this.activity = activity;
        this.adapter = adapter;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // -1 marks no row as selected, and notifyDataSetChanged redraws the rows with that cleared
        // state.
        this.adapter.setSelectedPosition(-1);
        this.adapter.notifyDataSetChanged();
        // The position indexes the items array directly, so the list rows must follow the same
        // order as items.
        this.activity.setLanguage(this.items[position]);
        this.dialog.dismiss();
        this.activity.showMainLayout();
    }
}
