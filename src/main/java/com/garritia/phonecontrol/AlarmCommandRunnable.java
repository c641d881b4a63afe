/*
 * Runs once the user confirms an alarm-and-report command. It passes the command text to the
 * activity's sendSms for the current ltaNumber. It then writes the chosen mode, the report times
 * and the call-in or SMS code as settings records keyed by that number, closes the settings dialog
 * and calls selectItem with the unchanged selectedIndex. Everything is reached through the parent
 * listener's activity, so that activity's ltaNumber, settings and selectedIndex must be set before
 * run is called.
 */
package com.garritia.phonecontrol;

import android.app.Dialog;

import com.garritia.lta.settings.CommandMessage;

class AlarmCommandRunnable implements Runnable
{
   /**
    * Package-visible so the activity can be reached as parent.activity.
    */
   final AlarmSettingClickListener parent;
    private final String command;
    private final String summary;
    private final Dialog dialog;

    AlarmCommandRunnable(final AlarmSettingClickListener parent, final String command, final String summary, final Dialog dialog)
    {
        this.parent = parent;
        this.command = command;
        this.summary = summary;
        this.dialog = dialog;
    }
    
    @Override
    public void run()
    {
        // The records below are written as soon as this call returns, and nothing here waits for
        // or checks a reply from the device.
        parent.activity.sendSms(parent.activity.ltaNumber, command,"Alarm & Report",summary);
        
    	//保存Alarm & Report设置
        
        switch (command.charAt(10))
            {
            // These offsets hold only for a four-character password. In "#1234#031#2#0730#1800#",
            // index 8 is '1', index 10 is the mode '2', 12-16 is the first time and 17-21 is the
            // second. Any other mode stores nothing.
            case '0':
                // Mode 0 writes only the mode record and leaves the two time records untouched.
                parent.activity.settings.upsertRecord(new CommandMessage(parent.activity.ltaNumber, "Alarm & Report", "0", ""));
                break;
            case '1':
                parent.activity.settings.upsertRecord(new CommandMessage(parent.activity.ltaNumber, "Alarm & Report", "1", ""));
                // substring(12, 16) takes the four characters of the first time, e.g. "0730" in
                // the example above.
                parent.activity.settings.upsertRecord(new CommandMessage(parent.activity.ltaNumber, "Alarm & Report 1", command.substring(12, 16), ""));
                break;
            case '2':
                parent.activity.settings.upsertRecord(new CommandMessage(parent.activity.ltaNumber, "Alarm & Report", "2", ""));
                parent.activity.settings.upsertRecord(new CommandMessage(parent.activity.ltaNumber, "Alarm & Report 1", command.substring(12, 16), ""));
                // substring(17, 21) skips the '#' at index 16 and takes the second time, "1800" in
                // the example.
                parent.activity.settings.upsertRecord(new CommandMessage(parent.activity.ltaNumber, "Alarm & Report 2", command.substring(17, 21), ""));
                break;
        }
        
        //保存Call in & SMS设置
        
        switch (command.charAt(8))
        {
            // Index 8 is the last digit of the 03x code that AlarmSettingClickListener builds:
            // "031" for call-in, "030" for SMS, and the full code is stored.
            case '0':
                parent.activity.settings.upsertRecord(new CommandMessage(parent.activity.ltaNumber, "CALLIN & SMS", "030", ""));
                break;
            case '1':                
                parent.activity.settings.upsertRecord(new CommandMessage(parent.activity.ltaNumber, "CALLIN & SMS", "031", ""));
                break;
        }
        
        // The dialog closes only after all records are written.
        dialog.dismiss();
        parent.activity.selectItem(parent.activity.selectedIndex);
    }
}
