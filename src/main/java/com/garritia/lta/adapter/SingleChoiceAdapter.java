/*
 * Binds a list of plain strings to rows where only the row at selectedPosition shows a hook image.
 * The position starts at -1, meaning none, or at the index given to the second constructor, and
 * setSelectedPosition changes it later. Rows are inflated once and their views cached in a
 * SingleChoiceViewHolder kept as the view tag.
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

import java.util.ArrayList;
import java.util.List;

public class SingleChoiceAdapter extends BaseAdapter {
	private List items;
	private LayoutInflater inflater;
	public List selected;
	public boolean enabled = true;
	int pendingPosition = -1;
	/**
	 * -1 or any index outside the list leaves every hook hidden.
	 */
	private int selectedPosition = -1;

	public SingleChoiceAdapter(Context context, List items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		selected = new ArrayList();
		for (int i = 0; i < items.size(); i++) {
			selected.add(false);
		}
	}

	public SingleChoiceAdapter(Context context, List items, int index) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		selected = new ArrayList();
		for (int i = 0; i < items.size(); i++) {
			selected.add(false);
		}
		selectedPosition = index;
	}

	/**
	 * Only stores the index and always returns true; visible rows change at their next getView, so
	 * a caller must trigger a redraw.
	 */
	public boolean setSelectedPosition(int position) {
		selectedPosition = position;
		return true;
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
		SingleChoiceViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lan_list_item, null);
			holder = new SingleChoiceViewHolder();
			holder.hookView = (ImageView) convertView
					.findViewById(R.id.selected_hook);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (SingleChoiceViewHolder) convertView.getTag();
		}

		// The list must hold only strings, or this cast throws.
		String name = (String) items.get(position);

		holder.nameView.setText(name);
			
			// Exactly one row, the one equal to selectedPosition, shows the hook; every other row
			// hides it, including recycled ones.
			if (position == selectedPosition) {
				holder.hookView.setVisibility(View.VISIBLE);
			} else {
				holder.hookView.setVisibility(View.INVISIBLE);
			}

		return convertView;
	}
}
