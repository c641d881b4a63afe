package com.garritia.phonecontrol;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    final CommandActivity activity;
    private final Dialog dialog;

    DeviceItemClickListener(CommandActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismiss first, then select the device at the chosen position. The list is redrawn only
        // while page 1 is showing.
        this.dialog.dismiss();
        this.activity.selectItem(position);
        if (this.activity.tabPager.getCurrentItem() == 1) {
            this.activity.refreshRecord();
        }
    }
}
