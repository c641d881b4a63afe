/*
 * Robolectric tests that deliver SMS-received and phone-state broadcasts to the app, then check
 * the stored device entry, the SMS history and the posted notifications. Each helper sends its
 * broadcast and then idles the main looper, so the receiver's work is done before any assertion
 * runs. device() reloads the first stored entry on every call, so each assertion sees what was
 * actually saved. store() seeds that single entry, and notifications() waits three more seconds so
 * delayed posts are counted.
 */
package com.garritia.phonecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.garritia.lta.settings.NumberManager;
import com.garritia.lta.settings.PhoneEntry;
import com.garritia.lta.settings.SmsRecord;
import com.garritia.lta.settings.SmsRecordStore;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** SMS and calls from a device, through the manifest's receiver. */
public class ReceiverTest extends AppTestBase {
	private static final String NUMBER = "5551234";

	/** A GSM SMS-DELIVER PDU from a national number, with 7-bit packed text. */
	static byte[] pdu(String from, String text) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Zero-length service-centre field, so the next octet starts the message itself.
		out.write(0);
		// First octet of the PDU; its two low bits are zero, which marks the message type as
		// SMS-DELIVER.
		out.write(0x04);
		// The sender address length is counted in digits, not octets.
		out.write(from.length());
		out.write(0x81);
		// Digits are packed two per octet with the low nibble first, and an odd final digit is
		// padded with F: "5551234" becomes 0x55, 0x15, 0x32, 0xF4.
		for (int i = 0; i < from.length(); i += 2) {
			int high = i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0xF;
			out.write(high << 4 | (from.charAt(i) - '0'));
		}
		// Protocol identifier, left at zero.
		out.write(0);
		// Data coding scheme zero selects the GSM default 7-bit alphabet; the test texts only use
		// characters whose ASCII codes match it.
		out.write(0);
		// A fixed seven-octet service-centre timestamp.
		out.write(new byte[] { 0x62, 0x21, 0x61, 0x21, 0, 0, 0 }, 0, 7);
		// User data length is given in septets, so it equals the character count.
		out.write(text.length());
		int bits = 0;
		int value = 0;
		// Each character is ORed into the accumulator at the current bit offset, and every full
		// byte is written out. For "Ga", 'G' leaves 7 pending bits; 'a' shifted by 7 makes 14, one
		// byte is written, and 6 bits remain.
		for (char c : text.toCharArray()) {
			value |= c << bits;
			for (bits += 7; bits >= 8; bits -= 8, value >>= 8) {
				out.write(value & 0xFF);
			}
		}
		// Writes the last partly filled octet.
		if (bits > 0) {
			out.write(value);
		}
		return out.toByteArray();
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	private static void sms(String from, String text) {
		Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
		// A single PDU, so the receiver sees a one-part message.
		intent.putExtra("pdus", new Object[] { pdu(from, text) });
		app().sendBroadcast(intent);
		idle();
	}

