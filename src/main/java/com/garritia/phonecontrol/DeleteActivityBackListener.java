/*
 * Back button of DeleteLtaActivity; it routes the click through onBackPressed so it acts like the
 * system back key.
 */
package com.garritia.phonecontrol;

import android.view.View;

class DeleteActivityBackListener implements View.OnClickListener {
    final DeleteLtaActivity activity;

    DeleteActivityBackListener(DeleteLtaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
