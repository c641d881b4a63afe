/*
 * Shows or hides two views according to which of three alarm-set radio buttons is checked. The
 * first button hides both views, the second shows only the first view, and the third shows both.
 */
package com.garritia.phonecontrol;

import android.view.View;
import android.widget.RadioGroup;

class AlarmSetCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final CommandActivity activity;
    private final View firstView;
    private final View secondView;

    AlarmSetCheckedListener(CommandActivity activity, View view1, View view2) {
        this.activity = activity;
        this.firstView = view1;
        this.secondView = view2;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int id) {
        switch (id) {
            case R.id.RadioButton_alarmset01:
                // INVISIBLE keeps the layout space.
                this.firstView.setVisibility(View.INVISIBLE);
                this.secondView.setVisibility(View.INVISIBLE);
                return;
            case R.id.RadioButton_alarmset02:
                this.firstView.setVisibility(View.VISIBLE);
                this.secondView.setVisibility(View.INVISIBLE);
                return;
            case R.id.RadioButton_alarmset03:
                this.firstView.setVisibility(View.VISIBLE);
                this.secondView.setVisibility(View.VISIBLE);
                return;
            // Any other checked id, including -1 when the group is cleared, leaves both views as
            // they were.
            default:
                return;
        }
    }
}