	private static void ring(String from) {
		// Puts the shadow telephony service into the ringing state before the broadcast is
		// handled.
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE))
				.setCallState(TelephonyManager.CALL_STATE_RINGING);
		Intent intent = new Intent("android.intent.action.PHONE_STATE");
		intent.putExtra("incoming_number", from);
		app().sendBroadcast(intent);
		idle();
	}

	private static PhoneEntry device() {
		return (PhoneEntry) new NumberManager(app()).getNumbers().get(0);
	}

	/**
	 * The device's password is "0000" and its alarm time comes from the caller; the count is
	 * written through the stored entry after it is added.
	 */
	private static void store(boolean alarm, long alarmTime, int count) {
		NumberManager numbers = new NumberManager(app());
		numbers.addNumber(new PhoneEntry("Gate", NUMBER, "0000", 0, false, alarm, false, false, alarmTime));
		device().setAlarmCount(count);
	}

	private static int notifications() {
		idleFor(3);
		NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(manager).getAllNotifications().size();
	}

	private static void idleFor(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void alarmSmsRaisesTheAlarmLogsItAndNotifies() {
		store(false, 0, 0);
		sms(NUMBER, "Gate is alarming!");
		assertTrue(device().isAlarm());
		assertEquals(1, device().getAlarmCount());
		assertTrue(device().isRefresh());
		List records = new SmsRecordStore(app()).getRecords(NUMBER);
		// Direction 100 marks a record as received.
		assertEquals(100, ((SmsRecord) records.get(0)).getDirection());
		assertEquals("Gate is alarming!", ((SmsRecord) records.get(0)).getValue());
		assertEquals(1, notifications());
		sms(NUMBER, "Gate is alarming!");
		assertEquals(2, device().getAlarmCount());
		// Adding another device rewrites the stored list and keeps the records' red dot.
		addDevice(startMain(), "Door", "777");
		assertTrue(device().isRefresh());
	}

	@Test
	public void cancelClearsTheAlarmAndPasswordErrorAsksForLogin() {
		store(true, System.currentTimeMillis(), 3);
		// An SMS from an unknown number leaves the device and its history untouched.
		sms("5550000", "Alarm cancel!");
		assertTrue(device().isAlarm());
		assertEquals(0, new SmsRecordStore(app()).getRecords(NUMBER).size());
		sms(NUMBER, "Alarm cancel!");
		assertFalse(device().isAlarm());
		assertEquals(0, device().getAlarmCount());
		assertEquals(0, device().getAlarmTime());
		assertFalse(device().isVerified());
		sms(NUMBER, "Password error!");
		assertTrue(device().isVerified());
		assertEquals(0, notifications());
	}

	@Test
	public void openScreensAreRefreshedInsteadOfNotified() {
		MainAcitvity main = startMain();
		addDevice(main, "Gate", NUMBER);
		CommandActivity command = openDevice(main, 0);
		assertNull(command.recordTab.getCompoundDrawables()[2]);
		sms(NUMBER, "Gate is alarming!");
		assertTrue(command.alarmOn);
		assertNotNull(command.recordTab.getCompoundDrawables()[2]);
		command.findViewById(R.id.recordtab).performClick();
		idle();
		assertEquals(1, command.recordList.getCount());
		assertEquals(0, notifications());
	}

	@Test
	public void ringWithinThreeHoursOfAnAlarmRaisesTheCount() {
		// The last alarm was one hour ago, inside the three-hour window.
		store(true, System.currentTimeMillis() - 3600000L, 1);
		ring(NUMBER);
		assertEquals(2, device().getAlarmCount());
		assertTrue(System.currentTimeMillis() - device().getAlarmTime() < 60000L);
		assertEquals(1, notifications());
	}

	@Test
	public void ringNeitherStartsAnAlarmNorCountsPast14() {
		store(false, 0, 0);
		ring(NUMBER);
		assertFalse(device().isAlarm());
		assertEquals(0, device().getAlarmCount());
		// One second past three hours, so this ring is outside the window.
		device().setAlarmTime(System.currentTimeMillis() - 3 * 3600000L - 1000);
		ring(NUMBER);
		assertEquals(0, device().getAlarmCount());
		device().setAlarmTime(System.currentTimeMillis());
		// Starting from 13, two rings stop at 14.
		device().setAlarmCount(13);
		ring(NUMBER);
		ring(NUMBER);
		assertEquals(14, device().getAlarmCount());
	}

	@Test
	public void historyKeepsTheNewest100() {
		SmsRecordStore records = new SmsRecordStore(app());
		// Adds 101 records, one more than the limit, so the oldest ("m0") should be dropped.
		for (int i = 0; i <= 100; i++) {
			records.addRecord(new SmsRecord(NUMBER, 100, "SMSReceiver", "m" + i, "", true));
		}
		List kept = new SmsRecordStore(app()).getRecords(NUMBER);
		assertEquals(100, kept.size());
		assertEquals("m1", ((SmsRecord) kept.get(0)).getValue());
		assertEquals("m100", ((SmsRecord) kept.get(99)).getValue());
	}
}
