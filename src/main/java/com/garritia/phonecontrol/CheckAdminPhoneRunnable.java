/*
 * Sends the current device number an SMS command made of the admin password between # marks
 * followed by 120#. For example, password 1234 gives #1234#120#.
 */
package com.garritia.phonecontrol;

class CheckAdminPhoneRunnable implements Runnable {
    final CommandActivity activity;

    CheckAdminPhoneRunnable(CommandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String command = "#" + this.activity.adminPassword + "#120#";
        this.activity.sendSms(this.activity.ltaNumber, command, "CheckAdminPhone", "Check admin phone");
    }
}
