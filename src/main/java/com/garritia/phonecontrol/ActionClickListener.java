/*
 * Forwards a click on its view to the owning activity's clearAlarm method, using nothing from the
 * clicked view.
 */
package com.garritia.phonecontrol;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final CommandActivity activity;

    ActionClickListener(CommandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.clearAlarm();
    }
}
