package com.garritia.phonecontrol;

import android.view.View;

/**
 * Opens the device list on click, to switch to another device.
 */
class ShowMenuClickListener implements View.OnClickListener {
    final CommandActivity activity;

    ShowMenuClickListener(CommandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showDeviceDialog();
    }
}
