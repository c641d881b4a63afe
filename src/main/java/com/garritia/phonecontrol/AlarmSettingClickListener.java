/*
 * Handles the confirm button of the alarm settings dialog. It reads the alarm type (call-in or
 * SMS) and the alarm mode from two radio groups, and reads up to two "HH:MM" times from text
 * views. From these it builds three strings: the SMS command, a short summary kept with the stored
 * record, and the prompt text. The command and summary go into an AlarmCommandRunnable, which is
 * handed with the prompt to the activity's showConfirmDialogWithAction. Nothing is built or shown
 * if a time fails validation or no mode is checked.
 */
package com.garritia.phonecontrol;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

class AlarmSettingClickListener implements View.OnClickListener
{
    /**
     * Not private, because AlarmCommandRunnable reads it through parent.activity.
     */
    final CommandActivity activity;
    private final RadioGroup alarmTypeGroup;
    private final RadioGroup alarmSetGroup;
    private final String typeLabel;
    private final TextView timeText1;
	private final String reportLabel;
	private final TextView timeText2;
	private final Dialog dialog;

	AlarmSettingClickListener(final CommandActivity activity, final RadioGroup alarmTypeGroup, final RadioGroup alarmSetGroup, final String typeLabel, final TextView timeText1, final String reportLabel, final TextView timeText2, final Dialog dialog)
    {
        this.activity = activity;
        this.alarmTypeGroup = alarmTypeGroup;
    	this.alarmSetGroup = alarmSetGroup;
    	this.typeLabel = typeLabel;
    	this.timeText1 = timeText1;
    	this.reportLabel = reportLabel;
    	this.timeText2 = timeText2;
    	this.dialog = dialog;
    }

	
    @Override
    public void onClick(final View v)
    {
    	// The prefix ends in the 031 or 030 code, whose last digit AlarmCommandRunnable reads at
    	// index 8 to store the call-in or SMS setting.
    	String typeString = null;
    	String head = null; 
    	    
        if(alarmTypeGroup.getCheckedRadioButtonId() == R.id.RadioButton_alarmtype_call)
        {    
        	typeString = "#" + activity.adminPassword + "#031#";         	
        	head = "CALL IN :";        	
        }
        else if(alarmTypeGroup.getCheckedRadioButtonId() == R.id.RadioButton_alarmtype_sms)
        {
        	typeString = "#" + activity.adminPassword + "#030#";
        	head = "SMS:";
        }
        
        String content;
        String content_show;
        String tips;
    	
        // The command is typeString, then the mode digit, then each time, every part closed by
        // '#'. With password 1234, call-in and mode 2, if formatTime gives "0730" and "1800" it
        // becomes "#1234#031#2#0730#1800#".
        switch (alarmSetGroup.getCheckedRadioButtonId())
        {
	        case R.id.RadioButton_alarmset01:
	        	{
	        	   content = typeString + "0#";
	        	   content_show = head + "Alarm Only";
	        	   
	        	   tips = head + typeLabel;
	        	   break;
	        	}       
		    case R.id.RadioButton_alarmset02:
		    	{
		    		// The text is expected as "HH:MM", the form TimeWheelConfirmListener writes:
		    		// characters 0-1 are the hour and everything after the colon at index 2 is the
		    		// minute.
		    		String time1_hour = timeText1.getText().toString().substring(0, 2);
	                String time1_min = timeText1.getText().toString().substring(3);
	                String time1 = activity.formatTime(time1_hour, time1_min);
	                
	                // formatTime signals an invalid time with null. The user then sees a toast,
	                // nothing is sent, and the dialog stays open.
	                if (time1 == null)
	                {
	                    Toast.makeText(activity, R.string.InvalidInput, Toast.LENGTH_SHORT).show();
	                    return;
	                }	                
	                
	            	content = typeString + "1#" + time1 + "#";
	            	// The summary splits the four-character time back into hours and minutes, so
	            	// "0730" shows as "07:30".
	            	content_show = head + "Alarm & Report 1" + "\n" + time1.substring(0, 2) + ":" + time1.substring(2);
	            	
	            	tips = head + reportLabel + " 1:" + "\n" + time1.substring(0, 2) + ":" + time1.substring(2);
	                
		        	break;
		    	}
		    case R.id.RadioButton_alarmset03:
		    	{
		    		
		    		String time1_hour = timeText1.getText().toString().substring(0, 2);
	                String time1_min = timeText1.getText().toString().substring(3);
	                String time1 = activity.formatTime(time1_hour, time1_min);
	                
	                String time2_hour = timeText2.getText().toString().substring(0, 2);
	                String time2_min = timeText2.getText().toString().substring(3);
	                String time2 = activity.formatTime(time2_hour, time2_min);
	                
	                // Both times are parsed before either is checked, so a bad first or second
	                // time blocks the whole command.
	                if (time1 == null || time2 == null)
	                {
	                    Toast.makeText(activity, R.string.InvalidInput, Toast.LENGTH_SHORT).show();
	                    return;
	                }
	                	                
		        	content = typeString + "2#" + time1 + "#" + time2 + "#";
		        	content_show = head + "Alarm & Report 2" + "\n" + time1.substring(0, 2) + ":" + time1.substring(2) + "  " + time2.substring(0, 2) + ":" + time2.substring(2);
		        	
		        	tips = head + reportLabel + " 2:" + "\n" + time1.substring(0, 2) + ":" + time1.substring(2) + "  " + time2.substring(0, 2) + ":" + time2.substring(2);
		        	break;
		    	}
		    // With no mode checked the click does nothing.
		    default:
		    	return;
	    }
    	
        // This listener is passed as parent so the runnable can reach the activity.
        Runnable runnable = new AlarmCommandRunnable(this,content,content_show,dialog);
                    
        activity.showConfirmDialogWithAction(activity.confirmMessage, tips,runnable);
    }
}
