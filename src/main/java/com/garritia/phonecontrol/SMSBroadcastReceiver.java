/*
 * Reacts to incoming SMS and to ringing calls from monitored device numbers. Each broadcast loads
 * the device list through a new NumberManager. The list is searched from its end, and only the
 * first device whose number matches the sender is handled. For an SMS, the alarm state is updated
 * from the text and the message is stored as a record. For a call, a repeat alarm is counted.
 * After a match, the main list is refreshed if that screen is in the foreground, and the number
 * goes to the static callback while CommandActivity is active.
 */
package com.garritia.phonecontrol;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;

import com.garritia.lta.settings.NumberManager;
import com.garritia.lta.settings.PhoneEntry;
import com.garritia.lta.settings.SmsRecord;
import com.garritia.lta.settings.SmsRecordStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SMSBroadcastReceiver extends BroadcastReceiver {
	final String tag = "SMSReceiver";
	/**
	 * Only this action takes the SMS path. Any other broadcast is checked against the phone's call
	 * state.
	 */
	final String smsReceivedAction = "android.provider.Telephony.SMS_RECEIVED";
	/**
	 * These phrases are matched with contains, so they may appear anywhere in the body, e.g. "Unit
	 * 2 is alarming!".
	 */
	final String alarmMessage = "is alarming!";
	final String passwordErrorMessage = "Password error!";
	final String alarmCancelMessage = "Alarm cancel!";
	
	final String callInMessage = "Call in";

    NotificationManager notificationManager;
    Notification notification;
    
	/**
	 * Null on either side means no match. Otherwise PhoneNumberUtils.compare decides, which
	 * tolerates differences in number formatting.
	 */
	boolean isSamePhone(String x, String y) {
		if (x == null || y == null)
			return false;
		return PhoneNumberUtils.compare(x, y);
	}

	/**
	 * Static and replaced by setCallback, so only one callback is held at a time.
	 */
	static StringCallback callback = null;
	
	private void showAlarmNotification(Context context, int alarmState, PhoneEntry device)
    {
        // Runs only when none of the main, command or delete screens is showing. The manager and
        // notification are kept in fields. A NotifyRunnable given this receiver is posted 3000 ms
        // later through a Handler on the current thread's looper.
        if (!(MainAcitvity.inForeground | CommandActivity.active | DeleteLtaActivity.visible))
        {
            notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            
            notification = new Notification(R.drawable.icon, null, System.currentTimeMillis());
            // Auto-cancel removes the notification once it is tapped, and DEFAULT_ALL adds the
            // default sound, vibration and lights.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;          
            
            notification.defaults |= Notification.DEFAULT_ALL;
            
            Intent appIntent = new Intent(context, MainAcitvity.class);
            
            // Tapping the notification opens the main screen.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, appIntent, 0);
            
            notification.setLatestEventInfo(context, "LTA", device.getName() + " is Alarming!", contentIntent);
                
            Runnable startActivity = new NotifyRunnable(this);
            Handler handler = new Handler();
            handler.postDelayed(startActivity, 3000);
        }
    }
	
	private void handleAlarmMessage(Context context, String message, PhoneEntry entry)
	{		
		    // The alarm phrase is checked first, so a text holding both the alarm and cancel
		    // phrases counts as an alarm. Each alarm restarts the time. The count starts at 1 for
		    // a new alarm and grows by one with each repeat, so three alarm texts give a count of
		    // 3.
		    if (message.contains(alarmMessage))
            {
                entry.setAlarmTime(System.currentTimeMillis());
                
                if (!entry.isAlarm())
                {
                    entry.setAlarm(true);
                    entry.setAlarmCount(1);
                }
                else
                {
                    entry.setAlarmCount(entry.getAlarmCount() + 1);
                }

                showAlarmNotification(context, 1, entry);
            }
            else if (message.contains(alarmCancelMessage) && entry.isAlarm())
            {
                // A cancel phrase matters only while an alarm is on. It then resets flag, time and
                // count together, the same reset MainAcitvity applies after its timeout.
                entry.setAlarm(false);
                entry.setAlarmTime(0);
                entry.setAlarmCount(0);
            }
            else if (message.contains(passwordErrorMessage))
            {
            	entry.setVerified(true);
            }
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
	    
        // Each broadcast opens its own store instances from the receiver's context, separate from
        // the static ones MainAcitvity creates.
        List devices = new NumberManager(context).getNumbers();
        SmsRecordStore config = new SmsRecordStore(context);
        
        String incomingNumber;
        
        if (intent.getAction().equals(smsReceivedAction))
        {
        
	            // A long SMS arrives as several PDUs. The sender is taken from the first part and
	            // the bodies of all parts are concatenated in arrival order.
	            StringBuffer sbFrom = new StringBuffer();
	            StringBuffer sbBody = new StringBuffer();
	            Bundle bundle = intent.getExtras();
	            SmsMessage[] msgs;
	            if (bundle != null)
	            {
	                // "pdus" is the standard extra that holds the raw PDU byte arrays of the
	                // message.
	                Object[] smsPduObject = (Object[])bundle.get("pdus");
	
	                msgs = new SmsMessage[smsPduObject.length];
	
	                for (int i = 0; i < smsPduObject.length; i++)
	                {
	                	byte[] smsByte = (byte[])smsPduObject[i];
	                
                    SmsMessage smsMessage = SmsMessage.createFromPdu(smsByte);
	
	                    msgs[i] = smsMessage;
	                }
	
	                for (SmsMessage msg : msgs)
	                {
	                	if (sbFrom.length() == 0)
	                		sbFrom.append(msg.getDisplayOriginatingAddress());
	                	sbBody.append(msg.getDisplayMessageBody());
	                }
	
	            }
	            
	            incomingNumber = sbFrom.toString();
	            
	            String message = sbBody.toString();
	            
	            // Scans from the last device backwards and stops at the first match, so with
	            // duplicate numbers only the later entry is handled.
	            for (int i = devices.size() - 1; i >= 0; i--)
	            {	
	            	PhoneEntry device = (PhoneEntry)devices.get(i);
	                
	                String number = device.getNumber();
	                 
	                if (isSamePhone(incomingNumber, number))
	                {
	                    handleAlarmMessage(context,message,device);
	                    
	                    // Set for every text from a matching device, whether or not it holds one
	                    // of the known phrases.
	                    device.setRefresh(true);
	                    
	                    // The record time is the local receipt time, written as year-month-day and
	                    // 24-hour time to the second.
	                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
	                    
	                    Date curDate = new Date();
	                    String time = formatter.format(curDate);
	                    
	                	SmsRecord record = new SmsRecord(
	                				number,
	                				100,
	                				"SMSReceiver",
	                				message, 
	                				time, 
	                				Boolean.TRUE);
	                	config.addRecord(record);
	                	
	                    // deviceList is null until the main screen has built its list, so no
	                    // refresh happens before then.
	                    if (MainAcitvity.deviceList != null)
	                    {
	                        if (MainAcitvity.inForeground)
	                            MainAcitvity.refreshDevices();
	                    }
	                    
	                    if (callback != null) 
	    				{
	    					if (CommandActivity.active) 
	    					{
	    						callback.onResult(number);
	    					}
	    					
	    				}
	                    
	                    // Handling ends at the first matching device. A sender not in the list
	                    // reaches the return below without anything being stored.
	                    return;
	                }
	            }
	            
	            // SMS broadcasts never reach the call-state check below.
	            return;
        	
        }
        
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only the ringing state is handled. Any other call state leaves everything unchanged.
        switch (tm.getCallState())
        {
            case TelephonyManager.CALL_STATE_RINGING:
            	
               // The caller's number may be null, and isSamePhone treats null as no match.
               incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
               
				for (int i = devices.size() - 1; i >= 0; i--)
				{
					PhoneEntry device = (PhoneEntry) devices.get(i);
					String number = device.getNumber();
                  
                    if (isSamePhone(incomingNumber, number))
                    {
	                   
		                long now;
		                int alarmCount = device.getAlarmCount();
		              
		                now = System.currentTimeMillis();
		                // A ring counts only within 10,800,000 ms of the last alarm time and while
		                // the count is at most 13. A count of 13 becomes 14, and later rings in
		                // the window are ignored. Each counted ring moves the alarm time to now.
		                // An alarm time of 0 is always far older than three hours, so a ring
		                // counts only after an alarm has set the time.
		                if (now - device.getAlarmTime() <= 10800000) // 3 hour
		                {
		                    if (alarmCount <= 13)
		                    {
		                        device.setAlarmTime(now);
		                        device.setAlarm(true);
		                        device.setAlarmCount(alarmCount + 1);
		                        
		                        showAlarmNotification(context,1,device);
		                    }
						}
	                  	                    
	                    if (MainAcitvity.deviceList != null)
	                    {
	                        if (MainAcitvity.inForeground)
	                            MainAcitvity.refreshDevices();	
	                    }
	                    
	                    if (callback != null) 
	    				{
	    					if (CommandActivity.active) 
	    					{
	    						callback.onResult(number);
	    					}
	    					
	    				}
	                    
	                    return;
	                }
	            }              
                
            	break;                
        }
    }

    /**
     * Replaces any earlier callback. Passing null stops the reports.
     */
    public static void setCallback(StringCallback SMSReceiverStringCallback) 
    {
    	callback = SMSReceiverStringCallback;
    	
    }
}
