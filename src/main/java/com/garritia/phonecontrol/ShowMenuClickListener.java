package com.garritia.phonecontrol;

import android.view.View;

/**
 * Opens the language dialog on click. No menu is shown here.
 */
class ShowMenuClickListener implements View.OnClickListener {
    final CommandActivity activity;

    ShowMenuClickListener(CommandActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.showLanguageDialog();
    }
}
