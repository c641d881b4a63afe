/*
 * Caches one alarm row's views and the animator that blinks its image.
 */
package com.garritia.lta.adapter;

import android.animation.ObjectAnimator;
import android.widget.ImageView;
import android.widget.TextView;

class AlarmViewHolder {
	TextView numberView;
	TextView nameView;
	ObjectAnimator blinkAnimator;
	ImageView alarmView;
}
