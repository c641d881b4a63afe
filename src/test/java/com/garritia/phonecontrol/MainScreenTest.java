/*
 * Covers the splash screen's redirect and the device list screen. That includes adding, editing
 * and deleting devices, the popup menu's language and about items, and clearing old alarms on
 * start. Devices are added through the real add dialog. State is read back both from
 * MainAcitvity's shared stores and from freshly built store objects, so the tests see what was
 * written rather than what one store held in memory. The delete screen is started from the intent
 * that the list's delete button leaves.
 */
package com.garritia.phonecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garritia.lta.settings.CommandMessage;
import com.garritia.lta.settings.NumberManager;
import com.garritia.lta.settings.PhoneEntry;
import com.garritia.lta.settings.SettingsStore;
import com.garritia.lta.settings.SmsRecord;
import com.garritia.lta.settings.SmsRecordStore;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The launcher and the device list screen with its menus and the alarm time-out. */
public class MainScreenTest extends AppTestBase {

	/**
	 * Builds one row the way the list does and joins its number and name texts with a space.
	 */
	private static String row(MainAcitvity main, int position) {
		ListView list = (ListView) main.findViewById(R.id.main_listview);
		View view = list.getAdapter().getView(position, null, list);
		return ((TextView) view.findViewById(R.id.number)).getText() + " "
				+ ((TextView) view.findViewById(R.id.name)).getText();
	}

	private static List numbers() {
		return MainAcitvity.getDeviceStore().getNumbers();
	}

