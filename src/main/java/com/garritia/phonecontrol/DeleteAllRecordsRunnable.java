/*
 * Deletes every stored record for the current device number from the shared static store, then
 * reloads the activity's records for that number.
 */
package com.garritia.phonecontrol;

class DeleteAllRecordsRunnable implements Runnable {
    final CommandActivity activity;

    DeleteAllRecordsRunnable(CommandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CommandActivity.recordStore.delAllRecord(this.activity.ltaNumber);
        this.activity.loadRecords(this.activity.ltaNumber);
    }
}
