/*
 * Stores per-number message records in a private preferences file, with keys made from the number,
 * a field name and the slot index, plus a per-number count. It caches one number's records at a
 * time, and currentNumber names which; loadRecords fills the list and saveRecords writes it back
 * only for that number. Adding keeps at most 100 records per number by dropping the oldest at slot
 * 0. The editor is static so SmsRecord.setNew can write a record's flag directly.
 */
package com.garritia.lta.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.PhoneNumberUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SmsRecordStore {
	final String prefsName = "LTA_SMSrecordcontents";

	final String countKey = "SMSrecord_count";
	final String idKey = "SMSrecord_id";
	final String directionKey = "SMSrecord_direction";
	final String commandTypeKey = "SMSrecord_commandtype";
	final String valueKey = "SMSrecord_Value";
	final String dateKey = "SMSrecord_date";

	/**
	 * Per-number cap; the oldest record, at slot 0, is dropped first.
	 */
	final int maxRecords = 100;

	/**
	 * Static and replaced by each new store; SmsRecord.setNew writes through it.
	 */
	static SharedPreferences.Editor editor;
	private final Context context;
	private final SharedPreferences preferences;
	/**
	 * Null until the first load, so the first addRecord always loads.
	 */
	private String currentNumber;
	private List records;

	public SmsRecordStore(Context appContext) {
		this.context = appContext;

		preferences = this.context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		editor = preferences.edit();
		records = new ArrayList();
	}

	/**
	 * Replaces the cached list with the stored records of number and returns the stored count,
	 * which can exceed the list size after trimming.
	 */
	private int loadRecords(String number) {
		SmsRecord record;
		Boolean isnew = false;
		int count = preferences.getInt(number + countKey, 0);

		records.clear();
		for (int i = 0; i < count; i++) {
			int direction = preferences.getInt(
					(number + directionKey + i), 0);
			String commandType = preferences.getString((number
					+ commandTypeKey + i), "");
			String date = preferences.getString((number + dateKey + i), "");
			String value = preferences
					.getString((number + valueKey + i), "");
			isnew = preferences.getBoolean((number + "SMSrecord_isnew" + i), false);
			record = new SmsRecord(i, number, direction, commandType, value,
					date,isnew);
			records.add(record);
		}

		// A stored count of 103 drops the first 3, leaving the last 100 in the list.
		int excess = records.size() - maxRecords;
		if (excess > 0) {
			for (; excess > 0; excess--) {
				records.remove(0);
			}
			saveRecords(number);
		}
		currentNumber = number;
		return count;
	}

	private int saveRecords(String number) {
		int count = 0;
		// Writes nothing and returns 0 unless number is the cached one.
		if (number.equals(currentNumber) == false) {
			return 0;
		}
		count = records.size();
		// Rewrites slots 0 to size - 1 in list order, so positions shift after a removal; slots
		// past the new count stay in the file but the count hides them.
		for (int i = 0; i < count; i++) {
			editor.putInt(number + directionKey + i, ((SmsRecord) records.get(i))
					.getDirection());
			editor.putString(number + commandTypeKey + i, ((SmsRecord) records.get(i))
					.getCommandType());
			editor.putString(number + valueKey + i, ((SmsRecord) records.get(i)).getValue());
			editor.putString(number + dateKey + i, ((SmsRecord) records.get(i)).getDate());
			editor.putBoolean(number + "SMSrecord_isnew" + i, ((SmsRecord) records.get(i)).isNew);
		}
		editor.putInt(number + countKey, count).commit();
		
		return count;
	}

	public Boolean addRecord(SmsRecord record) {
		if (record.getNumber().equals(currentNumber) == false) {
			loadRecords(record.getNumber());
		}

		// At 100 records the oldest goes first, so the new record lands in slot 99.
		if (records.size() == maxRecords) {
			records.remove(0);
		}
		records.add(record);
		// indexOf finds the record just appended, since SmsRecord has no equals override, giving
		// the slot setNew writes to.
		record.setIndex(records.indexOf(record));

		saveRecords(currentNumber);
		return true;
	}

	public List getRecords(String number) {
		loadRecords(number);
		return records;
	}

	public void removeRecord(String number, int index) {
		// Ignored unless number is the cached one; later records move down one slot when saved.
		if (number.equals(currentNumber) == false) {
			return;
		}

		records.remove(index);

		saveRecords(currentNumber);
	}

	public void changeNumber(String oldNumber, String newNumber) {
		if ((oldNumber == null) || (newNumber == null)) {
			return;
		}

		if (oldNumber.equals(newNumber)
				|| PhoneNumberUtils.compare(newNumber, oldNumber)) {
			return;
		}
		// Loads the old number's list, then relabels it as the new number's, so the add and save
		// below write the old records under the new number's keys.
		loadRecords(oldNumber);
		currentNumber = newNumber;

		SimpleDateFormat simpleDate = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String date = simpleDate.format((new Date()));

		// The rename is logged as a new record with direction 200, the flag set, and the current
		// local time to the second.
		addRecord(new SmsRecord(newNumber, 200,
				"ChangNumber", "Chang number:\n" + oldNumber + "--->"
						+ newNumber, date, true));

		saveRecords(currentNumber);
	}
	
	/*
	 * 
	 * 删除指定手机号的所有记录
	 */
	public int delAllRecord(String number){
		// Blanks every slot and sets the count to 0. The in-memory list is emptied only when it
		// holds this number.
		int count;
		// Null or empty input returns 0 and touches nothing.
		if (number == null || number.isEmpty()) {
			return 0;
		}
		count = preferences.getInt(number + countKey, 0);
		for (int i = 0; i < count; i++) {
			editor.putInt(number + directionKey + i, 0);
			editor.putString(number + commandTypeKey + i, "");
			editor.putString(number + valueKey + i, "");
			editor.putString(number + dateKey + i, "");
			editor.putBoolean( number + "SMSrecord_isnew" + i, false);
		}
		editor.putInt(number + countKey, 0).commit();
		if (number.equals(currentNumber)) {
			records.clear();
		}
		return count;
	}

}
