/*
 * Holds one message record for a number: a direction, command type, value, date string and a new
 * flag that setNew writes straight to SmsRecordStore's shared editor.
 */
package com.garritia.lta.settings;

public class SmsRecord {
	private int index;
	private String number;
	private int direction;
	private String commandType;
	private String value;
	private String date;
	/**
	 * Read directly by SmsRecordStore when saving.
	 */
	boolean isNew = false;

	public SmsRecord() {
	}

	SmsRecord(int id, String _number, int _direction, String _command,
			String _value, String _date, Boolean _isNew) {
		index = id;
		number = _number;
		direction = _direction;
		commandType = _command;
		value = _value;
		date = _date;
		isNew = _isNew;
	}

	/**
	 * Leaves index at 0 until setIndex is called, which addRecord does.
	 */
	public SmsRecord(String _number, int _direction, String _command,
			String _value, String _date, Boolean _isNew) {
		number = _number;
		direction = _direction;
		commandType = _command;
		value = _value;
		date = _date;
		isNew = _isNew;
	}

	public String getCommandType() {
		return commandType;
	}

	public void setIndex(int id) {
		index = id;
	}

	/**
	 * Writes to the slot named by this record's number and index, so the index must match the
	 * record's stored slot and a store must exist.
	 */
	public void setNew(boolean flag) {
		isNew = flag;
		SmsRecordStore.editor
				.putBoolean(number + "SMSrecord_isnew" + index, flag)
				.commit();
	}

	public String getValue() {
		return value;
	}

	public String getDate() {
		return date;
	}

	public String getNumber() {
		return number;
	}

	public int getDirection() {
		return direction;
	}

	public boolean isNew() {
		return isNew;
	}

}
