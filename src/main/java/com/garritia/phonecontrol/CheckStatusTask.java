/*
 * Sends "#<adminPassword>#110#" by SMS to ltaNumber with the label "CheckStatus"; it changes no
 * local state and opens no dialog.
 */
package com.garritia.phonecontrol;

class CheckStatusTask implements Runnable {
    final CommandActivity activity;

    CheckStatusTask(CommandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String command = "#" + activity.adminPassword
                + "#110#";
        activity.sendSms(activity.ltaNumber, command,
                "CheckStatus", "Check status");
    }
}
