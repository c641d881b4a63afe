/*
 * Binds SmsRecord objects to message rows showing the record's date and value. The direction
 * chooses a left or right bubble background and the matching row gravity, and the new flag chooses
 * the date background. Rows are inflated once and their two text views are cached in a
 * RecordViewHolder kept as the view tag.
 */
package com.garritia.lta.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritia.phonecontrol.R;
import com.garritia.lta.settings.SmsRecord;

import java.util.List;

public class RecordAdapter extends BaseAdapter {
	private List items;
	private LayoutInflater inflater;
	/**
	 * Only the holder of the row being bound; each getView call sets it before use.
	 */
	private RecordViewHolder holder;

	public RecordAdapter(Context context, List items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.record_list_item, null);
			holder = new RecordViewHolder();
			holder.contentView = (TextView) convertView
					.findViewById(R.id.record_content);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.record_time);
			convertView.setTag(holder);
		} else {
			holder = (RecordViewHolder) convertView.getTag();
		}
		// The list must hold only SmsRecord objects, or this cast throws.
		SmsRecord record = (SmsRecord) items.get(position);
		TextView timeView = holder.timeView;
		TextView contentView = holder.contentView;
		// Looked up on every bind instead of cached in the holder.
		LinearLayout itemLayout = (LinearLayout) convertView
				.findViewById(R.id.record_item_layout);

		timeView.setText(record.getDate());

		// Direction 100 gets the left bubble and left gravity, 200 the right ones; any other value
		// leaves the text, background and gravity as the reused row had them.
		if (record.getDirection() == 100) {
			contentView.setBackgroundResource(R.drawable.record_backgrand_left);
			itemLayout.setGravity(Gravity.LEFT);
			contentView.setText(record.getValue());
		} else if (record.getDirection() == 200) {
			contentView
					.setBackgroundResource(R.drawable.record_backgrand_right);

			itemLayout.setGravity(Gravity.RIGHT);
			contentView.setText(record.getValue());
		}

		// Set on every bind so a recycled row does not keep the previous record's date background.
		if (record.isNew()) {
			timeView.setBackgroundResource(R.drawable.recorddata_backgrand_new);
		} else {
			timeView.setBackgroundResource(R.drawable.recorddata_backgrand_old);
		}

		return convertView;
	}
}
