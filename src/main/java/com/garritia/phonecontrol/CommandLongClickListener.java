/*
 * Long-press handler that asks the activity to clear its alarm. It returns false, which tells
 * Android the long click was not consumed.
 */
package com.garritia.phonecontrol;

import android.view.View;

class CommandLongClickListener implements View.OnLongClickListener
{
    final CommandActivity activity;

    CommandLongClickListener(final CommandActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(final View v)
    {
        activity.clearAlarm();
        return false;
    }
}
