/*
 * On click, asks for confirmation with the stored text and the current device number on a second
 * line. It passes a CallRunnable as the action for the confirm dialog.
 */
package com.garritia.phonecontrol;

import android.view.View;

class CommandClickListener implements View.OnClickListener {
    final CommandActivity activity;
    private final String text;
    /**
     * One runnable is created per listener and reused for every click; it reads the number when it
     * runs, not when it is created.
     */
    Runnable runnable = new CallRunnable(this);

    CommandClickListener(CommandActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        this.activity.showConfirmDialogWithAction(null, this.text + "\n" + this.activity.ltaNumber, this.runnable);
    }
}
