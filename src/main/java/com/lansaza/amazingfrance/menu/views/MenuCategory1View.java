/*
 * Wraps a menu layout holding a MenuCategory1ListView and a settings button. init wires the menu
 * button to the given listener, fills the list and finds the settings button. The setters for item
 * and settings clicks then forward to those child views. A boolean settings flag is stored for
 * callers and is not read here.
 */
package com.lansaza.amazingfrance.menu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.menu.DTO.DTOMC1;
import com.lansaza.amazingfrance.menu.listviews.MenuCategory1ListView;
import com.lansaza.amazingfrance.utils.SharedPreferences_;

import java.util.ArrayList;

/****************************************************************
 * MenuCategory1View
 * description : the result view include MenuCategory1ListView.
 * **************************************************************/
public class MenuCategory1View extends LinearLayout{
	
	private MenuCategory1ListView listView;
	private ImageButton           btn_settings;
	/**
	 * Starts false and changes only through setSettingActive.
	 */
	private boolean               isSettingActive = false;
	
	public MenuCategory1View(Context context) {
		super(context);
	}
	public MenuCategory1View(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MenuCategory1View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Must run after the layout's children exist, since every view is found by id. The two
	 * listener setters below dereference fields set here and fail if called first.
	 */
	public void init(Context ctx, SharedPreferences_ preferences, ArrayList<DTOMC1> items, MenuView.ClickListener listener){
		//findView all resources.
		findViewById(R.id.Imgbtn_menu).setOnClickListener(listener);
		listView = (MenuCategory1ListView)findViewById(R.id.listView);
		listView.init(ctx, preferences, items);
		btn_settings = (ImageButton)findViewById(R.id.btn_settings);
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
		listView.setOnItemClickListener(listener);
	}
	
	public void setSettingClickListener(View.OnClickListener listener){
		btn_settings.setOnClickListener(listener);
	}
	public boolean isSettingActive() {
		return isSettingActive;
	}
	public void setSettingActive(boolean isSettingActive) {
		this.isSettingActive = isSettingActive;
	}
	
	
}
