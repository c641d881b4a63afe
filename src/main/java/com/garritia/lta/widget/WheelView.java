package com.garritia.lta.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * A vertical wheel of the adapter's texts with the current item in the middle. A drag or fling
 * moves it item by item; lifting the finger settles it on a whole item. A cyclic wheel wraps
 * around, a plain one stops at its ends.
 */
public class WheelView extends View {
	/** Items shown above and below the current one. */
	private static final int ITEMS_AROUND = 2;
	private static final int ITEM_HEIGHT_DP = 30;
	private static final int TEXT_SIZE_SP = 20;
	/** Duration of the settle scroll, in ms. */
	private static final int JUSTIFY_DURATION = 400;
	/** Handler message that settles the wheel; 0 steps a fling. */
	private static final int MESSAGE_JUSTIFY = 1;

	WheelAdapter adapter;
	int currentItem = 0;
	boolean isCyclic = false;
	/** Pixels the items are drawn off their rest position; positive is downwards. */
	int offset = 0;
	/** The scroller position that the handler last applied. */
	int scrollingOffset = 0;
	boolean isScrollingPerformed = false;
	final Scroller scroller;
	final WheelScrollHandler scrollHandler;
	private final GestureDetector gestureDetector;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint markPaint = new Paint();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
		scrollHandler = new WheelScrollHandler(this);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(TEXT_SIZE_SP * getResources().getDisplayMetrics().scaledDensity);
		markPaint.setColor(0xFFCCDDFF);
	}

	public void setCyclic(boolean cyclic) {
		isCyclic = cyclic;
		invalidate();
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * An index outside the adapter wraps on a cyclic wheel and is ignored on a plain one.
	 */
	public void setCurrentItem(int index) {
		int count = adapter.getItemCount();
		if (isCyclic) {
			index = Math.floorMod(index, count);
		} else if (index < 0 || index >= count) {
			return;
		}
		currentItem = index;
		offset = 0;
		invalidate();
	}

	int getItemHeight() {
		return (int) (ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
	}

	/**
	 * Moves the items by delta pixels; each whole item height passed changes the current item.
	 */
	void doScroll(int delta) {
		isScrollingPerformed = true;
		offset += delta;
		int itemHeight = getItemHeight();
		int steps = offset / itemHeight;
		int count = adapter.getItemCount();
		int item = currentItem - steps;
		if (isCyclic) {
			item = Math.floorMod(item, count);
			offset -= steps * itemHeight;
		} else if (item < 0 || item >= count
				|| (item == 0 && offset > 0) || (item == count - 1 && offset < 0)) {
			// A plain wheel stops at its first and last item.
			item = Math.max(0, Math.min(count - 1, item));
			offset = 0;
		} else {
			offset -= steps * itemHeight;
		}
		currentItem = item;
		invalidate();
	}

	void cancelScrolling() {
		scroller.forceFinished(true);
		clearMessages();
	}

	void setNextMessage(int message) {
		clearMessages();
		scrollHandler.sendEmptyMessage(message);
	}

	void clearMessages() {
		scrollHandler.removeMessages(0);
		scrollHandler.removeMessages(MESSAGE_JUSTIFY);
	}

	/**
	 * Settles the wheel on the nearest whole item.
	 */
	void finishScrolling() {
		int itemHeight = getItemHeight();
		int distance = offset;
		if (distance > itemHeight / 2) {
			distance -= itemHeight;
		} else if (distance < -itemHeight / 2) {
			distance += itemHeight;
		}
		if (distance == 0) {
			onScrollFinished();
			return;
		}
		scrollingOffset = 0;
		scroller.startScroll(0, 0, 0, distance, JUSTIFY_DURATION);
		setNextMessage(MESSAGE_JUSTIFY);
	}

	void onScrollFinished() {
		isScrollingPerformed = false;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter != null && !gestureDetector.onTouchEvent(event)
				&& event.getAction() == MotionEvent.ACTION_UP) {
			finishScrolling();
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null) {
			return;
		}
		int itemHeight = getItemHeight();
		int centerY = getHeight() / 2;
		canvas.drawRect(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2, markPaint);
		int count = adapter.getItemCount();
		float baseline = (textPaint.descent() + textPaint.ascent()) / 2;
		for (int i = -ITEMS_AROUND - 1; i <= ITEMS_AROUND + 1; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				index = Math.floorMod(index, count);
			} else if (index < 0 || index >= count) {
				continue;
			}
			textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(adapter.getItemText(index), getWidth() / 2,
					centerY + i * itemHeight + offset - baseline, textPaint);
		}
	}
}
