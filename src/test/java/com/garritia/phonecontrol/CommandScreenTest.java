/*
 * Opens one device's command screen through the list, as a user would, and checks each command's
 * dialogs, the SMS it sends and what it keeps for the next visit. Most commands take two confirms.
 * The first confirm on the command's own dialog puts a further dialog on top, and the second
 * confirm on that dialog sends. The tests read the last SMS text and the dialogs' visibility to
 * check both steps. Some tests write a device straight into a NumberManager before the list
 * starts, so they begin with an alarm or a pending relogin.
 */
package com.garritia.phonecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garritia.lta.settings.NumberManager;
import com.garritia.lta.settings.PhoneEntry;
import com.garritia.lta.settings.SmsRecord;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/** The command screen of one device, from a tap on its row. */
public class CommandScreenTest extends AppTestBase {

	/**
	 * Confirms on whichever dialog is latest, after letting the main looper run.
	 */
	private static void confirm() {
		click(R.id.confimr_btn);
	}

	@Test
	public void rowOpensTheDeviceWithItsTabs() {
		// The header shows the name as entered and the number in brackets.
		CommandActivity command = startWithDevice("Gate", "12345");
		assertEquals("Gate", ((TextView) command.findViewById(R.id.cmd_ltaname_text)).getText());
		assertEquals("(12345)", ((TextView) command.findViewById(R.id.cmd_ltanumber_text)).getText());
		// Tab taps move the pager: the record tab goes to page 1, and the settings tab goes back
		// to page 0 with its radio tab checked.
		command.findViewById(R.id.recordtab).performClick();
		idle();
		assertEquals(1, command.tabPager.getCurrentItem());
		command.findViewById(R.id.settab).performClick();
		idle();
		assertEquals(0, command.tabPager.getCurrentItem());
		assertTrue(command.settingTab.isChecked());
	}

	@Test
	public void headerSwitchesToAnotherDevice() {
		MainAcitvity main = startMain();
		addDevice(main, "Gate", "12345");
		addDevice(main, "Door", "777");
		CommandActivity command = openDevice(main, 0);
		// The header opens a list of the device names in the order they were added, so Door is row
		// 1.
		command.findViewById(R.id.lta_selcet_layout).performClick();
		ListView list = (ListView) dialog().findViewById(R.id.lan_listview);
		assertEquals("Door", list.getAdapter().getItem(1));
		list.performItemClick(null, 1, 1);
		assertEquals("Door", ((TextView) command.findViewById(R.id.cmd_ltaname_text)).getText());
		// After the switch, commands go to the newly chosen number.
		command.findViewById(R.id.checkstatus_btn).performClick();
		confirm();
		assertEquals("777", shadowOf(android.telephony.SmsManager.getDefault())
				.getLastSentTextMessageParams().getDestinationAddress());
	}

	@Test
	public void renameSendsTheNameAndKeepsIt() {
		CommandActivity command = startWithDevice("Gate", "12345");
		command.findViewById(R.id.rename_btn).performClick();
		// An empty name is refused with a toast, and the dialog stays open for a second try.
		type(R.id.newname, "");
		click(R.id.confimr_btn);
		assertEquals(command.getString(R.string.InputNameInvalid), toast());
		type(R.id.newname, "Back door");
		// The first confirm sends nothing and only the second does; the new name then shows in the
		// header and is stored on the device.
		confirm();
		assertNull(lastSms());
		confirm();
		assertEquals("#0000#010#Back door#", lastSms());
		assertEquals("Back door", ((TextView) command.findViewById(R.id.cmd_ltaname_text)).getText());
		assertEquals("Back door", ((PhoneEntry) MainAcitvity.getDeviceStore().getNumbers().get(0)).getName());
	}

	@Test
	public void checkStatusSendsAndLogsTheCommand() {
		CommandActivity command = startWithDevice("Gate", "12345");
		command.findViewById(R.id.checkstatus_btn).performClick();
		// Cancel on the first dialog sends no SMS.
		click(R.id.cancle_btn);
		assertNull(lastSms());
		command.findViewById(R.id.checkstatus_btn).performClick();
		confirm();
		assertEquals("#0000#110#", lastSms());
		// Each sent command is also written to the phone's sent SMS box and to the device's record
		// store, as an outgoing record with a readable label.
		ShadowContentResolver resolver = shadowOf(command.getContentResolver());
		assertEquals(Uri.parse("content://sms/sent"), resolver.getInsertStatements().get(0).getUri());
		assertEquals("#0000#110#", resolver.getInsertStatements().get(0).getContentValues().get("body"));
		SmsRecord record = (SmsRecord) CommandActivity.recordStore.getRecords("12345").get(0);
		assertEquals(200, record.getDirection());
		assertEquals("Check status", record.getValue());
	}

