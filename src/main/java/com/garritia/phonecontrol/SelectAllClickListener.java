/*
 * Select-all toggle of DeleteLtaActivity. It rebuilds the adapter's selected flags with one entry
 * per adapter item, all true or all false, and flips allSelected on each click.
 */
package com.garritia.phonecontrol;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {
    final DeleteLtaActivity activity;

    SelectAllClickListener(DeleteLtaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Rebuilding keeps the list's length equal to getCount. Rows ticked by hand do not matter:
        // allSelected alone decides whether everything becomes ticked or unticked.
        activity.adapter.selected.clear();
        int total = activity.adapter.getCount();
        if (activity.allSelected) {
            activity.allSelected = false;
            for (int i = 0; i < total; i++) {
                activity.adapter.selected.add(Boolean.valueOf(false));
            }
        } else {
            activity.allSelected = true;
            for (int i = 0; i < total; i++) {
                activity.adapter.selected.add(Boolean.valueOf(true));
            }
        }
        activity.adapter.notifyDataSetChanged();
    }
}
