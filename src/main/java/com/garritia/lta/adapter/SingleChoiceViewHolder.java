/*
 * Caches a single-choice row's hook image and name view.
 */
package com.garritia.lta.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SingleChoiceViewHolder {
	ImageView hookView;
	TextView nameView;
}