	@Test
	public void adminPhoneIsSetDeletedAndChecked() {
		CommandActivity command = startWithDevice("Gate", "12345");
		command.findViewById(R.id.adminphone_btn).performClick();
		Dialog entry = dialog();
		// The admin phone dialog has its own add and delete buttons in place of a confirm button.
		assertNull(entry.findViewById(R.id.confimr_btn));
		// A dash is not accepted in the number.
		type(R.id.adminphone_edit, "55-1");
		click(R.id.adminphone_add_btn);
		assertEquals(command.getString(R.string.InvalidInput), toast());
		type(R.id.adminphone_edit, "5551234");
		click(R.id.adminphone_add_btn);
		// Add followed by the second confirm sends code 020 with the number and closes the entry
		// dialog; delete sends 021, and the check command sends 120 with no number.
		confirm();
		assertEquals("#0000#020#5551234#", lastSms());
		assertFalse(entry.isShowing());
		command.findViewById(R.id.adminphone_btn).performClick();
		type(R.id.adminphone_edit, "5551234");
		click(R.id.adminphone_del_btn);
		confirm();
		assertEquals("#0000#021#5551234#", lastSms());
		command.findViewById(R.id.checkadminphone_btn).performClick();
		confirm();
		assertEquals("#0000#120#", lastSms());
	}

	@Test
	public void micVolumeIsSentStoredAndShownAgain() {
		CommandActivity command = startWithDevice("Gate", "12345");
		command.findViewById(R.id.volume_btn).performClick();
		Dialog volume = dialog();
		((SeekBar) volume.findViewById(R.id.seekBar)).setProgress(12);
		// The chosen level 12 is sent as it stands and is shown again when the dialog reopens.
		confirm();
		confirm();
		assertEquals("#0000#060#12#", lastSms());
		assertFalse(volume.isShowing());
		command.findViewById(R.id.volume_btn).performClick();
		assertEquals(12, ((SeekBar) dialog().findViewById(R.id.seekBar)).getProgress());
	}

	@Test
	public void callAndListenIsSentStoredAndShownAgain() {
		CommandActivity command = startWithDevice("Gate", "12345");
		command.findViewById(R.id.calllisten_btn).performClick();
		// With no radio button chosen, the confirm sends nothing.
		click(R.id.callset_confirm_btn);
		assertNull(lastSms());
		((RadioGroup) dialog().findViewById(R.id.callset_RadioGroup)).check(R.id.callset_radioButton04);
		// The fourth button sends 3, and it is checked again when the dialog reopens.
		click(R.id.callset_confirm_btn);
		confirm();
		assertEquals("#0000#040#3#", lastSms());
		command.findViewById(R.id.calllisten_btn).performClick();
		assertEquals(R.id.callset_radioButton04,
				((RadioGroup) dialog().findViewById(R.id.callset_RadioGroup)).getCheckedRadioButtonId());
	}

	@Test
	public void passwordChangeIsCheckedSentAndUsedNext() {
		CommandActivity command = startWithDevice("Gate", "12345");
		command.findViewById(R.id.password_btn).performClick();
		Dialog input = dialog();
		// Two entries that differ are refused with their own toast.
		type(R.id.newpassword_edit, "5678");
		type(R.id.newpassword_again_edit, "5679");
		click(R.id.confimr_btn);
		assertEquals(command.getString(R.string.DifferentInput), toast());
		type(R.id.newpassword_again_edit, "5678");
		// Ticking the show box drops the password masking, and ticking it again brings the masking
		// back.
		input.findViewById(R.id.showpassword_box).performClick();
		EditText field = (EditText) input.findViewById(R.id.newpassword_edit);
		assertFalse(field.getTransformationMethod() instanceof PasswordTransformationMethod);
		input.findViewById(R.id.showpassword_box).performClick();
		assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
		// A letter makes the password invalid even when both entries match.
		type(R.id.newpassword_edit, "56a8");
		type(R.id.newpassword_again_edit, "56a8");
		click(R.id.confimr_btn);
		assertEquals(command.getString(R.string.InputPasswordInvalid), toast());
		type(R.id.newpassword_edit, "5678");
		type(R.id.newpassword_again_edit, "5678");
		click(R.id.confimr_btn);
		// The change itself still carries the old password 0000; the next command uses 5678.
		confirm();
		assertEquals("#0000#000#5678#", lastSms());
		assertFalse(input.isShowing());
		command.findViewById(R.id.checkstatus_btn).performClick();
		confirm();
		assertEquals("#5678#110#", lastSms());
	}

