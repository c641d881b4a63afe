/*
 * Binds PhoneEntry names to rows with a hook image that marks selected entries. Selection lives in
 * the public selected list, one Boolean per item, which ItemClickListener flips on click and
 * getView reads to draw the hook and background. Each inflated row gets one listener and an
 * ItemViewHolder whose position is updated on every bind.
 */
package com.garritia.lta.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garritia.phonecontrol.R;
import com.garritia.lta.settings.PhoneEntry;

import java.util.ArrayList;
import java.util.List;

public class SelectableAdapter extends BaseAdapter {
	private List items;
	private LayoutInflater inflater;
	/**
	 * One false flag per item present at construction, indexed like items; callers read it to see
	 * which entries are chosen.
	 */
	public List selected;
	public boolean enabled = true;

	public SelectableAdapter(Context context, List items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		selected = new ArrayList();
		for (int i = 0; i < items.size(); i++) {
			selected.add(false);
		}
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int i) {
		return items.get(i);
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lan_list_item, null);
			holder = new ItemViewHolder();
			holder.hookView = (ImageView) convertView
					.findViewById(R.id.selected_hook);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			// Attached once per inflated row; the listener finds the current entry through the
			// holder's position, not through a captured index.
			convertView.setOnClickListener(new ItemClickListener(this));
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		// Must be set before the flag is read so a later click on this recycled row toggles the
		// entry now shown.
		holder.position = position;

		PhoneEntry entry = (PhoneEntry) items.get(position);

		holder.nameView.setText(entry.getName());
		
			// Hook visibility and background are both set on each bind, so a reused row never
			// keeps the previous entry's selection look.
			if ((Boolean) selected.get(position)) {
				holder.hookView.setVisibility(View.VISIBLE);
				convertView
						.setBackgroundResource(R.drawable.lan_item_selected_backgrand);
			} else {
				holder.hookView.setVisibility(View.INVISIBLE);
				convertView.setBackgroundResource(R.drawable.lan_item_backgrand);
			}
		
		return convertView;
	}
}
