/*
 * Keeps up to 12 PhoneEntry objects in one list mirrored to a private preferences file. Loading
 * reads a count and, per slot, a number, then reads that number's name, password, flags, alarm
 * time and alarm count from keys prefixed with the number. Each change is persisted by
 * saveNumbers, which clears the whole file and writes the list back. The editor is static and
 * shared with PhoneEntry, whose setters write through it. Changing or deleting a number also
 * updates the record and settings stores reached through MainAcitvity.
 */
package com.garritia.lta.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.PhoneNumberUtils;

import com.garritia.phonecontrol.MainAcitvity;

import java.util.ArrayList;
import java.util.List;

public class NumberManager{
	/**
	 * Static, so each new instance replaces them; PhoneEntry's setters write through this editor
	 * and need a manager to have been built first.
	 */
	private static SharedPreferences preferences;
	static SharedPreferences.Editor editor;

	private final Context context;

	/**
	 * List size after the last load or save; deleteNumbers compares the selection size against it.
	 */
	private int count;

	private final List numbers;
	
	
	public NumberManager(Context appContext){
		this.context = appContext;

		preferences = this.context.getSharedPreferences("UVSION_LTA_content_file", Context.MODE_PRIVATE); 
		editor = preferences.edit();
		numbers = new ArrayList();
		loadNumbers();
	}
	
	/**
	 * Changes only the number in memory; saveNumbers then writes every value under keys prefixed
	 * with the new number.
	 */
	private void setNumberAt(int index, String number) {
		((PhoneEntry) numbers.get(index)).setNumber(number);
		saveNumbers();
	}
	
	private int loadNumbers() {
		int i;
		// Capped at 12, so a larger stored count reads only slots 0 to 11.
		int numberCount= preferences.getInt("LTAcount", 0);//电话号码个数

		if(numberCount > 12){
			numberCount = 12;
		}
		PhoneEntry phoneEntry;
		numbers.clear();
		for (i = 0; i< numberCount;i++){
			String number = preferences.getString("LTAnumber"+i,"");   //键值
			String name = preferences.getString((number+"LTAname"),""); 
			String pwd = preferences.getString((number+"PassWord"),"0000"); 
			Boolean alarm = preferences.getBoolean(number+"isAlarm",false);
			Boolean verify = preferences.getBoolean(number+"isVerify",false);
			Boolean lowLevel = preferences.getBoolean(number+"isLowLevel",false);
			Boolean refresh = preferences.getBoolean(number+"isRefresh",false);
			long time = preferences.getLong(number+"alarmTime", 0);
			int alarmCount=preferences.getInt((number+"alarmCount"), 0);
			phoneEntry = new PhoneEntry(name, number, pwd, i, verify, alarm, refresh, lowLevel, time);
			
			// setAlarmCount also commits the count back to storage, so each load writes once per
			// entry.
			phoneEntry.setAlarmCount(alarmCount);
			//增加默认名称为手机号
			if (name==null || "".equals(name)) {
				// An empty stored name is replaced by the number, and setName commits that name to
				// storage.
				phoneEntry.setName(number);
			}
			// Inserting at i appends, because the list was cleared above.
			numbers.add(i, phoneEntry);
		} 
		
		count = numberCount;
		return numberCount;
	}
	
