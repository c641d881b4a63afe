/*
 * Closes CommandActivity by calling finish on it.
 */
package com.garritia.phonecontrol;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final CommandActivity activity;

    FinishClickListener(CommandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
