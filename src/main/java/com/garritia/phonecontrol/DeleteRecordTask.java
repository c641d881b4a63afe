/*
 * Runs after the deletion of one record is confirmed. It removes the record at the long-pressed
 * position for ltaNumber from the static recordStore, then calls loadRecords for that number.
 */
package com.garritia.phonecontrol;

class DeleteRecordTask implements Runnable {
    final RecordLongClickListener owner;
    private final int position;

    DeleteRecordTask(RecordLongClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        CommandActivity.recordStore.removeRecord(owner.activity.ltaNumber,
                position);
        owner.activity.loadRecords(owner.activity.ltaNumber);
    }
}