	/**
	 * Picks the report type and mode on the latest dialog, then confirms it and the prompt that
	 * follows.
	 */
	private static void report(int type, int mode) {
		((RadioGroup) dialog().findViewById(R.id.RadioGroup_alarmtype)).check(type);
		((RadioGroup) dialog().findViewById(R.id.RadioGroup_alarmset)).check(mode);
		confirm();
		confirm();
	}

	@Test
	public void alarmReportIsSentStoredAndShownAgain() {
		CommandActivity command = startWithDevice("Gate", "12345");
		command.findViewById(R.id.alarmreport_btn).performClick();
		Dialog settings = dialog();
		// Nothing stored: call type and two reports.
		assertEquals(R.id.RadioButton_alarmtype_call,
				((RadioGroup) settings.findViewById(R.id.RadioGroup_alarmtype)).getCheckedRadioButtonId());
		assertEquals(R.id.RadioButton_alarmset03,
				((RadioGroup) settings.findViewById(R.id.RadioGroup_alarmset)).getCheckedRadioButtonId());
		((TextView) settings.findViewById(R.id.time_1)).setText("07:30");
		((TextView) settings.findViewById(R.id.time_2)).setText("18:05");
		// SMS type with mode 03 sends code 030, the count 2 and both times without their colons.
		report(R.id.RadioButton_alarmtype_sms, R.id.RadioButton_alarmset03);
		assertEquals("#0000#030#2#0730#1805#", lastSms());
		assertFalse(settings.isShowing());

		command.findViewById(R.id.alarmreport_btn).performClick();
		settings = dialog();
		// The dialog reopens with the type and times that were last sent.
		assertEquals(R.id.RadioButton_alarmtype_sms,
				((RadioGroup) settings.findViewById(R.id.RadioGroup_alarmtype)).getCheckedRadioButtonId());
		assertEquals("07:30", text(settings, R.id.time_1));
		assertEquals("18:05", text(settings, R.id.time_2));
		// Call type switches the code to 031, and mode 02 sends a count of 1 and one time only.
		report(R.id.RadioButton_alarmtype_call, R.id.RadioButton_alarmset02);
		assertEquals("#0000#031#1#0730#", lastSms());

		command.findViewById(R.id.alarmreport_btn).performClick();
		settings = dialog();
		assertEquals(R.id.RadioButton_alarmset02,
				((RadioGroup) settings.findViewById(R.id.RadioGroup_alarmset)).getCheckedRadioButtonId());
		// With mode 02 the first time row is visible (0) and the second invisible (4); after mode
		// 01, which sends count 0 and no times, the first row is hidden too.
		assertEquals(0, settings.findViewById(R.id.report_one).getVisibility());
		assertEquals(4, settings.findViewById(R.id.report_two).getVisibility());
		report(R.id.RadioButton_alarmtype_call, R.id.RadioButton_alarmset01);
		assertEquals("#0000#031#0#", lastSms());
		command.findViewById(R.id.alarmreport_btn).performClick();
		assertEquals(4, dialog().findViewById(R.id.report_one).getVisibility());
	}

	@Test
	public void alarmReportRefusesATimeOutOfRange() {
		CommandActivity command = startWithDevice("Gate", "12345");
		command.findViewById(R.id.alarmreport_btn).performClick();
		((TextView) dialog().findViewById(R.id.time_1)).setText("24:00");
		// Hour 24 is out of range, so the confirm is refused and nothing is sent.
		confirm();
		assertEquals(command.getString(R.string.InvalidInput), toast());
		assertNull(lastSms());
	}

	/**
	 * Writes a device with the given alarm time through a NumberManager, then opens it as row 0 of
	 * a freshly started list.
	 */
	private CommandActivity startWithAlarm(long alarmTime) {
		NumberManager store = new NumberManager(RuntimeEnvironment.getApplication());
		store.addNumber(new PhoneEntry("Gate", "12345", "0000", 0, false, true, false, false, alarmTime));
		return openDevice(startMain(), 0);
	}

