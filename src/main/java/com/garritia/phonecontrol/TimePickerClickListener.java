/*
 * Opens an hour-and-minute wheel dialog for whichever of two time fields was clicked, titled after
 * that field. The wheels are preselected from the field's current "HH:MM" text. The wheels, the
 * clicked field and the dialog then go to a TimeWheelConfirmListener set on the dialog's confirm
 * button.
 */
package com.garritia.phonecontrol;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garritia.lta.widget.NumericWheelAdapter;
import com.garritia.lta.widget.WheelView;

class TimePickerClickListener implements View.OnClickListener {
    final CommandActivity activity;
    private final TextView startView;
    private final TextView endView;

    TimePickerClickListener(CommandActivity activity, TextView view1, TextView view2) {
        this.activity = activity;
        this.startView = view1;
        this.endView = view2;
    }

    @Override
    public void onClick(View view) {
        String title;
        if (view.equals(this.startView)) {
            title = this.activity.resources.getString(R.string.Report1) + "time";
        } else if (!view.equals(this.endView)) {
            return;
        } else {
            title = this.activity.resources.getString(R.string.Report2) + "time";
        }
        // The cast holds because only startView or endView get this far.
        TextView timeView = (TextView) view;
        Dialog dialog = this.activity.showConfirmDialog(null, title, R.layout.set_sublayout_setclock);
        WheelView hourWheel = (WheelView) dialog.findViewById(R.id.wheelview_hour);
        NumericWheelAdapter hourAdapter = new NumericWheelAdapter(0, 23);
        hourWheel.setCyclic(true);
        hourWheel.setAdapter(hourAdapter);
        WheelView minuteWheel = (WheelView) dialog.findViewById(R.id.wheelview_minute);
        NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(0, 59);
        minuteWheel.setCyclic(true);
        minuteWheel.setAdapter(minuteAdapter);
        String timeText = timeView.getText().toString();
        // Preselect the wheels from an existing "HH:MM" value
        if (timeText != null && !timeText.equals("") && timeText.length() == 5) {
            // For "07:45" this takes "07" and "45" and skips the colon at index 2. parseInt then
            // gives 7 and 45, which serve directly as wheel indexes because both adapters start at
            // 0.
            String string1 = timeText.substring(0, 2);
            String string2 = timeText.substring(3);
            // formatTime acts as the validity check here; on null the wheels keep their default
            // positions and parseInt is never tried.
            if (this.activity.formatTime(string1, string2) != null) {
                hourWheel.setCurrentItem(Integer.parseInt(string1));
                minuteWheel.setCurrentItem(Integer.parseInt(string2));
            }
        }
        Button okButton = (Button) dialog.findViewById(R.id.confimr_btn);
        okButton.setOnClickListener(new TimeWheelConfirmListener(this, hourWheel, minuteWheel, timeView, dialog));
    }
}
