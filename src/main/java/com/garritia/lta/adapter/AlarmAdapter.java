/*
 * Binds a list of PhoneEntry objects to rows that show a 1-based position, the entry's name and an
 * alarm image that blinks while the entry's alarm flag is set. Each row is inflated once, with its
 * views and a looping fade animator cached in an AlarmViewHolder stored as the view's tag.
 * Recycled rows reuse that holder, so every bind must set the text and either start or stop the
 * animator. The row layout depends on MainAcitvity.language when the row is first inflated.
 */
package com.garritia.lta.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garritia.phonecontrol.MainAcitvity;
import com.garritia.phonecontrol.R;
import com.garritia.lta.settings.PhoneEntry;

import java.util.List;

public class AlarmAdapter extends BaseAdapter {
	/**
	 * Read on every bind and cast to PhoneEntry, so it may hold only PhoneEntry objects.
	 */
	private List items;
	private LayoutInflater inflater;

	public AlarmAdapter(Context context, List items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Fades the target from alpha 0 to 1 over one second and repeats without end, so it runs until
	 * end() is called on it.
	 */
	private ObjectAnimator createAlphaAnimator(View target) {
		ObjectAnimator alpha = ObjectAnimator.ofFloat(target, "alpha", 0, 1);

		alpha.setDuration(1000L);
		alpha.setRepeatCount(ValueAnimator.INFINITE);
		alpha.setInterpolator(new AccelerateDecelerateInterpolator());
		return alpha;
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

		AlarmViewHolder holder;
		if (convertView == null) {
			// The layout is chosen only when a row is first inflated; a recycled row keeps the
			// layout it was built with.
			if (MainAcitvity.language != null
					&& MainAcitvity.language.equals("at")) {
				convertView = inflater
						.inflate(R.layout.mainlayout_list_item_at, null);
			} else {
				convertView = inflater
						.inflate(R.layout.mainlayout_list_item, null);
			}
			holder = new AlarmViewHolder();
			holder.numberView = (TextView) convertView
					.findViewById(R.id.number);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.alarmView = (ImageView) convertView
					.findViewById(R.id.alarm_img);
			// Each row owns one animator bound to its own image view, so recycling the row reuses
			// that animator.
			holder.blinkAnimator = createAlphaAnimator(holder.alarmView);
			convertView.setTag(holder);
		} else {
			holder = (AlarmViewHolder) convertView.getTag();
		}

		PhoneEntry entry = (PhoneEntry) items.get(position);

		// Shows position + 1, so the first row reads "1".
		holder.numberView.setText(String.valueOf(position + 1));

		holder.nameView.setText(entry.getName());

		if (entry.isAlarm()) {
			holder.alarmView.setVisibility(View.VISIBLE);
			holder.blinkAnimator.start();
		} else {
			// A recycled row may still be blinking from an earlier entry; end() stops the loop and
			// leaves alpha at 1 before the image is hidden.
			holder.blinkAnimator.end();
			holder.alarmView.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
