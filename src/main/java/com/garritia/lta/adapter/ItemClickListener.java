/*
 * Toggles a row's selection on click: it reads the row position from the view's ItemViewHolder
 * tag, flips the adapter's shared selected flag and updates the hook and background directly.
 */
package com.garritia.lta.adapter;

import android.view.View;
import android.widget.ImageView;

import com.garritia.phonecontrol.R;

class ItemClickListener implements View.OnClickListener {
	final SelectableAdapter adapter;

	ItemClickListener(SelectableAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
		ImageView hook;
		int position;

		ItemViewHolder holder = (ItemViewHolder) v.getTag();

		hook = (ImageView) v.findViewById(R.id.selected_hook);

		position = holder.position;

		// Uses the position that getView last stored in the holder, so the click toggles whichever
		// entry the recycled row currently shows.
		if ((Boolean) adapter.selected.get(position)) {
			hook.setVisibility(View.INVISIBLE);

			adapter.selected.set(position, false);
			v.setBackgroundResource(R.drawable.lan_item_backgrand);
		} else {
			hook.setVisibility(View.VISIBLE);
			adapter.selected.set(position, true);
			v.setBackgroundResource(R.drawable.lan_item_selected_backgrand);
		}
	}
}
