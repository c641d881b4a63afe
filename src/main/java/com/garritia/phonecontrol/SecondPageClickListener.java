/*
 * Tab click that moves CommandActivity's ViewPager to page 1, the page PageChangeListener pairs
 * with recordTab.
 */
package com.garritia.phonecontrol;

import android.view.View;

class SecondPageClickListener implements View.OnClickListener {
    final CommandActivity activity;

    SecondPageClickListener(CommandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tabPager.setCurrentItem(1);
    }
}
