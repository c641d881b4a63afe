/*
 * Sends the fixed clean-alarm SMS command to the activity's current device number through the
 * activity's sendSms.
 */
package com.garritia.phonecontrol;

class CleanAlarmRunnable implements Runnable {
    final CommandActivity activity;

    CleanAlarmRunnable(CommandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.sendSms(this.activity.ltaNumber, "#110312#", "CleanAlarm", "Clean alarm");
    }
}