	@Test
	public void startRedirectsToTheListAfterTwoSeconds() {
		// At 1.9 s the splash has started nothing; 0.2 s later it has started the list and is
		// finishing.
		Activity login = Robolectric.buildActivity(APPLogin.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(shadowOf(login).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(MainAcitvity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());
	}

	@Test
	public void tapOnTheSplashStartsTheListOnce() {
		Activity login = Robolectric.buildActivity(APPLogin.class).setup().get();
		((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0).performClick();
		assertEquals(MainAcitvity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void addShowsTheDeviceInTheList() {
		MainAcitvity main = startMain();
		addDevice(main, "Gate", "+4912345");
		addDevice(main, "", "5550001");
		// The number field of a row shows its 1-based position.
		assertEquals("1 Gate", row(main, 0));
		// A device without a name is listed under its number.
		assertEquals("2 5550001", row(main, 1));
	}

	@Test
	public void addRefusesBadInputDuplicatesAndAThirteenthDevice() {
		MainAcitvity main = startMain();
		// A 17-character name is refused, and the dialog stays open for the next inputs.
		addDevice(main, "12345678901234567", "12345");
		assertEquals(main.getString(R.string.InputNameInvalid), toast());
		type(R.id.name, "Gate");
		// A number that is too short, one with a dash and one of 20 digits are each refused as
		// invalid.
		for (String bad : new String[] { "12", "12-3", "12345678901234567890" }) {
			type(R.id.number, bad);
			click(R.id.ButtonAdd);
			assertEquals(main.getString(R.string.InvalidInput), toast());
		}
		type(R.id.number, "12345");
		click(R.id.ButtonAdd);
		assertFalse(dialog().isShowing());
		// A number already taken and a name already taken are both refused as existing.
		addDevice(main, "Door", "12345");
		assertEquals(main.getString(R.string.IsExisted), toast());
		addDevice(main, "Gate", "999");
		assertEquals(main.getString(R.string.IsExisted), toast());
		// Ten more devices make eleven in all.
		for (int i = 1; i < 11; i++) {
			addDevice(main, "D" + i, "100" + i);
		}
		// A second add dialog opened before the first is confirmed finds the list full.
		main.findViewById(R.id.add_btn).performClick();
		// This dialog stays open while the twelfth device is added through another one.
		Dialog last = dialog();
		addDevice(main, "D11", "10011");
		((EditText) last.findViewById(R.id.name)).setText("D12");
		((EditText) last.findViewById(R.id.number)).setText("10012");
		// Confirming it now would make a thirteenth device, so it is refused and the dialog stays
		// open, with twelve devices stored.
		last.findViewById(R.id.ButtonAdd).performClick();
		assertEquals(main.getString(R.string.IsFulled), toast());
		assertTrue(last.isShowing());
		assertEquals(12, new NumberManager(main).getNumbers().size());
		ShadowToast.reset();
		Dialog latest = dialog();
		// On a full list the add button only shows a toast and opens no new dialog.
		main.findViewById(R.id.add_btn).performClick();
		assertEquals(main.getString(R.string.IsFulled), toast());
		assertSame(latest, dialog());
	}

	@Test
	public void editMovesTheNumberWithItsHistoryAndSettings() {
		MainAcitvity main = startMain();
		addDevice(main, "Gate", "12345");
		addDevice(main, "Door", "777");
		// Gives Gate one history record and one setting, so the edit can be seen to carry them.
		MainAcitvity.getRecordStore().addRecord(new SmsRecord("12345", 100, "SMSReceiver", "hello", "t", true));
		MainAcitvity.getSettingsStore().upsertRecord(new CommandMessage("12345", "Call & Listen", "2", ""));
		main.findViewById(R.id.edit_btn).performClick();
		ListView names = (ListView) dialog().findViewById(R.id.lan_listview);
		// Choosing row 0 opens the edit dialog filled with Gate's number.
		names.performItemClick(names.getAdapter().getView(0, null, names), 0, 0);
		assertEquals("12345", text(dialog(), R.id.number));
		// Another device's number is refused.
		type(R.id.number, "777");
		click(R.id.ButtonAdd);
		assertEquals(main.getString(R.string.IsExisted), toast());
		type(R.id.number, "54321");
		click(R.id.ButtonAdd);
		// The new number keeps the old history, followed by a record of the number change.
		assertEquals("54321", ((PhoneEntry) numbers().get(0)).getNumber());
		List history = MainAcitvity.getRecordStore().getRecords("54321");
		assertEquals("hello", ((SmsRecord) history.get(0)).getValue());
		assertEquals("ChangNumber", ((SmsRecord) history.get(1)).getCommandType());
		// A fresh store reads what was written, not what the old one held in memory.
		assertEquals("2", new SettingsStore(main).findValue("54321", "Call & Listen"));
		CommandActivity command = openDevice(main, 0);
		// The stored value 2 shows as the third call option on the moved device.
		command.findViewById(R.id.calllisten_btn).performClick();
		assertEquals(R.id.callset_radioButton03,
				((RadioGroup) dialog().findViewById(R.id.callset_RadioGroup)).getCheckedRadioButtonId());
	}

	@Test
	public void emptyListRefusesEditAndDelete() {
		MainAcitvity main = startMain();
		// With no devices, delete shows a toast instead of starting the delete screen, and edit
		// opens no dialog.
		main.findViewById(R.id.delete_btn).performClick();
		assertEquals(main.getString(R.string.AccountIsEmpty), toast());
		assertNull(shadowOf(main).getNextStartedActivity());
		main.findViewById(R.id.edit_btn).performClick();
		assertNull(ShadowDialog.getLatestDialog());
	}

	private DeleteLtaActivity openDelete(MainAcitvity main) {
		main.findViewById(R.id.delete_btn).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(DeleteLtaActivity.class, intent).setup().get();
	}

	@Test
	public void deleteRemovesTheTickedRows() {
		MainAcitvity main = startMain();
		for (String n : new String[] { "101", "102", "103", "104" }) {
			addDevice(main, "D" + n, n);
		}
		MainAcitvity.getRecordStore().addRecord(new SmsRecord("102", 100, "SMSReceiver", "hello", "t", true));
		MainAcitvity.getSettingsStore().upsertRecord(new CommandMessage("101", "SetVolume", "12", ""));
		DeleteLtaActivity delete = openDelete(main);
		// Confirming with nothing ticked is refused.
		delete.findViewById(R.id.lan_ok_button).performClick();
		assertEquals(main.getString(R.string.Unselected), toast());
		ListView list = (ListView) delete.findViewById(R.id.lan_listview);
		// Rows 0 and 3 end up ticked; row 1 is ticked and then unticked again.
		list.getChildAt(0).performClick();
		list.getChildAt(1).performClick();
		list.getChildAt(1).performClick();
		list.getChildAt(3).performClick();
		delete.findViewById(R.id.lan_ok_button).performClick();
		// The prompt gives the count of ticked rows.
		assertEquals("2 " + main.getString(R.string.Item), text(dialog(), R.id.message_text));
		click(R.id.confimr_btn);
		assertEquals(2, numbers().size());
		assertEquals("102", ((PhoneEntry) numbers().get(0)).getNumber());
		assertEquals("103", ((PhoneEntry) numbers().get(1)).getNumber());
		// The delete screen stays open while devices remain.
		assertFalse(delete.isFinishing());
		// A deleted device's settings are gone, and a kept device's history stays whole.
		assertNull(MainAcitvity.getSettingsStore().findValue("101", "SetVolume"));
		// Device 102 had one record; adding one more makes two, read back through a fresh store.
		MainAcitvity.getRecordStore().addRecord(new SmsRecord("102", 200, "CheckStatus", "Check status", "t", true));
		assertEquals(2, new SmsRecordStore(main).getRecords("102").size());
	}

	@Test
	public void selectAllDeletesEveryDeviceAndLeaves() {
		MainAcitvity main = startMain();
		addDevice(main, "A", "101");
		addDevice(main, "B", "102");
		DeleteLtaActivity delete = openDelete(main);
		// Select all pressed twice selects nothing, and a third press selects both; deleting every
		// device closes the screen.
		delete.findViewById(R.id.selectall_btn).performClick();
		delete.findViewById(R.id.selectall_btn).performClick();
		delete.findViewById(R.id.lan_ok_button).performClick();
		assertEquals(main.getString(R.string.Unselected), toast());
		delete.findViewById(R.id.selectall_btn).performClick();
		delete.findViewById(R.id.lan_ok_button).performClick();
		click(R.id.confimr_btn);
		assertEquals(0, numbers().size());
		assertTrue(delete.isFinishing());
	}

	/**
	 * Opens the popup menu and calls its item listener directly with the chosen item.
	 */
	private void menu(MainAcitvity main, int item) {
		main.findViewById(R.id.menu_btn).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		Menu menu = popup.getMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.findItem(item));
	}

	@Test
	public void languageChoiceShowsAndIsKept() {
		MainAcitvity main = startMain();
		menu(main, R.id.Language);
		ListView list = (ListView) dialog().findViewById(R.id.lan_listview);
		assertEquals("Deutsch", list.getAdapter().getItem(1));
		// Choosing Deutsch, row 1, sets and stores the code at.
		list.performItemClick(null, 1, 1);
		assertEquals("at", MainAcitvity.language);
		assertEquals("at", new SettingsStore(main).getLanguage());
		// The add button is read from the activity that MainAcitvity.mainActivity points to; both
		// that button and the application resources give the German label.
		Button add = (Button) MainAcitvity.mainActivity.findViewById(R.id.add_btn);
		assertEquals("Hinzufügen", add.getText().toString());
		assertEquals("Hinzufügen", RuntimeEnvironment.getApplication().getResources()
				.getString(R.string.Add));
	}

	@Test
	public void aboutShowsTheVersion() {
		MainAcitvity main = startMain();
		menu(main, R.id.About);
		// The about dialog shows the version, and its close button dismisses it.
		assertEquals("1.0", text(dialog(), R.id.versiontext));
		click(R.id.version_close_btn);
		assertFalse(dialog().isShowing());
	}

	@Test
	public void listClearsAlarmsOlderThan110Minutes() {
		NumberManager store = new NumberManager(RuntimeEnvironment.getApplication());
		long now = System.currentTimeMillis();
		// One alarm is 111 minutes old and one is 100; the list clears only the older one and sets
		// its time to 0, so the cut-off lies between them.
		long[] times = { now - 111 * 60000L, now - 100 * 60000L };
		for (int i = 0; i < 2; i++) {
			store.addNumber(new PhoneEntry("D" + i, "10" + i, "0000", i, false, true, false, false, times[i]));
		}
		startMain();
		PhoneEntry old = (PhoneEntry) numbers().get(0);
		assertFalse(old.isAlarm());
		assertEquals(0, old.getAlarmTime());
		assertTrue(((PhoneEntry) numbers().get(1)).isAlarm());
	}
}
