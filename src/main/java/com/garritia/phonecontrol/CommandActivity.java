/*
 * Shows one remote unit, picked by list index, as a screen with its name, its number, an alarm
 * icon and a two-page pager holding a settings page and an SMS record page. Each settings action
 * opens a dialog built by one of the three showConfirmDialog variants and hands its views and this
 * activity to a listener object. sendSms sends a text, copies it into the system sent box and adds
 * it to the shared record store. The screen depends on state owned by MainAcitvity: the
 * constructor takes its settings and resources, and onCreate takes the device list and the record
 * store, which it keeps in a static field. onCreate must run before onResume, because each
 * onResume calls selectItem to reload the entry and reset its header, alarm icon and record tab.
 */
package com.garritia.phonecontrol;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garritia.lta.adapter.RecordAdapter;
import com.garritia.lta.adapter.SingleChoiceAdapter;
import com.garritia.lta.settings.NumberManager;
import com.garritia.lta.settings.PhoneEntry;
import com.garritia.lta.settings.SettingsStore;
import com.garritia.lta.settings.SmsRecord;
import com.garritia.lta.settings.SmsRecordStore;
import com.garritia.lta.widget.NumericWheelAdapter;
import com.garritia.lta.widget.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommandActivity extends Activity  {

	private LayoutInflater inflater;
	private ViewGroup dialogContainer;

	/**
	 * Fades the view's alpha from 0 to 1 over 1000 ms and repeats without end, restarting from 0
	 * on each cycle; the caller starts it and must end it.
	 */
	private ObjectAnimator createBlinkAnimator(View view){
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha",0.0f, 1.0f);
		animator.setDuration(1000);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setInterpolator(new AccelerateDecelerateInterpolator());
		return animator;
	}

	/**
	 * 时间格式化
	 */
	final String formatTime(String hour, String minute) {
		// Returns a four-digit "HHmm" string, or null when either part fails to parse or is out of
		// range; for example "7","5" gives "0705" and "24","00" gives null, while a null or
		// space-padded argument makes Integer.valueOf throw, which also yields null.
		Integer hourInt = 0;
		try {
			hourInt = Integer.valueOf(hour);
		} catch (Exception ex) {
			return null;
		}
		// Turning the parsed int back into text drops leading zeros, so "007" becomes "7" and is
		// then padded to "07".
		String hourValue = String.valueOf(hourInt);
		if (hourValue.isEmpty() || hourValue.equals("") || hourInt > 23
				|| hourInt < 0)
			return null;
		if (hourValue.length() == 1)
			hourValue = "0" + hourValue;

		Integer minuteInt = 0;
		try {
			minuteInt = Integer.valueOf(minute);
		} catch (Exception ex) {
			return null;
		}

		String minuteStr = String.valueOf(minuteInt);
		if (minuteStr.isEmpty() || minuteStr.equals("") || minuteInt > 59
				|| minuteInt < 0)
			return null;
		if (minuteStr.length() == 1)
			minuteStr = "0" + minuteStr;

		return hourValue + minuteStr;
	}

	/**
	 * The number list is fetched again from the store on each call, so index is resolved against
	 * the current list and must lie within it or get throws.
	 */
	void selectItem(int index) {
		manager = MainAcitvity.getDeviceStore();
		items = manager.getNumbers();
		currentItem = items.get(index);
		// The password prompt opens for a verified entry, but the method carries on and fills the
		// screen behind it, so each resume of such an entry shows the prompt again.
		if (currentItem.isVerified()) {
			showReloginDialog();
		}
		// 10800000 ms is three hours; an alarm recorded at least that long ago is reset to off
		// with time 0 and count 0, while a time of 0 means no alarm and is skipped.
		if(currentItem.getAlarmTime()!=0&&System.currentTimeMillis()-currentItem.getAlarmTime()>=10800000L){
			currentItem.setAlarm(false);
			currentItem.setAlarmTime(0l);
			currentItem.setAlarmCount(0);
		}
		// These copies of the entry's fields are what the dialogs and commands read, so they must
		// be refreshed whenever a different entry is selected.
		selectedIndex = index;
		ltaName = currentItem.getName();
		ltaNumber = currentItem.getNumber();
		adminPassword = currentItem.getPassword();
		this.alarmOn = currentItem.isAlarm();
		this.needLogin = currentItem.isVerified();
		nameText.setText(ltaName);
		numberText = (TextView) findViewById(R.id.cmd_ltanumber_text);
		numberText.setText("(" + ltaNumber + ")");
		
		// Ending the previous run first stops the blinking when the newly selected entry has no
		// alarm; end() leaves the icon at the final alpha of 1.
		if(alarmAnimator!=null){
			alarmAnimator.end();
		}
		// With an alarm on, the icon turns red, blinks and passes taps to ActionClickListener;
		// otherwise its tap listener is removed, while the long-click listener set in onCreate
		// remains.
		if (alarmOn) {
			if(alarmAnimator==null){
				alarmAnimator = createBlinkAnimator(alarmImage);
			}
			alarmAnimator.start();
			alarmImage.setOnClickListener(new ActionClickListener(this));
			alarmImage.setBackgroundResource(R.drawable.alarm_red);
		
		} else {
			alarmImage.setOnClickListener(null);
			alarmImage.setBackgroundResource(R.drawable.alarm_no);
		}
		// The red dot on the record tab follows the entry's refresh flag.
		setRecordTabIndicator(currentItem.isRefresh());
	}
	
	

	/**
	 * Static and assigned in onCreate, so loadRecords and sendSms work only after an onCreate has
	 * run.
	 */
	static SmsRecordStore recordStore;
	/**
	 * Replaces the held list with the store's records for this number, notifies the adapter and
	 * selects the row at the list's count, which scrolls to the end.
	 */
	void loadRecords(String number) {
		records = recordStore.getRecords(number);
		recordAdapter.notifyDataSetChanged();
		recordList.setSelection(recordList.getCount());
	}

	/**
	 * 发送短信
	 */
	final void sendSms(String address, String body, String command, String param) {
		// A body of zero or one character only shows a toast; a null body throws on length().
		SmsManager smsManager = SmsManager.getDefault();
		if (body.length() <= 1) {
			Toast.makeText(this, R.string.InvalidInput, Toast.LENGTH_SHORT)
					.show();
		} else {
			// The sent-status intent is an empty activity intent and no delivery intent is passed;
			// the sent-box row and the record below are written as soon as the send call returns,
			// without waiting for any result.
			smsManager.sendTextMessage(address, null, body, PendingIntent
					.getActivity(this, 0, new Intent(), 0), null);
			ContentValues contentvalues = new ContentValues();
			contentvalues.put("date", Long.valueOf(System.currentTimeMillis()));
			contentvalues.put("read", Integer.valueOf(0));
			// In the SMS provider, type 2 marks a sent message, so the text shows up in the
			// phone's messaging app as sent.
			contentvalues.put("type", Integer.valueOf(2));
			contentvalues.put("address", address);
			contentvalues.put("body", body);
			getContentResolver().insert(Uri.parse("content://sms/sent"),
					contentvalues);
			// The timestamp uses the default locale and time zone.
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			SmsRecord mSmsRecord = new SmsRecord(address, 200, command, param,
					time, true);
			recordStore.addRecord(mSmsRecord);
		}
	}

	/**
	 * setCompoundDrawables draws the drawable with its own bounds, so they must be set first; a
	 * 10x10 dot gets bounds (0,-8,20,10), which doubles its box width and raises its top by 0.8 of
	 * its height.
	 */
	private void setRecordTabIndicator(boolean isRefresh) {
		if (!isRefresh)
			recordTab.setCompoundDrawables(null, null, null, null);
		else {
			Drawable dr = getResources().getDrawable(R.drawable.red_dot);
			int y = (int) (-dr.getMinimumHeight() * 0.8);
			dr.setBounds(0, y, dr.getMinimumWidth() * 2, dr.getMinimumHeight());
			recordTab.setCompoundDrawables(null, null, dr, null);
		}
	}

	/**
	 * Clears nothing itself; it opens a confirmation whose confirm button runs CleanAlarmRunnable,
	 * and it always returns true. The confirm text fills the title slot and the action name fills
	 * the message slot.
	 */
	final boolean clearAlarm() {
		Runnable action = new CleanAlarmRunnable(this);
		String title = resources.getString(R.string.ClearAlarm);
		showConfirmDialogWithAction(confirmMessage, title, action);
		return true;
	}

	/**
	 * Returns true for an empty string, since the loop never runs; Character.isDigit also accepts
	 * non-ASCII Unicode digits.
	 */
	final boolean isNumeric(String str) {
		int count = str.length();
		for (int i = 0; i < count; ++i) {
			char value = str.charAt(i);
			if (!Character.isDigit(value))
				return false;
		}
		return true;
	}
	
	/**
	 * Reuses the add-device layout as a password prompt: name and number are shown disabled at 0.6
	 * alpha, focus goes to the password field, the close button gets DismissFinishListener and the
	 * confirm button gets PasswordConfirmListener with that field.
	 */
	private void showReloginDialog() {		
		final Dialog dialog = new Dialog(this, R.style.dialog_notitle);
		dialog.setContentView(R.layout.add_camera_new_at);
		dialog.show();
		ImageButton btn_cancel = (ImageButton) dialog.findViewById(R.id.add_close_btn);
		btn_cancel.setOnClickListener(new DismissFinishListener(this,dialog));
		TextView titleView = (TextView) dialog.findViewById(R.id.add_titel_text);
		titleView.setTextColor(Color.RED);
		titleView.setText(resources.getString(R.string.Relogin));
		final EditText nameCtl = (EditText) dialog.findViewById(R.id.name);
		EditText numberCtl = (EditText) dialog.findViewById(R.id.number);
		final EditText passwordCtl = (EditText) dialog.findViewById(R.id.password);
		nameCtl.setText(currentItem.getName());
		nameCtl.setEnabled(false);
		nameCtl.setAlpha(0.6f);
		numberCtl.setText(currentItem.getNumber());
		numberCtl.setEnabled(false);
		numberCtl.setAlpha(0.6f);
		passwordCtl.requestFocus();
		Button button = (Button) dialog.findViewById(R.id.ButtonAdd);
		button.setText(resources.getString(R.string.Confirm));
		button.setOnClickListener(new PasswordConfirmListener(this,passwordCtl,dialog));
	}

	/**
	 * Accepts 3 to 19 characters, each a digit or '+', with '+' allowed anywhere and more than
	 * once; "+123" passes, "12" and "12-34" fail, and null throws.
	 */
	final boolean isValidPhone(String phone) {
		if (phone.equals("") || phone.length() < 3 || phone.length() > 19)
			return false;
		int count = phone.length();
		for (int i = 0; i < count; ++i) {
			char value = phone.charAt(i);
			if (!Character.isDigit(value) && value != '+')
				return false;
		}
		return true;
	}


	/**
	 * Builds and shows a dialog with the "at" layout variant when the language is "at"; a null or
	 * empty message hides the message view. The confirm button is only relabelled, so callers
	 * attach its listener themselves through the returned dialog. layoutId, when given, is
	 * inflated into the dialog's content container, and the inflater and container fields are
	 * overwritten on each call.
	 */
	public Dialog showConfirmDialog(String title, String message,
			Integer layoutId) {
		Dialog dialog = new Dialog(this, R.style.dialog_notitle);
		if (MainAcitvity.language != null && MainAcitvity.language.equals("at")) {
			dialog.setContentView(R.layout.confirm_dialog_at);
		} else
			dialog.setContentView(R.layout.confirm_dialog);
		TextView titleView = (TextView) dialog
				.findViewById(R.id.confirm_titel_text);
		titleView.setText(title);
		TextView messageView = (TextView) dialog
				.findViewById(R.id.message_text);
		if (message != null && !message.isEmpty())
			messageView.setText(message);
		else
			messageView.setVisibility(View.GONE);

		Button confirmBtn = (Button) dialog.findViewById(R.id.confimr_btn);
		confirmBtn.setText(resources.getString(R.string.Set));
		Button cancelBtn = (Button) dialog.findViewById(R.id.cancle_btn);
		cancelBtn.setOnClickListener(new CloseClickListener(this,dialog));

		ImageButton backButton = (ImageButton) dialog
				.findViewById(R.id.confirm_close_btn);
		backButton.setOnClickListener(new DialogCloseListener(this,dialog));
		if (layoutId != null) {
			inflater = getLayoutInflater();
			dialogContainer = (ViewGroup) dialog
					.findViewById(R.id.confirm_inflat_layout);
			inflater.inflate(layoutId, dialogContainer);
		}
		dialog.show();
		return dialog;
	}
	
	/**
	 * Same frame as showConfirmDialog, but the confirm button runs action and dismisses through
	 * RunAndDismissListener; a null action leaves the confirm button without a listener, and its
	 * label is not changed.
	 */
	public Dialog showConfirmDialogWithAction(String title, String message,
			Runnable action) {
		Dialog dialog = new Dialog(this, R.style.dialog_notitle);
		if (MainAcitvity.language != null && MainAcitvity.language.equals("at")) {
			dialog.setContentView(R.layout.confirm_dialog_at);
		} else
			dialog.setContentView(R.layout.confirm_dialog);
		TextView titleView = (TextView) dialog
				.findViewById(R.id.confirm_titel_text);
		titleView.setText(title);
		TextView messageView = (TextView) dialog
				.findViewById(R.id.message_text);
		if (message != null && !message.isEmpty())
			messageView.setText(message);
		else
			messageView.setVisibility(View.GONE);
		Button confirmBtn = (Button) dialog.findViewById(R.id.confimr_btn);
		if (action != null)
			confirmBtn.setOnClickListener(new RunAndDismissListener(this,action,dialog));
		Button cancelBtn = (Button) dialog.findViewById(R.id.cancle_btn);
		cancelBtn.setOnClickListener(new DialogHideListener(this,dialog));

		ImageButton backButton = (ImageButton) dialog
				.findViewById(R.id.confirm_close_btn);
		backButton.setOnClickListener(new DialogBackListener(this,dialog));

		dialog.show();
		return dialog;
	}

	/**
	 * Same frame with the confirm/cancel row removed, so only the back button and the inflated
	 * sub-layout's own controls can close the dialog.
	 */
	public Dialog showConfirmDialogWithoutButtons(String title, String message,
			Integer layoutId) {
		Dialog dialog = new Dialog(this, R.style.dialog_notitle);
		if (MainAcitvity.language != null && MainAcitvity.language.equals("at")) {
			dialog.setContentView(R.layout.confirm_dialog_at);
		} else
			dialog.setContentView(R.layout.confirm_dialog);
		TextView titleView = (TextView) dialog
				.findViewById(R.id.confirm_titel_text);
		titleView.setText(title);
		TextView messageView = (TextView) dialog
				.findViewById(R.id.message_text);
		if (message != null && !message.isEmpty())
			messageView.setText(message);
		else
			messageView.setVisibility(View.GONE);

		// the inflated sub layout brings its own buttons
		ViewGroup confirmLayout = (ViewGroup) dialog
				.findViewById(R.id.confimr_layout);
		confirmLayout.removeView(dialog
				.findViewById(R.id.confimr_btn_layout));

		ImageButton backButton = (ImageButton) dialog
				.findViewById(R.id.confirm_close_btn);
		backButton.setOnClickListener(new DialogExitListener(this,dialog));
		if (layoutId != null) {
			inflater = getLayoutInflater();
			dialogContainer = (ViewGroup) dialog
					.findViewById(R.id.confirm_inflat_layout);
			inflater.inflate(layoutId, dialogContainer);
		}
		dialog.show();
		return dialog;
	}

	/**
	 * Lists entry names in the order of items with selectedIndex pre-checked, and item taps go to
	 * DeviceItemClickListener; items is whichever list was last assigned, by onCreate or
	 * selectItem. Always returns true.
	 */
	boolean showDeviceDialog() {
		final Dialog dialog = new Dialog(this, R.style.dialog_notitle);
		if (MainAcitvity.language != null && MainAcitvity.language.equals("at"))
			dialog.setContentView(R.layout.list_lan_at);
		else
			dialog.setContentView(R.layout.list_lan);
		dialog.show();
		ImageButton button = (ImageButton) dialog
				.findViewById(R.id.lanselect_return_btn);

		button.setOnClickListener(new CancelClickListener(this,dialog));

		TextView select = (TextView) dialog
				.findViewById(R.id.lanselect_titel_text);
		select.setText(resources.getString(R.string.Select));

		ListView mList = (ListView) dialog.findViewById(R.id.lan_listview);
		List<String> list = new ArrayList<String>();

		for (int i = 0; i < items.size(); i++) {
			list.add(i, items.get(i).getName());
		}
		SingleChoiceAdapter adapter = new SingleChoiceAdapter(this, list,
				selectedIndex);

		mList.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		mList.setOnItemClickListener(new DeviceItemClickListener(this,dialog));
		return true;
	}

	/**
	 * Loads this number's saved alarm settings into the dialog. "CALLIN & SMS" equal to "030"
	 * selects SMS and anything else selects call. "Alarm & Report" values "0", "1" and "2" pick
	 * the first, second and third option, any other stored value picks the second, and a missing
	 * value picks the third.
	 */
	public void alarmReportSet(View v) {
		String title = resources.getString(R.string.Alarm_Report);
		String alarmOnly = resources.getString(R.string.AlarmOnly);
		Dialog dialog = showConfirmDialog(title, null,
				R.layout.set_sublayout_alarm_report);
		final TextView timeText1 = (TextView) dialog.findViewById(R.id.time_1);
		final TextView timeText2 = (TextView) dialog.findViewById(R.id.time_2);
		final View reportOne = dialog.findViewById(R.id.report_one);
		final View reportTwo = dialog.findViewById(R.id.report_two);
		RadioGroup setGroup = (RadioGroup) dialog
				.findViewById(R.id.RadioGroup_alarmset);
		final RadioGroup typeGroup = (RadioGroup) dialog
				.findViewById(R.id.RadioGroup_alarmtype);
		// The listener is attached before the check() calls below, so the initial selection
		// already triggers it and updates both report rows.
		OnCheckedChangeListener changeListener = new AlarmSetCheckedListener(this,reportOne,reportTwo);
		setGroup.setOnCheckedChangeListener(changeListener);

		String value = settings.findValue(ltaNumber, "CALLIN & SMS");
		if (value != null && !value.isEmpty()) {
			if (value.equals("030"))
				typeGroup.check(R.id.RadioButton_alarmtype_sms);
			else
				typeGroup.check(R.id.RadioButton_alarmtype_call);
		} else
			typeGroup.check(R.id.RadioButton_alarmtype_call);

		value = settings.findValue(ltaNumber, "Alarm & Report");
		if (value != null && !value.isEmpty()) {
			if (value.equals("0"))
				setGroup.check(R.id.RadioButton_alarmset01);
			else if (value.equals("1")) {
				setGroup.check(R.id.RadioButton_alarmset02);
				String time = settings.findValue(ltaNumber, "Alarm & Report 1");
				// Times are stored as four characters "HHmm"; "0830" splits into "08" and "30",
				// passes formatTime and is shown as "08:30", while "2575" fails and leaves the
				// layout's default text.
				if (time != null && !time.equals("") && time.length() == 4) {
					String hour = time.substring(0, 2);
					String minute = time.substring(2);
					String value2 = formatTime(hour, minute);
					if (value2 != null) {
						timeText1.setText(hour + ":" + minute);
					}
				}
			} else if (value.equals("2")) {
				setGroup.check(R.id.RadioButton_alarmset03);
				String time1 = settings.findValue(ltaNumber, "Alarm & Report 1");
				if (time1 != null && !time1.equals("") && time1.length() == 4) {
					String hour1 = time1.substring(0, 2);
					String minute1 = time1.substring(2);
					String value2 = formatTime(hour1, minute1);
					if (value2 != null) {
						timeText1.setText(hour1 + ":" + minute1);
					}
				}
				String time2 = settings.findValue(ltaNumber, "Alarm & Report 2");
				if (time2 != null && !time2.equals("") && time2.length() == 4) {
					String hour2 = time2.substring(0, 2);
					String minute2 = time2.substring(2);
					String value3 = formatTime(hour2, minute2);
					if (value3 != null) {
						timeText2.setText(hour2 + ":" + minute2);
					}
				}
			} else
				setGroup.check(R.id.RadioButton_alarmset02);
		} else
			setGroup.check(R.id.RadioButton_alarmset03);

		// One listener serves both time fields and receives both views.
		TimePickerClickListener pickerClickListener = new TimePickerClickListener(this,timeText1,timeText2);
		timeText1.setOnClickListener(pickerClickListener);
		timeText2.setOnClickListener(pickerClickListener);

		Button confirmBtn = (Button) dialog.findViewById(R.id.confimr_btn);
		// The confirm listener gets both radio groups, both time fields, the alarm-only label, the
		// title and the dialog, so it reads the user's choices at the moment of the tap.
		OnClickListener onClickListener = new AlarmSettingClickListener(this,typeGroup,setGroup,alarmOnly,timeText1,title,timeText2,dialog);
		confirmBtn.setOnClickListener(onClickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the platform throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (MainAcitvity.language != null && MainAcitvity.language.equals("at"))
			this.setContentView(R.layout.command_layout_at);
		else
			setContentView(R.layout.command_layout);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.selcet_layout_name);
		
		// Defaults to -1 when the "id" extra is absent, and the items.get call below needs a valid
		// index.
		selectedIndex = getIntent().getIntExtra("id", -1);
		

		// The starting list comes from MainAcitvity; selectItem later replaces it with the number
		// manager's list.
		items = MainAcitvity.deviceList;
		nameText = (TextView) findViewById(R.id.cmd_ltaname_text);
		numberText = (TextView) findViewById(R.id.cmd_ltanumber_text);
		confirmMessage = resources.getString(R.string.SendSMSConfirm);

		ImageButton imgbtn = (ImageButton) findViewById(R.id.cmdpage_return_btn);
		imgbtn.setOnClickListener(new FinishClickListener(this));
		LinearLayout lta_selcet_layout = (LinearLayout) findViewById(R.id.lta_selcet_layout);
		lta_selcet_layout.setOnClickListener(new ShowMenuClickListener(this));
		LayoutInflater mLi = LayoutInflater.from(this);
		// Page 0 of the pager is the settings page and page 1 is the record page, matching the two
		// tab buttons.
		View tab01 = mLi.inflate(R.layout.set_subpage, null);
		View tab02 = mLi.inflate(R.layout.record_subpage, null);
		ArrayList<View> viewList = new ArrayList<View>();
		viewList.add(tab01);

		viewList.add(tab02);
		alarmImage = (ImageView) tab01.findViewById(R.id.set_alarm_img);
		// Created here so selectItem always has an animator to end before choosing the new state.
		alarmAnimator = createBlinkAnimator(alarmImage);
		alarmImage.setOnLongClickListener(new CommandLongClickListener(this));
		CommandPagerAdapter pagerAdapter = new CommandPagerAdapter(this,viewList);
		
		tabPager = (ViewPager) findViewById(R.id.set_tabpager);
		tabPager.setAdapter(pagerAdapter);
		
		settingTab = (RadioButton) findViewById(R.id.settab);
		recordTab = (RadioButton) findViewById(R.id.recordtab);
		settingTab.setOnClickListener(new FirstPageClickListener(this));
		recordTab.setOnClickListener(new SecondPageClickListener(this));
		tabPager.setOnPageChangeListener(new PageChangeListener(this));

		currentItem = items.get(selectedIndex);
		ltaName = currentItem.getName();
		ltaNumber = currentItem.getNumber();

		recordList = (ListView) tab02.findViewById(R.id.record_listview);
		refreshButton = (ImageButton) tab02
				.findViewById(R.id.record_refresh_img);
		deleteAllButton = (ImageButton) tab02
				.findViewById(R.id.record_delall_img);
		

		// Assigns the static store before any record loading or sending.
		recordStore = MainAcitvity.getRecordStore();		
		records = recordStore.getRecords(ltaNumber);
		recordAdapter = new RecordAdapter(this, records);
		recordList.setAdapter(recordAdapter);
		recordList.setOnItemLongClickListener(new RecordLongClickListener(this));
		// Points the receiver's static callback at this instance; onDestroy clears it only while
		// it still refers to this instance, so a newer screen's callback survives.
		SMSBroadcastReceiver.setCallback(new IncomingNumberListener(this));

		ImageView callImage = (ImageView) tab01.findViewById(R.id.set_call_img);
		String outgoing = resources.getString(R.string.CallPhone);
		// The call image passes the CallPhone string to CommandClickListener.
		callImage.setOnClickListener(new CommandClickListener(this,outgoing));
	}

	ViewPager tabPager;
	ImageView alarmImage;
	ObjectAnimator alarmAnimator;
	String ltaName;
	String ltaNumber;
	TextView nameText;
	TextView numberText;
	ListView recordList;
	RadioButton settingTab;
	RadioButton recordTab;
	ImageButton refreshButton;
	ImageButton deleteAllButton;
	List<SmsRecord> records;
	RecordAdapter recordAdapter;

	List<PhoneEntry> items;
	PhoneEntry currentItem;
	String confirmMessage;
	/**
	 * Stays -1 until onCreate reads the intent extra.
	 */
	int selectedIndex = -1;
	NumberManager manager;
	/**
	 * Replaced by the selected entry's password in selectItem.
	 */
	String adminPassword = "0000";
	boolean alarmOn = false;
	boolean needLogin = false;
	
	
	@Override
	protected void onPause() {
		super.onPause();
		// The flag is static, so it describes the screen as a whole and can be read without an
		// instance.
		active = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so changes made to the entry while this screen was hidden show up
		// again.
		selectItem(selectedIndex);
		active = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the receiver's static callback when it still points at this screen.
		if (SMSBroadcastReceiver.callback instanceof IncomingNumberListener
				&& ((IncomingNumberListener) SMSBroadcastReceiver.callback).activity == this)
			SMSBroadcastReceiver.setCallback(null);
	}

	/**
	 * When the entry is not flagged, every record in the currently held list is marked as not new,
	 * from last to first, before loadRecords replaces that list; the flag itself is cleared only
	 * after the reload.
	 */
	public void refreshRecord() {
		if(!currentItem.isRefresh()){
			for(int i=records.size();i>0;i--){
				records.get(i-1).setNew(false);
			}
		}
		setRecordTabIndicator(currentItem.isRefresh());

		loadRecords(ltaNumber);
		currentItem.setRefresh(false);
	}

	/**
	 * Button handler that also forces the tab dot off, whatever the flag was.
	 */
	public void refreshRecord(View v) {
		refreshRecord();
		setRecordTabIndicator(false);
	}

	/**
	 * The dialog message shows the current name, and the confirm listener reads the new name
	 * field.
	 */
	public void rename(View v) {
		String title = resources.getString(R.string.Rename);
		Dialog dialog = showConfirmDialog(title, ltaName,
				R.layout.set_sublayout_rename);
		EditText nameField = (EditText) dialog.findViewById(R.id.newname);
		nameField.requestFocus();

		Button confirmBtn = (Button) dialog.findViewById(R.id.confimr_btn);
		confirmBtn.setOnClickListener(new RenameClickListener(this,nameField,title,dialog));
	}

	/**
	 * Like clearAlarm, the confirm text goes into the title slot and the action name into the
	 * message slot.
	 */
	public void checkStatus(View v) {
		String check = resources.getString(R.string.CheckStatus);
		Runnable action = new CheckStatusTask(this);
		showConfirmDialogWithAction(confirmMessage, check, action);

	}

	/**
	 * The add and delete buttons share one number field and capture ltaNumber at the time the
	 * dialog opens, so they still target that number if the selection changes later.
	 */
	public void setAdminPhone(View view) {

		String title = resources.getString(R.string.AdminPhone);
		String addMessage = resources.getString(R.string.AddAdminPhone);
		String delMessage = resources.getString(R.string.DelAdminPhone);
		Dialog dialog = showConfirmDialogWithoutButtons(title, null,
				R.layout.set_sublayout_adminphone);
		EditText numberField = (EditText) dialog
				.findViewById(R.id.adminphone_edit);
		
		String address = this.ltaNumber;
		OnClickListener onClickListener = new SetAdminPhoneClickListener(this,numberField,addMessage,address,dialog);
		Button addBtn = (Button) dialog.findViewById(R.id.adminphone_add_btn);
		addBtn.setOnClickListener(onClickListener);

		OnClickListener onClickListener2 = new DelAdminPhoneClickListener(this,numberField,delMessage,address,dialog);
		Button delBtn = (Button) dialog.findViewById(R.id.adminphone_del_btn);
		delBtn.setOnClickListener(onClickListener2);

		Button cancelBtn = (Button) dialog
				.findViewById(R.id.adminphone_cancle_btn);
		cancelBtn.setOnClickListener(new CancelAdminPhoneListener(this,dialog));
	}

	public void checkAdminPhone(View v) {

		String check = resources.getString(R.string.CheckAdminPhone);

		Runnable action = new CheckAdminPhoneRunnable(this);
		showConfirmDialogWithAction(this.confirmMessage, check, action);
	}

	public void setVolume(View view) {
		String title = resources.getString(R.string.SetVolume);
		Dialog dialog = showConfirmDialog(title, null,
				R.layout.set_sublayout_setvolume);

		SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.seekBar);
		String value = settings.findValue(ltaNumber, "SetVolume");
		if (value != null && !value.isEmpty()) {
			// A stored value that is not an integer throws NumberFormatException, and SeekBar
			// clamps any other value to its own range.
			seekBar.setProgress(Integer.valueOf(value));
		}
		Button confirmButton = (Button) dialog.findViewById(R.id.confimr_btn);
		confirmButton.setOnClickListener(new SetMicVolumeClickListener(this,seekBar,title,dialog));
	}

	public void callListenSet(View v) {
		String title = resources.getString(R.string.Call_Listen);
		Dialog dialog = showConfirmDialogWithoutButtons(title, null,
				R.layout.set_sublayout_call_listen);
		RadioGroup group = (RadioGroup) dialog
				.findViewById(R.id.callset_RadioGroup);

		String value = settings.findValue(ltaNumber, "Call & Listen");
		if (value != null && !value.isEmpty()) {
			// Stored values 0 to 3 pick the four options; any other integer leaves the layout's
			// default choice.
			switch (Integer.valueOf(value)) {
			case 0:
				group.check(R.id.callset_RadioButton01);
				break;
			case 1:
				group.check(R.id.callset_RadioButton02);
				break;
			case 2:
				group.check(R.id.callset_radioButton03);
				break;
			case 3:
				group.check(R.id.callset_radioButton04);
			}
		}		
		Button confirmBtn = (Button) dialog.findViewById(R.id.callset_confirm_btn);
		confirmBtn.setText(resources.getString(R.string.Set));
		confirmBtn.setOnClickListener(new CallSettingClickListener(this,title,group,dialog));
		Button cancelBtn = (Button) dialog.findViewById(R.id.callset_cancle_btn);
		cancelBtn.setOnClickListener(new CancelDialogListener(this,dialog));
	}

	public void setClock(View view) {
		String title = resources.getString(R.string.SetClock);
		Dialog dialog = showConfirmDialog(title, null,
				R.layout.set_sublayout_setclock);
		WheelView hours = (WheelView) dialog.findViewById(R.id.wheelview_hour);
		// Both wheels wrap around and start at the phone's current local hour and minute.
		NumericWheelAdapter hourAdapter = new NumericWheelAdapter(0, 23);
		hours.setCyclic(true);
		hours.setAdapter(hourAdapter);

		WheelView mins = (WheelView) dialog.findViewById(R.id.wheelview_minute);
		NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(0, 59);
		mins.setCyclic(true);// 可循环滚动
		mins.setAdapter(minuteAdapter);// 设置分钟适配器

		Date now = new Date();
		hours.setCurrentItem(now.getHours());
		mins.setCurrentItem(now.getMinutes());

		Button confirmBtn = (Button) dialog.findViewById(R.id.confimr_btn);
		confirmBtn.setOnClickListener(new SetClockClickListener(this,hours,mins,title,dialog));
	}

	public void changePassword(View v) {
		String title = resources.getString(R.string.ChangePassword);

		Dialog dialog = showConfirmDialog(title, null,
				R.layout.set_sublayout_changpassword);
		EditText newPassword = (EditText) dialog
				.findViewById(R.id.newpassword_edit);
		EditText newPassword2 = (EditText) dialog
				.findViewById(R.id.newpassword_again_edit);
		CheckBox showBox = (CheckBox) dialog
				.findViewById(R.id.showpassword_box);
		// The checkbox toggles visibility for both password fields at once.
		showBox.setOnClickListener(new PasswordVisibilityListener(this,showBox,newPassword,newPassword2));	
		Button confirmBtn = (Button) dialog.findViewById(R.id.confimr_btn);
		confirmBtn.setOnClickListener(new ChangePasswordClickListener(this,newPassword,newPassword2,title,dialog));
	}

	public void delAllRecord(View v) {
		// For five records the message reads the DelAllRecord text, a line break, then "5" and the
		// Item text; here the title slot holds DelConfirm, in the usual order.
		if (records.isEmpty()) {
			Toast.makeText(this, R.string.RecordIsEmpty, Toast.LENGTH_SHORT)
					.show();
		} else {
			Runnable delAll = new DeleteAllRecordsRunnable(this);
			showConfirmDialogWithAction(resources.getString(R.string.DelConfirm),
					resources.getString(R.string.DelAllRecord)
					+ "\n"
					+ records.size() + " " + MainAcitvity.resources.getString(R.string.Item), delAll);
		}
	}
	SettingsStore settings;
	Resources resources;
	/**
	 * Reads MainAcitvity's static state at construction, so MainAcitvity must have set it before
	 * this screen is created; records stays null until onCreate loads it.
	 */
	public CommandActivity() {
		resources = MainAcitvity.resources;
		records = null;
		settings = MainAcitvity.getSettingsStore();
	}

	/**
	 * True only between onResume and onPause.
	 */
	static boolean active = false;
}
