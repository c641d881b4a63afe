/*
 * Reads the MIC volume from a SeekBar and builds "#<adminPassword>#060#<volume>#". It then opens a
 * warning dialog whose confirm button goes, with both dialogs, to ConfirmMicVolumeListener, which
 * sends the command and stores the value.
 */
package com.garritia.phonecontrol;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

class SetMicVolumeClickListener implements View.OnClickListener {
    final CommandActivity activity;
    private final SeekBar seekBar;
    private final String name;
    private final Dialog dialog;

    SetMicVolumeClickListener(CommandActivity activity, SeekBar seekBar,
                              String name, Dialog dialog) {
        this.activity = activity;
        this.seekBar = seekBar;
        this.name = name;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The progress is not padded. With adminPassword "1234", 5 gives "#1234#060#5#" and 12
        // gives "#1234#060#12#", and ConfirmMicVolumeListener stores that same unpadded value.
        String volume = String.valueOf(seekBar.getProgress());
        String command = "#" + activity.adminPassword
                + "#060#" + volume + "#";
        String title = "Set MIC volume" + ":\n" + volume;
        Dialog warnDialog = activity.showConfirmDialog(
                activity.confirmMessage, name + ":\n" + volume,
                R.layout.set_warning_info);
        Button confirmButton = (Button) warnDialog
                .findViewById(R.id.confimr_btn);
        confirmButton.setText(activity.resources.getString(R.string.Confirm));
        confirmButton.setOnClickListener(new ConfirmMicVolumeListener(
                this, command, title, warnDialog, dialog));
    }
}
