/*
 * Shows a title-less dialog with a list backed by DialogChooseLocationListAdapter and an OK
 * button. The constructor stores the context, preferences and callback, then builds the whole view
 * at once through init, so the dialog is ready before show is called. Tapping a row hands its
 * position to the adapter. Tapping OK closes the dialog and then runs the callback supplied by the
 * caller.
 */
package com.lansaza.amazingfrance.menu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.menu.adapter.DialogChooseLocationListAdapter;
import com.lansaza.amazingfrance.utils.SharedPreferences_;

public class SelectLocationDialog extends Dialog implements android.view.View.OnClickListener{
	private LinearLayout            rootView_Layout;
	private Button                  btn_ok;
	private ListView                list_location;
	
	private DialogChooseLocationListAdapter adapter;
	private Context ctx;
	/**
	 * Runs after OK closes the dialog; it must not be null, because onClick calls it without a
	 * check.
	 */
	private Runnable changeLocationRun;
	private SharedPreferences_ preferences;

	
	public SelectLocationDialog(Context context, SharedPreferences_ _preferences, Runnable _changeLocationRun){
		super(context);
		this.ctx = context;
		this.preferences = _preferences;
		this.changeLocationRun = _changeLocationRun;
		init();
	}
	/**
	 * Initial the popupDialog.
	 * **/
	public void init(){
		// Must come before setContentView below, because Android rejects window features requested
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    //Set the parent Layout
	    LayoutInflater layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    rootView_Layout = (LinearLayout)layoutInflater.inflate(R.layout.dialog_select_location, null);
	    
	    btn_ok = (Button)rootView_Layout.findViewById(R.id.btn_ok);
	    
	    list_location = (ListView)rootView_Layout.findViewById(R.id.list_location);
	    // bind the listadapter here.
	    adapter = new DialogChooseLocationListAdapter(ctx, preferences);
	    list_location.setAdapter(adapter);
	    list_location.setOnItemClickListener(new ListOnItemClickListener());
	    
        // Set click listener for the button.
	    btn_ok.setOnClickListener(this);
	    setContentView(rootView_Layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.btn_ok :
			// Dismisses before running the callback, so the callback runs with the dialog already
			// closing.
			dismiss();
			changeLocationRun.run();
			break;
		}
		
	}
	class ListOnItemClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			adapter.setChangeData(position);
		}
	}
	
}
