/*
 * Callback that receives a phone number. It acts only while CommandActivity.active is true and the
 * number matches ltaNumber: it then calls selectItem and, when page 1 is showing, refreshRecord.
 */
package com.garritia.phonecontrol;

import android.telephony.PhoneNumberUtils;

class IncomingNumberListener implements StringCallback {
    final CommandActivity activity;

    IncomingNumberListener(CommandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String number) {
        if (!CommandActivity.active) {
            return;
        }
        // PhoneNumberUtils.compare compares loosely and ignores formatting characters, so the two
        // numbers need not be equal strings.
        if (!PhoneNumberUtils.compare(number, activity.ltaNumber)) {
            return;
        }
        activity.selectItem(activity.selectedIndex);
        if (activity.tabPager.getCurrentItem() == 1) {
            activity.refreshRecord();
        }
    }
}
