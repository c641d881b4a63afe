/*
 * Handles the confirm button of the call-and-listen dialog. The checked radio button picks one of
 * four modes. Each mode maps to an 040 command ending in a digit from 0 to 3, an English summary,
 * and a prompt line taken from the current locale's strings. The command and summary are wrapped
 * in a CallListenAction, which is passed with the prompt to the activity's
 * showConfirmDialogWithAction.
 */
package com.garritia.phonecontrol;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioGroup;

class CallSettingClickListener implements View.OnClickListener
{
     final CommandActivity activity;
    private final String callPrefix;
    private final RadioGroup callSetGroup;
    private final Dialog dialog;

    CallSettingClickListener(final CommandActivity activity, final String callPrefix, final RadioGroup callSetGroup, final Dialog dialog)
    {
        this.activity = activity;
        this.callPrefix = callPrefix;
        this.callSetGroup = callSetGroup;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v)
    {
    	// With prefix P, the prompt reads "P:" on its own line, followed by the localized mode
    	// text.
    	String head = callPrefix + ":" + "\n"; 
                
        String content;
        String content_show;
        String tips;
        
        // Each button maps to the digit after 040: off is 0, and 6, 12 and 24 hours are 1, 2 and
        // 3. With password 1234, the 24-hour choice sends "#1234#040#3#".
        switch (callSetGroup.getCheckedRadioButtonId())
        {
            case R.id.callset_RadioButton01:
            	content = "#" + activity.adminPassword + "#040#0#";
            	// The summary is fixed English, while the prompt below follows the app's current
            	// language.
            	content_show = "Call and listen set:" + "\n" + "Turn off audio";
            	
            	tips =  head + activity.resources.getString(R.string.TurnOff); 
                
                break;
                
            case R.id.callset_RadioButton02:
            	content = "#" + activity.adminPassword + "#040#1#";  
            	content_show = "Call and listen set:" + "\n" + "Wait 6 hour";
            	
            	tips =  head + activity.resources.getString(R.string.Hour6);  
                
                break;
                
            case R.id.callset_radioButton03:
            	content = "#" + activity.adminPassword + "#040#2#";  
            	content_show = "Call and listen set:" + "\n" + "Wait 12 hour";
            	
            	tips =  head + activity.resources.getString(R.string.Hour12);
                break;
            case R.id.callset_radioButton04:
            	content = "#" + activity.adminPassword + "#040#3#";   
            	content_show = "Call and listen set:" + "\n" + "Wait 24 hour";
            	
            	tips =  head + activity.resources.getString(R.string.Hour24);
                break;
                
            // If no button is checked the click is ignored and no confirmation is shown.
            default:
                return;
        }
        
        Runnable runnable = new CallListenAction(this,content,content_show,dialog);
        
        activity.showConfirmDialogWithAction(activity.confirmMessage, tips,runnable);
    }
}
