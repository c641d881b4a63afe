/*
 * On a long press of a record row, passes a DeleteRecordTask for that position to
 * showConfirmDialogWithAction, with the DelConfirm and DelOneRecord strings as the dialog text.
 */
package com.garritia.phonecontrol;

import android.view.View;
import android.widget.AdapterView;

class RecordLongClickListener implements AdapterView.OnItemLongClickListener {
    final CommandActivity activity;

    RecordLongClickListener(CommandActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        Runnable action = new DeleteRecordTask(this, position);
        activity.showConfirmDialogWithAction(activity.resources.getString(R.string.DelConfirm), activity.resources.getString(R.string.DelOneRecord), action);
        // Returning false marks the long click as not consumed.
        return false;
    }
}