	public int saveNumbers() {
		
		// Wipes every key in the file, including those of numbers no longer in the list, before
		// the list is written back.
		editor.clear().commit();
		int i,size;
		size = numbers.size();
		// With 13 entries only slots 0 to 11 and a count of 12 are written.
		if (size > 12) {
			size = 12;
		}
		for (i=0;i<size;i++) {
            String number =((PhoneEntry) numbers.get(i)).getNumber();
			//电话号码
            editor.putString("LTAnumber"+i, number);
            //电话号码姓名
            editor.putString(number+"LTAname", ((PhoneEntry) numbers.get(i)).getName());
            editor.putString(number+"PassWord", ((PhoneEntry) numbers.get(i)).getPassword());
            editor.putBoolean(number+"isAlarm", ((PhoneEntry) numbers.get(i)).isAlarm());
            editor.putBoolean(number+"isVerify", ((PhoneEntry) numbers.get(i)).isVerified());
            editor.putBoolean(number+"isLowLevel", ((PhoneEntry) numbers.get(i)).isLowLevel());
            editor.putBoolean(number+"isRefresh", ((PhoneEntry) numbers.get(i)).isRefresh());
            editor.putLong(number+"alarmTime", ((PhoneEntry) numbers.get(i)).getAlarmTime());
            
            editor.putInt(number+"alarmCount", ((PhoneEntry) numbers.get(i)).getAlarmCount());
		}
		// The count is written last and the commit persists the whole batch.
		editor.putInt("LTAcount", size).commit();  
		
		count = size;
		return size;
	}
	/**
	 * Rejects an entry whose number or name equals an existing one, and any entry once 12 are
	 * stored. Existing entries need a non-null number and name for this check. A missing name
	 * becomes the number.
	 */
	public Boolean addNumber(PhoneEntry entry) {
		int i;

		for (i = 0;i < numbers.size();i++) {
			if (((PhoneEntry) numbers.get(i)).getNumber().equals( entry.getNumber()) 
					|| ((PhoneEntry) numbers.get(i)).getName().equals( entry.getName())) {
				return false;
			}
		}
		
		if (numbers.size() >= 12) {
			return false;
		}

		//默认将号码添加为name
		String name=entry.getName();
		
		if (name==null || "".equals(name)) {
			entry.setName(entry.getNumber());
		}
		numbers.add(entry);
		// Rewrites the whole file, so the new entry is stored in the last slot.
		saveNumbers();
		return true;
	}

	/**
	 * Returns false on a null argument, when newNumber already exists, or when oldNumber is not
	 * found. Returns true without changes when the two numbers are equal or match by
	 * PhoneNumberUtils.compare. On success the key is renamed in the record and settings stores as
	 * well.
	 */
	public Boolean changeNumber(String oldNumber, String newNumber) {
		if (oldNumber == null || newNumber == null) {
			return false;
		}

		if (oldNumber.equals(newNumber) || PhoneNumberUtils.compare(newNumber, oldNumber)) {
			return true;
		}

		// Replaces the in-memory list with what is stored before the search.
		loadNumbers();

		int numberAt = -1;
		for (int location = 0; location < numbers.size(); location++) {
			String number = ((PhoneEntry) numbers.get(location)).getNumber();

			// Fail if the new number already exists
			if (number.equals(newNumber) || PhoneNumberUtils.compare(newNumber, number)) {
				return false;
			}

			// A later match overwrites an earlier one, so the last matching entry is the one
			// renamed.
			if (number.equals(oldNumber) || PhoneNumberUtils.compare(oldNumber, number)) {
				numberAt = location;
			}
		}

		if (numberAt < 0 || numberAt >= numbers.size()) {
			return false;
		}

		setNumberAt(numberAt, newNumber);
		// The record and settings stores are renamed only after the number list has been saved
		// under the new number.
		MainAcitvity.getRecordStore().changeNumber(oldNumber, newNumber);
		MainAcitvity.getSettingsStore().changeKey(oldNumber, newNumber);
		return true;
	}
	
	/**
	 * Takes ascending, distinct indices and empties the given list. Each removal shifts later
	 * entries down by one, so offset corrects them: selecting 1 and 3 removes index 1, then index
	 * 3 - 1 = 2, the entry that was at 3.
	 */
	public Boolean deleteNumbers(List selected){
		// A selection larger than the stored count returns false with nothing removed.
		if (selected.size() <= count) {
			int offset=0;
			while(selected.isEmpty()==false){
				int i=(Integer)selected.get(0);
				selected.remove(0);
				String key = ((PhoneEntry)numbers.get(i-offset)).getNumber();
				numbers.remove(i-offset);
				// The removed number's records and settings are deleted as well.
				MainAcitvity.getRecordStore().delAllRecord(key);
				MainAcitvity.getSettingsStore().delAllRecord(key);
				offset++;
			}
		} else {
			return false;
		}
		
		// Saved once after all removals, not per entry.
		saveNumbers();
		return true;
	}

	/**
	 * Returns the manager's own list after a reload; a later load clears and refills this same
	 * object.
	 */
	public List getNumbers() {
		loadNumbers();
		return numbers;
	}
}
