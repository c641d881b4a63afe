/*
 * Keeps CommandActivity's two tabs in step with the ViewPager. Page 0 checks settingTab and page 1
 * checks recordTab; the chosen tab's text turns white and the other turns grey (0xFF999999). Any
 * other position changes nothing.
 */
package com.garritia.phonecontrol;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final CommandActivity activity;

    PageChangeListener(CommandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                activity.settingTab.setChecked(true);
                activity.settingTab.setTextColor(Color.WHITE);
                activity.recordTab.setTextColor(0xFF999999);
                // Each arrival on page 0 runs selectItem again, and each arrival on page 1 runs
                // refreshRecord, so the page is redone on every selection.
                activity.selectItem(activity.selectedIndex);
                break;
            case 1:
                activity.recordTab.setChecked(true);
                activity.recordTab.setTextColor(Color.WHITE);
                activity.settingTab.setTextColor(0xFF999999);
                activity.refreshRecord();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
