/*
 * Posts the receiver's prepared notification under id 1, so each run replaces the earlier one
 * instead of adding another.
 */
package com.garritia.phonecontrol;

class NotifyRunnable implements Runnable {
    final SMSBroadcastReceiver receiver;

    NotifyRunnable(SMSBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        this.receiver.notificationManager.notify(1, this.receiver.notification);
    }
}
