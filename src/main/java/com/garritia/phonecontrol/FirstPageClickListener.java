/*
 * Tab click that moves CommandActivity's ViewPager to page 0, the page PageChangeListener pairs
 * with settingTab.
 */
package com.garritia.phonecontrol;

import android.view.View;

class FirstPageClickListener implements View.OnClickListener {
    final CommandActivity activity;

    FirstPageClickListener(CommandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tabPager.setCurrentItem(0);
    }
}
