/*
 * Reads an hour and a minute from two wheels, pads each to two digits and builds
 * "#<adminPassword>#050#HHMM#". It then opens a warning dialog and hands the command, a "Set
 * clock" label and both dialogs to ConfirmClockListener, which does the sending on confirm.
 */
package com.garritia.phonecontrol;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.garritia.lta.widget.WheelView;

class SetClockClickListener implements View.OnClickListener {
    final CommandActivity activity;
    private final WheelView hourWheel;
    private final WheelView minuteWheel;
    private final String title;
    private final Dialog dialog;

    SetClockClickListener(CommandActivity activity, WheelView hourWheel,
                          WheelView minuteWheel, String title, Dialog dialog) {
        this.activity = activity;
        this.hourWheel = hourWheel;
        this.minuteWheel = minuteWheel;
        this.title = title;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String hour = String.valueOf(hourWheel.getCurrentItem());
        String min = String.valueOf(minuteWheel.getCurrentItem());
        // Single digits are padded, so hour 7 and minute 5 become "07" and "05", and the command
        // ends "#0705#".
        if (hour.length() == 1) {
            hour = "0" + hour;
        }
        if (min.length() == 1) {
            min = "0" + min;
        }
        String command = "#" + activity.adminPassword
                + "#050#" + hour + min + "#";
        // message is only the SMS log label; the warning dialog shows title with the same time
        // instead.
        String message = "Set clock" + ":\n" + hour + ":" + min;
        Dialog warnDialog = activity.showConfirmDialog(
                activity.confirmMessage, title + ":\n" + hour + ":" + min,
                R.layout.set_warning_info);
        Button confirmButton = (Button) warnDialog
                .findViewById(R.id.confimr_btn);
        confirmButton.setText(activity.resources.getString(R.string.Confirm));
        confirmButton.setOnClickListener(new ConfirmClockListener(
                this, command, message, warnDialog, dialog));
    }
}
