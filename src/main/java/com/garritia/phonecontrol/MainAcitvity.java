/*
 * Main screen of the app. It creates the device-number, SMS-record and settings stores, applies
 * the saved language to the app resources, and lists the monitored devices with their alarm state.
 * Most state is static so the receiver and the other screens can use it without a reference: the
 * stores, the device list and its adapter, the language code, the resources and the foreground
 * flag. onCreate must run first, because the getters, refreshDevices and showMainLayout rely on
 * what it sets. The add, delete and edit handlers open dialogs or screens over the list, and the
 * popup menu leads to the language and version dialogs.
 */
package com.garritia.phonecontrol;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.garritia.lta.adapter.AlarmAdapter;
import com.garritia.lta.adapter.SingleChoiceAdapter;
import com.garritia.lta.settings.NumberManager;
import com.garritia.lta.settings.PhoneEntry;
import com.garritia.lta.settings.SmsRecordStore;
import com.garritia.lta.settings.SettingsStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainAcitvity extends Activity implements PopupMenu.OnMenuItemClickListener {
	/**
	 * 6,600,000 ms is 110 minutes. An alarm at least this old is cleared by checkAlarmTimeouts.
	 */
	final long alarmDelay = 6600000;

	/**
	 * Accepts 3 to 19 characters, each a digit or '+': "+4912" passes, while "12" and "12-34"
	 * fail. number must not be null.
	 */
	final boolean isValidPhone(final String number) {
		boolean valid = false;
		if (!number.equals("") && number.length() >= 3 && number.length() <= 19) {
			int length = number.length();
			for (int i = 0; i < length; i++) {
				char ch = number.charAt(i);
				if (!Character.isDigit(ch) && ch != '+')
					return valid;
			}
			valid = true;
		}
		return valid;
	}

	/**
	 * Set in onCreate. showMainLayout inflates and finds views through it.
	 */
	static Activity mainActivity;

	public static NumberManager getDeviceStore() {
		return deviceStore;
	}

	public static SmsRecordStore getRecordStore() {
		return recordStore;
	}

	public static SettingsStore getSettingsStore() {
		return settingsStore;
	}

	/**
	 * Created in onCreate. Each getter returns null until then.
	 */
	static NumberManager deviceStore;
	private static SmsRecordStore recordStore;
	private static SettingsStore settingsStore;

	/**
	 * Shared with SMSBroadcastReceiver, which checks deviceList for null before it calls
	 * refreshDevices.
	 */
	static AlarmAdapter deviceAdapter;
	static List deviceList;

	/**
	 * Set in onResume and cleared in onPause. The receiver refreshes the list only while it is
	 * true, and builds no notification while it or another screen flag is true.
	 */
	static boolean inForeground = false;

	/**
	 * Rereads the store into deviceList. The receiver calls this only while this screen is in the
	 * foreground.
	 */
	static boolean refreshDevices() {
		// deviceAdapter must already be set by showMainLayout. The method always returns true.
		deviceList = deviceStore.getNumbers();
		deviceAdapter.notifyDataSetChanged();
		return true;
	}

    /**
     * Resets the flag, time and count of each device whose last alarm is at least alarmDelay old.
     * For example, an alarm at 10:00 is cleared by a start at 11:50 or later. An alarm time of 0
     * means no alarm, and such devices are skipped.
     */
    private void checkAlarmTimeouts()
    {
        for (int i = 0, size = deviceList.size(); i < size; i++)
        {
        	PhoneEntry device = (PhoneEntry)deviceList.get(i);
            
            if (device.getAlarmTime() != 0)
            {
                if (System.currentTimeMillis() - device.getAlarmTime() >= alarmDelay)
                {
                    device.setAlarm(false);
                    device.setAlarmTime(0);
                    device.setAlarmCount(0);                        
                }
            }
        }
    }
    
    private void showLanguageDialog()
    {
        String[] langCodes;
        // Codes and display names are matched by index, so both arrays must keep the same order
        // and length. len comes from the display array.
        langCodes = resources.getStringArray(R.array.lancode_array);
        
        String[] langStrings  = resources.getStringArray(R.array.lanstr_array);
        final int len = langStrings.length;
        
        Dialog languagedialog = new Dialog(this,R.style.dialog_notitle);
         
        if(language != null && language.equals("at"))
   	     languagedialog.setContentView(R.layout.list_lan_at);
          else
   	     languagedialog.setContentView(R.layout.list_lan);
        
        languagedialog.show();
        
        ImageButton cancelBtn = (ImageButton)languagedialog.findViewById(R.id.lanselect_return_btn);
        cancelBtn.setOnClickListener(new CloseMainDialogListener(this,languagedialog));
         
        // Reread from the settings store, replacing the static value. It must be non-null for the
        // equals match below.
        language = settingsStore.getLanguage();
        
        TextView title = (TextView)languagedialog.findViewById(R.id.lanselect_titel_text);
        title.setText("Language");
        
        ListView listView = (ListView)languagedialog.findViewById(R.id.lan_listview);
        
        List lans = new ArrayList();
       
  	    for(int i = 0; i < len; i++)
  	    {  
   	        lans.add(i,langStrings[i]);   	         
  	    }
       
        // Stays -1 when no code matches the saved language, and that value is handed to the
        // adapter as the selected position.
        int selected_lan = -1;
        for(int k = 0; k < len; k++)
        {
     	   if(language.equals(langCodes[k]))
     	   {
     		   selected_lan = k;
     		   break;
     	   }     		
        }
 
       SingleChoiceAdapter adapter = new SingleChoiceAdapter(this,lans,selected_lan);
       listView.setAdapter(adapter);
       adapter.notifyDataSetChanged();
       listView.setOnItemClickListener(new SelectItemListener(this,adapter,langCodes,languagedialog));
    }
    
    private void showVersionDialog()
    {   
    	PackageManager manager = getPackageManager();   
    	PackageInfo info = null;
		try {
			    info = manager.getPackageInfo(getPackageName(), 0);   
		} catch (PackageManager.NameNotFoundException e) {
			    e.printStackTrace();	   
		}   
              
    	// versionName is shown as it is in the dialog below.
    	String version = info.versionName;   

    	final Dialog newdialog = new Dialog(MainAcitvity.this, R.style.dialog_notitle);
        
        if(language != null && language.equals("at"))
            newdialog.setContentView(R.layout.versioninfo_at);
        else
            newdialog.setContentView(R.layout.versioninfo);        
        
        TextView textView = (TextView)newdialog.findViewById(R.id.versiontext);
        textView.setText(version);
        
        newdialog.show();
        
        ImageButton cancelBtn = (ImageButton)newdialog.findViewById(R.id.version_close_btn);
        cancelBtn.setOnClickListener(new DialogDismissListener(this, newdialog));
    }    
    
    /**
     * Inflates through the static mainActivity reference, so it must run only after onCreate has
     * set that reference.
     */
    void showMainLayout()
    {
    	if(MainAcitvity.language != null && MainAcitvity.language.equals("at"))
        {
            mainActivity.setContentView(R.layout.main_layout_at);
        }
        else
        {        
            mainActivity.setContentView(R.layout.main_layout);
        }
        
        ListView listView = (ListView)mainActivity.findViewById(R.id.main_listview);
        
        // Each call inflates the layout again and replaces both deviceList and deviceAdapter.
        deviceList = deviceStore.getNumbers();
       
        deviceAdapter = new AlarmAdapter(mainActivity, deviceList);
        listView.setAdapter(deviceAdapter);
        deviceAdapter.notifyDataSetChanged();
        
        listView.setOnItemClickListener(new MainItemClickListener(this));
    }
    
    public void setLanguage(String lan) 
    {
		// Only a different code has any effect. The code is saved to the settings store and a
		// Locale is built from it, so switching from "en" to "de" applies Locale("de") to the
		// resource configuration. Views already on screen keep their text until they are inflated
		// again.
		if(!lan.equals(this.language)) 
		{				
			//取得当前configuration，修改其中的Locale  
            this.language = lan;
            settingsStore.setLanguage(lan);
            
            Configuration config = getResources().getConfiguration();  
              
            Locale locale = new Locale(lan);    
          
            config.locale = locale;  
              
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());  
		}
	}

    public void add(View view) 
    {  
        // At most 12 devices. With 12 listed, a toast is shown and no dialog opens.
        if(deviceList.size() >= 12)
        {
            Toast.makeText(this, R.string.IsFulled, Toast.LENGTH_SHORT).show();
            return;
        }
   
    	final Dialog newdialog = new Dialog(MainAcitvity.this, R.style.dialog_notitle);
        
        if(language != null && language.equals("at"))
            newdialog.setContentView(R.layout.add_camera_new_at);
        else
            newdialog.setContentView(R.layout.add_camera_new);        
        
        newdialog.show();
        
        ImageButton cancelBtn = (ImageButton)newdialog.findViewById(R.id.add_close_btn);
        cancelBtn.setOnClickListener(new DismissDialogListener(this, newdialog));

        LinearLayout password = (LinearLayout)newdialog.findViewById(R.id.password_layout);
        // INVISIBLE hides the password row but keeps its space in the layout.
        password.setVisibility(View.INVISIBLE);
        
        EditText etName = (EditText)newdialog.findViewById(R.id.name);
        
        EditText etNumber = (EditText)newdialog.findViewById(R.id.number);
        
        Button addButton = (Button)newdialog.findViewById(R.id.ButtonAdd);
        addButton.setOnClickListener(new AddDeviceClickListener(this,etNumber,etName,newdialog));    
    }    
    
    public void delete(View view) 
    {
        // The empty check uses the adapter rather than the store, so it reflects the list last
        // loaded into the adapter.
        if (deviceAdapter.isEmpty())
        {
            Toast.makeText(this, R.string.AccountIsEmpty, Toast.LENGTH_SHORT).show();
        }
        else
        {
            startActivity(new Intent(this, DeleteLtaActivity.class));
        }

    }
    
    public void edit(View view) {
        if (deviceAdapter.isEmpty())
        {
            Toast.makeText(this, R.string.AccountIsEmpty, Toast.LENGTH_SHORT).show();
        }
        else
        {
        	final Dialog listDialog = new Dialog(this,R.style.dialog_notitle);
            
            if(language != null && language.equals("at"))
            {
            	listDialog.setContentView(R.layout.list_lan_at);
                
            }
            else
            {        
            	listDialog.setContentView(R.layout.list_lan);
            } 
            
            listDialog.show();      
           
            ImageButton cancelBtn = (ImageButton)listDialog.findViewById(R.id.lanselect_return_btn);
            cancelBtn.setOnClickListener(new CloseListDialogListener(this,listDialog));
            
            TextView txtSelect = (TextView)listDialog.findViewById(R.id.lanselect_titel_text);
            txtSelect.setText(resources.getString(R.string.Select));
         
            ListView listView = (ListView)listDialog.findViewById(R.id.lan_listview);
           
            List names = new ArrayList();
            
            // deviceList is reloaded before names are copied. The loop is bounded by the adapter's
            // count, so the adapter and the reloaded list must have the same size.
            refreshDevices();
       
            for (int i = 0; i < deviceAdapter.getCount(); i ++) 
            {              
                PhoneEntry device = (PhoneEntry) deviceList.get(i);
                names.add(device.getName());
            }
            
            SingleChoiceAdapter sAdapter = new SingleChoiceAdapter(this,names);
            listView.setAdapter(sAdapter);
            sAdapter.notifyDataSetChanged();
           
            listView.setOnItemClickListener(new EditItemClickListener(this,listDialog));
        }
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		MainAcitvity.mainActivity = MainAcitvity.this;

		{
			// The stores are created before showMainLayout reads deviceStore.
			deviceStore = new NumberManager(MainAcitvity.this);

			recordStore = new SmsRecordStore(MainAcitvity.this);

			settingsStore = new SettingsStore(MainAcitvity.this);
			// A missing or empty saved language falls back to "en". The fallback is not written
			// back to the store.
			MainAcitvity.language = MainAcitvity.getSettingsStore().getLanguage();
			if (MainAcitvity.language == null || MainAcitvity.language.equals("")) 
				MainAcitvity.language = "en";
			
			Configuration config = getResources().getConfiguration();
			Locale locale = new Locale(MainAcitvity.language);
			config.locale = locale;
			
			// The locale is applied before resources is cached and before the first layout is
			// inflated, so that layout already uses the saved language.
			getResources().updateConfiguration(config, getResources().getDisplayMetrics());
			
			resources = getResources();
			showMainLayout();
		}
	}

	static Resources resources;
	public static String language;

	@Override
	public boolean onMenuItemClick(MenuItem item) {

		boolean handled = false;
		// Only the Language and About items are handled. Any other item returns false, which marks
		// it as not handled.
		switch (item.getItemId()) {
		case R.id.Language:
			showLanguageDialog();
			handled = true;
			break;

		case R.id.About:
		    showVersionDialog();
			handled = true;
			break;
		}
		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		inForeground = false;		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		inForeground = true;
		// Redraws the list on every return to the screen. onCreate has already created the adapter
		// by then.
		deviceAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Runs in onStart, after onCreate has filled deviceList.
		checkAlarmTimeouts();
	}

	public void showPopup(View v) {
		PopupMenu popup = new PopupMenu(this, v);
		popup.setOnMenuItemClickListener(this);
		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.main_popupmenu, popup.getMenu());
		popup.show();
	}
}
