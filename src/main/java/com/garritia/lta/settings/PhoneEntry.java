/*
 * Holds one stored phone number with its name, password, flags, alarm time and alarm count. Most
 * setters commit the value at once through NumberManager's shared editor, under a key made of the
 * current number and a field suffix, so a NumberManager must exist before they are called.
 * setNumber changes only memory; values reach the new number's keys when NumberManager.saveNumbers
 * rewrites the file.
 */
package com.garritia.lta.settings;

public class PhoneEntry {
	private String name;
	private String number;
	private String password;
	private int index;
	private boolean verified = false;
	private boolean alarmOn = false;
	private boolean lowLevel = false;
	private boolean refresh = false;
	private int alarmCount = 0;
	private long alarmTime = 0;
	public PhoneEntry(){}
	
	/**
	 * The index is kept only here; alarmCount is not set by this constructor and starts at 0.
	 */
	public PhoneEntry(String na,String no,String pwd,int id,boolean isVerified,boolean isAlarm, boolean isRefresh ,boolean isLowLevel,long time ){
		this.name = na;
		this.number = no;
		this.password = pwd;
		this.index = id;
		this.verified = isVerified;
		this.alarmOn = isAlarm;
		this.refresh = isRefresh;
		this.lowLevel = isLowLevel;
		this.alarmTime = time;
	}

	public String getName() {
		return name;
	}
	/**
	 * Commits on every call; the key uses the number held now, so the number should be set before
	 * this is called.
	 */
	public void setAlarmCount(int i){
		NumberManager.editor.putInt(number+"alarmCount", i).commit();
		this.alarmCount = i;
	}
	
	public void setAlarmTime(long time){
		NumberManager.editor.putLong(number+"alarmTime", time).commit();
		this.alarmTime = time;
	}
	public void setName(String name) {
		NumberManager.editor.putString((number+"LTAname"),name).commit();
		this.name = name;
	}
	public void setVerified(boolean verify){
		NumberManager.editor.putBoolean(number+"isVerify",verify).commit(); 
		this.verified = verify;
	}

	public String getNumber() {
		return number;
	}

	/**
	 * Writes nothing; stored values stay under the old number's keys until the next save.
	 */
	public void setNumber(String number) {
		this.number = number;
	}
	public void setAlarm(boolean alarmon){
		NumberManager.editor.putBoolean(number+"isAlarm",alarmon).commit(); 
		this.alarmOn = alarmon;
		
	}
	public String getPassword() {
		return password;
	}

	/**
	 * Accepts exactly four characters that are all digits: "0420" is stored and returns true,
	 * while "123" or "12a4" returns false and nothing changes.
	 */
	public boolean setPassword(String password) {
		int length,i;
		
		length = password.length();
		if (length == 4) {
			for (i = 0;i < length;i++) {
				if (!Character.isDigit(password.charAt(i))) {
					return false;
				}
			}
            NumberManager.editor.putString(number+"PassWord",password).commit(); 
            this.password = password;
            return true;
		}     
		return false;
	}
	
	public void setRefresh(boolean isRefresh){
		    NumberManager.editor.putBoolean(number+"isRefresh",isRefresh).commit(); 
			this.refresh = isRefresh;
	}

	public boolean isVerified() {
		return verified;
	}
	public boolean isAlarm(){
		return alarmOn;
	}

	public boolean isLowLevel() {
		return lowLevel;
	}

	public boolean isRefresh() {
		return refresh;
	}
	public long getAlarmTime(){
		return alarmTime;
	}

	public int getAlarmCount() {
		return alarmCount;
	}
	
}