	@Test
	public void alarmIconClearsTheAlarmByTapOrLongPress() {
		CommandActivity command = startWithAlarm(System.currentTimeMillis());
		// While the alarm is on, a tap on the icon followed by a confirm sends the clear-alarm
		// SMS; a long press opens the same clear-alarm prompt.
		command.alarmImage.performClick();
		confirm();
		assertEquals("#110312#", lastSms());
		command.alarmImage.performLongClick();
		assertEquals(command.getString(R.string.ClearAlarm), text(dialog(), R.id.message_text));
	}

	@Test
	public void commandScreenClearsAlarmsOlderThanThreeHours() {
		// Three hours and one second old: the screen turns the alarm off, and the stored entry
		// shows it off as well.
		CommandActivity command = startWithAlarm(System.currentTimeMillis() - 3 * 3600000L - 1000);
		assertFalse(command.alarmOn);
		assertFalse(((PhoneEntry) MainAcitvity.getDeviceStore().getNumbers().get(0)).isAlarm());
		// Without an alarm the icon does nothing on a tap.
		command.alarmImage.performClick();
		// dialog() may return null when no dialog was ever opened in this test.
		assertFalse(dialog() != null && dialog().isShowing());
	}

	@Test
	public void callIconCallsTheDevice() {
		CommandActivity command = startWithDevice("Gate", "12345");
		command.findViewById(R.id.set_call_img).performClick();
		// After the confirm, the screen starts a call intent to the device's number.
		confirm();
		Intent call = shadowOf(command).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:12345", call.getData().toString());
	}

	@Test
	public void recordsAreShownDeletedOneByOneAndAllAtOnce() {
		CommandActivity command = startWithDevice("Gate", "12345");
		// Clear-all on an empty history only shows a toast.
		command.findViewById(R.id.record_delall_img).performClick();
		assertEquals(command.getString(R.string.RecordIsEmpty), toast());
		for (int i = 0; i < 3; i++) {
			command.findViewById(R.id.checkstatus_btn).performClick();
			confirm();
		}
		command.findViewById(R.id.recordtab).performClick();
		idle();
		ListView list = (ListView) command.findViewById(R.id.record_listview);
		assertEquals(3, list.getCount());
		TextView bubble = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.record_content);
		assertEquals("Check status", bubble.getText().toString());
		// Long-pressing row 1 and confirming drops one record from both the list and the store.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		confirm();
		assertEquals(2, list.getCount());
		assertEquals(2, CommandActivity.recordStore.getRecords("12345").size());
		command.findViewById(R.id.record_refresh_img).performClick();
		// The clear-all prompt ends with the record count on its last line.
		command.findViewById(R.id.record_delall_img).performClick();
		assertTrue(text(dialog(), R.id.message_text).endsWith("\n2 " + command.getString(R.string.Item)));
		confirm();
		assertEquals(0, list.getCount());
		assertEquals(0, CommandActivity.recordStore.getRecords("12345").size());
	}

	@Test
	public void reloginStoresThePasswordForTheNextCommand() {
		NumberManager store = new NumberManager(RuntimeEnvironment.getApplication());
		// A device stored as this entry opens the command screen with a relogin dialog first.
		store.addNumber(new PhoneEntry("Gate", "12345", "0000", 0, true, false, false, false, 0));
		CommandActivity command = openDevice(startMain(), 0);
		Dialog relogin = dialog();
		assertEquals(command.getString(R.string.Relogin), text(relogin, R.id.add_titel_text));
		// 43x1 contains a letter and is refused; 4321 closes the dialog, leaves the stored entry
		// unverified and becomes the password of the next command.
		type(R.id.password, "43x1");
		click(R.id.ButtonAdd);
		assertEquals(command.getString(R.string.InputPasswordInvalid), toast());
		type(R.id.password, "4321");
		click(R.id.ButtonAdd);
		assertFalse(relogin.isShowing());
		assertFalse(((PhoneEntry) MainAcitvity.getDeviceStore().getNumbers().get(0)).isVerified());
		command.findViewById(R.id.checkstatus_btn).performClick();
		confirm();
		assertEquals("#4321#110#", lastSms());
	}

	@Test
	public void closingTheReloginDialogLeavesTheScreen() {
		NumberManager store = new NumberManager(RuntimeEnvironment.getApplication());
		store.addNumber(new PhoneEntry("Gate", "12345", "0000", 0, true, false, false, false, 0));
		CommandActivity command = openDevice(startMain(), 0);
		// Closing the relogin dialog finishes the command screen.
		click(R.id.add_close_btn);
		assertTrue(command.isFinishing());
	}
}
