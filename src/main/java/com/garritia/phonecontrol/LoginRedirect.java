/*
 * Runnable that opens the main device list from the login screen and then finishes the login
 * activity, which removes it from the back stack.
 */
package com.garritia.phonecontrol;

import android.content.Intent;

class LoginRedirect implements Runnable
{
    final APPLogin activity;

    LoginRedirect(final APPLogin activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        final Intent intent = new Intent(activity, MainAcitvity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
