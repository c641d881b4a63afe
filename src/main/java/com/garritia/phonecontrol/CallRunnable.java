/*
 * Places a phone call to the activity's current device number, which it reaches through the click
 * listener that owns it. The tel: URI is built from that number exactly as stored.
 */
package com.garritia.phonecontrol;

import android.content.Intent;
import android.net.Uri;

class CallRunnable implements Runnable {
    final CommandClickListener parent;

    CallRunnable(CommandClickListener clickListener) {
        this.parent = clickListener;
    }

    @Override
    public void run() {
        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + this.parent.activity.ltaNumber));
        this.parent.activity.startActivity(callIntent);
    }
}
