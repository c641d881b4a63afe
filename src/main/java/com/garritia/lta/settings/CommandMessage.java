package com.garritia.lta.settings;

/**
 * One stored setting of a device: the last value sent for a command type, kept by SettingsStore
 * under the device's number.
 */
public class CommandMessage {
	String number;
	String commandType;
	String value;
	String date;

	public CommandMessage(String _number, String _command, String _value,
			String _date) {
		number = _number;
		commandType = _command;
		value = _value;
		date = _date;
	}
}
