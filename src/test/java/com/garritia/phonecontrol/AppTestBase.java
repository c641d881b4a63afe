package com.garritia.phonecontrol;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Starts the screens the way a user reaches them and reads back what they did. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	@Before
	public void resetStatics() {
		// The app keeps its screen state in static fields, which outlive one test.
		MainAcitvity.language = null;
		MainAcitvity.inForeground = false;
		CommandActivity.active = false;
		DeleteLtaActivity.visible = false;
		SMSBroadcastReceiver.callback = null;
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
	}

	MainAcitvity startMain() {
		return Robolectric.buildActivity(MainAcitvity.class).setup().get();
	}

	/** Fills and confirms the add dialog opened by the list screen's Add button. */
	void addDevice(MainAcitvity main, String name, String number) {
		main.findViewById(R.id.add_btn).performClick();
		Dialog dialog = dialog();
		((EditText) dialog.findViewById(R.id.name)).setText(name);
		((EditText) dialog.findViewById(R.id.number)).setText(number);
		dialog.findViewById(R.id.ButtonAdd).performClick();
	}

	/** Taps a row of the device list and starts the command screen it asks for. */
	CommandActivity openDevice(MainAcitvity main, int position) {
		ListView list = (ListView) main.findViewById(R.id.main_listview);
		list.performItemClick(null, position, position);
		return Robolectric.buildActivity(CommandActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
	}

	CommandActivity startWithDevice(String name, String number) {
		MainAcitvity main = startMain();
		addDevice(main, name, number);
		return openDevice(main, 0);
	}

	static Dialog dialog() {
		idle();
		return ShadowDialog.getLatestDialog();
	}

	static void click(int id) {
		dialog().findViewById(id).performClick();
		idle();
	}

	static void type(int id, String text) {
		((EditText) dialog().findViewById(id)).setText(text);
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	static String lastSms() {
		SmsManager sms = SmsManager.getDefault();
		return shadowOf(sms).getLastSentTextMessageParams() == null ? null
				: shadowOf(sms).getLastSentTextMessageParams().getText();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
