/*
 * On click, runs the given action and then dismisses the dialog. If the action throws, the dismiss
 * is never reached and the dialog stays open.
 */
package com.garritia.phonecontrol;

import android.app.Dialog;
import android.view.View;

class RunAndDismissListener implements View.OnClickListener {
    final CommandActivity activity;
    private final Dialog dialog;
    private final Runnable runnable;

    RunAndDismissListener(CommandActivity activity, Runnable runnable, Dialog dialog) {
        this.activity = activity;
        this.runnable = runnable;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.runnable.run();
        this.dialog.dismiss();
    }
}
