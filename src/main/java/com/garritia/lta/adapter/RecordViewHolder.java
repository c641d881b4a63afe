/*
 * Caches a message row's date and content views.
 */
package com.garritia.lta.adapter;

import android.widget.TextView;

class RecordViewHolder {
	public TextView timeView;
	public TextView contentView;

}
