/*
 * Holds a selectable row's views and its current position, -1 until bound.
 */
package com.garritia.lta.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
	ImageView hookView;
	TextView nameView;
	int position = -1;
}
