/*
 * Drives the hour and minute wheels with real touch sequences and checks which item each one
 * settles on. The drag helper sends a down, two moves and an up event to a WheelView. It then runs
 * the main looper one task at a time while moving the fake clock on, so the wheel's posted scroll
 * steps play out as they would over time. Two tests reach the wheels through the command screen's
 * clock and report-time dialogs and read the SMS or text those produce. The third builds a plain
 * wheel on its own to check flings and the end stops.
 */
package com.garritia.phonecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.garritia.lta.widget.NumericWheelAdapter;
import com.garritia.lta.widget.WheelView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/** The clock dialog and the report-time picker: the hour and minute wheels. */
public class ClockTest extends AppTestBase {
	/**
	 * One wheel item in pixels, matching the wheel's 30 dp item height, so a drag of n items moves
	 * the finger n times this distance.
	 */
	private static final float ITEM = 30 * RuntimeEnvironment.getApplication().getResources()
			.getDisplayMetrics().density;

	/** Drags the wheel up (negative items: down) and lifts the finger after moveMillis. */
	private static void drag(WheelView wheel, float items, long moveMillis) {
		long down = SystemClock.uptimeMillis();
		float y = 200;
		// A positive item count moves the finger up: at 1.3 items the up event lands 1.3 item
		// heights above y = 200.
		float to = y - items * ITEM;
		wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 40, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + moveMillis / 2, MotionEvent.ACTION_MOVE, 40, (y + to) / 2, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + moveMillis, MotionEvent.ACTION_MOVE, 40, to, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + moveMillis, MotionEvent.ACTION_UP, 40, to, 0));
		// The wheel steps its scroll by messages that it posts at once; the clock moves between them.
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// At most 2000 steps of 10 ms, about 20 simulated seconds, so a wheel that kept posting
		// messages cannot hang the test.
		for (int i = 0; i < 2000 && !looper.isIdle(); i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(10));
			looper.runOneTask();
		}
	}

	@Test
	public void clockIsSentFromTheDraggedWheels() {
		CommandActivity command = startWithDevice("Gate", "12345");
		command.findViewById(R.id.clock_btn).performClick();
		Dialog wheels = dialog();
		WheelView hours = (WheelView) wheels.findViewById(R.id.wheelview_hour);
		WheelView minutes = (WheelView) wheels.findViewById(R.id.wheelview_minute);
		hours.setCurrentItem(22);
		minutes.setCurrentItem(5);
		// From 22, a drag of 1.3 items passes one whole item, and the 0.3 left over is under half
		// an item, so the wheel settles on 23 rather than 24.
		drag(hours, 1.3f, 4000);
		assertEquals(23, hours.getCurrentItem());
		// A cyclic wheel goes on from 23 to 0.
		drag(hours, 0.6f, 4000);
		assertEquals(0, hours.getCurrentItem());
		// Negative items drag down: 2.2 items down from minute 5 settle on 3.
		drag(minutes, -2.2f, 4000);
		assertEquals(3, minutes.getCurrentItem());
		// The first confirm goes to the wheel dialog and the second to the dialog then on top;
		// hour 0 and minute 3 travel as 0003.
		click(R.id.confimr_btn);
		click(R.id.confimr_btn);
		assertEquals("#0000#050#0003#", lastSms());
		assertFalse(wheels.isShowing());
	}

	@Test
	public void reportTimeIsPickedOnTheWheels() {
		CommandActivity command = startWithDevice("Gate", "12345");
		command.findViewById(R.id.alarmreport_btn).performClick();
		TextView time = (TextView) dialog().findViewById(R.id.time_1);
		// The wheels open on the time already in the field, 7 and 30.
		time.setText("07:30");
		time.performClick();
		WheelView hours = (WheelView) dialog().findViewById(R.id.wheelview_hour);
		WheelView minutes = (WheelView) dialog().findViewById(R.id.wheelview_minute);
		assertEquals(7, hours.getCurrentItem());
		assertEquals(30, minutes.getCurrentItem());
		// One item down turns hour 7 into 6, and confirming writes 06:30 back into the field.
		drag(hours, -1, 4000);
		click(R.id.confimr_btn);
		assertEquals("06:30", time.getText().toString());
	}

	@Test
	public void flingSettlesOnAWholeItemAndAPlainWheelStopsAtItsEnds() {
		WheelView wheel = new WheelView(RuntimeEnvironment.getApplication(), null);
		wheel.setAdapter(new NumericWheelAdapter(0, 59));
		wheel.setCurrentItem(10);
		// A one-item drag in 20 ms is fast enough to fling, so the wheel runs on past 11.
		drag(wheel, 1, 20);
		int flung = wheel.getCurrentItem();
		assertEquals(true, flung > 11);
		// A slow drag of 0.2 items stays under half an item and settles back on the same item.
		drag(wheel, 0.2f, 4000);
		assertEquals(flung, wheel.getCurrentItem());
		wheel.setCurrentItem(58);
		// A plain wheel stops at its ends: 3 items up from 58 only reach 59, and 70 items down
		// stop at 0.
		drag(wheel, 3, 4000);
		assertEquals(59, wheel.getCurrentItem());
		drag(wheel, -70, 4000);
		assertEquals(0, wheel.getCurrentItem());
	}
}
