/*
 * Screen for choosing stored device numbers to delete. It loads the numbers from the static store
 * that MainAcitvity created and shows them through a SelectableAdapter. The back, select-all and
 * OK buttons get listeners built with this activity, and those listeners can use the
 * package-visible list and selection fields. A static flag records whether the screen is showing,
 * and SMSBroadcastReceiver checks it before building an alarm notification.
 */
package com.garritia.phonecontrol;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.garritia.lta.adapter.SelectableAdapter;

import java.util.ArrayList;
import java.util.List;

public class DeleteLtaActivity extends Activity {
	 
	/**
	 * True between onStart and onStop. It is static so the receiver can read it without a
	 * reference to this screen.
	 */
	static boolean visible = false;
	
    private ListView listView;
    SelectableAdapter adapter ;
    List items;
    private Button okButton;
    /**
     * Not private, so the listeners constructed with this activity can read and change the
     * selection state.
     */
    Boolean allSelected = false;
    List selectedItems = new ArrayList();
   
    /**
     * Builds a new SelectableAdapter over the given list and attaches it, so listView must already
     * be found.
     */
    private void bindAdapter(List items) {      
        adapter = new SelectableAdapter(this, items);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
    
    @Override
	public void onBackPressed() {
	    
		// Back only finishes the screen and leaves the store as it was.
		this.finish();
	
		return;
	}
     
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // language is static and set by MainAcitvity.onCreate. A null value falls through to the
        // default layout.
        if(MainAcitvity.language!=null&&MainAcitvity.language.equals("at"))
        {
            setContentView(R.layout.dellta_layout_at);
        }
        else
        {
            setContentView(R.layout.dellta_layout);
        }   
        
        listView = (ListView) findViewById(R.id.lan_listview);  
        
        // Requires MainAcitvity.onCreate to have created the device store, since the getter
        // returns the static field as it is.
        items =MainAcitvity.getDeviceStore().getNumbers();
        
        bindAdapter(items);
                
        ImageButton backButton = (ImageButton)findViewById(R.id.lanselect_return_btn);
        backButton.setOnClickListener(new DeleteActivityBackListener(this));
        
        ImageButton selectAllButton = (ImageButton)findViewById(R.id.selectall_btn);
        selectAllButton.setVisibility(View.VISIBLE);
        selectAllButton.setOnClickListener(new SelectAllClickListener(this));
        
        adapter.notifyDataSetChanged();
        
        okButton = (Button)findViewById(R.id.lan_ok_button);
        okButton.setOnClickListener(new DeleteClickListener(this));
    }
    
    @Override
	protected void onStart() {
		super.onStart();
		
		visible = true;
	}
    
    @Override
	protected void onStop() {
		super.onStop();
		
		visible = false;
	}
}
