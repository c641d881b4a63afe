/*
 * Confirm handler of the time wheel dialog. It reads the hour and minute wheel positions, pads
 * each to two digits, writes "HH:MM" into the target text view and closes the dialog.
 * AlarmSettingClickListener later slices that same format.
 */
package com.garritia.phonecontrol;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.garritia.lta.widget.WheelView;

class TimeWheelConfirmListener implements View.OnClickListener
{
	final TimePickerClickListener owner;
    private final WheelView hourWheel;
    private final WheelView minuteWheel;
    private final TextView timeText;
    private final Dialog dialog;

    TimeWheelConfirmListener(final TimePickerClickListener owner, final WheelView hourWheel, final WheelView minuteWheel, final TextView timeText, final Dialog dialog)
    {
    	this.owner = owner;
        this.hourWheel = hourWheel;
        this.minuteWheel = minuteWheel;
        this.timeText = timeText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
    	// The wheel's item index is taken as the value itself, so index 7 on the hour wheel and 5
    	// on the minute wheel give "07:05".
    	String hourString = String.valueOf(hourWheel.getCurrentItem());
        String minuteString = String.valueOf(minuteWheel.getCurrentItem());

        // Only single-digit values get a leading zero, which keeps the colon at index 2 for the
        // later substring calls.
        if (hourString.length() == 1)
        {
            hourString = "0" + hourString;
        }

        if (minuteString.length() == 1)
        {
            minuteString = "0" + minuteString;
        }
        timeText.setText(hourString + ":" + minuteString);
        dialog.dismiss();
    }
}
