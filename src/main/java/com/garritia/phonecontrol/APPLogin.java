/*
 * Shows a splash layout chosen by the stored language, then opens MainAcitvity on a tap or after
 * two seconds, whichever comes first.
 */
package com.garritia.phonecontrol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import com.garritia.lta.settings.SettingsStore;

public class APPLogin extends Activity {

    Handler uiHandler;
    Runnable delayedStart;


    public void onChick(View v) {
        // Cancels the delayed task posted in onCreate so it cannot also fire after this tap.
        uiHandler.removeCallbacks(delayedStart);

        startActivity(new Intent(this, MainAcitvity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        SettingsStore store = new SettingsStore(this);
        String language = store.getLanguage();
        // Only the exact value "at" picks the alternate layout; null or anything else gets the
        // default.
        if (language != null && language.equals("at")) {
            setContentView(R.layout.applogin_at);
        } else {
            setContentView(R.layout.applogin);
        }


        // Moves on by itself after two seconds unless the user taps first.
        uiHandler = new Handler();
        delayedStart = new LoginRedirect(this);
        uiHandler.postDelayed(delayedStart, 2000);
    }


}
