/*
 * Opens a device from the main list. It starts CommandActivity with the tapped position as the int
 * extra "id", using the static MainAcitvity.mainActivity as context instead of the stored activity
 * field.
 */
package com.garritia.phonecontrol;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MainItemClickListener implements AdapterView.OnItemClickListener {
    final MainAcitvity activity;

    MainItemClickListener(MainAcitvity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        Intent intent = new Intent(MainAcitvity.mainActivity, CommandActivity.class);
        intent.putExtra("id", position);
        MainAcitvity.mainActivity.startActivity(intent);
    }
}
