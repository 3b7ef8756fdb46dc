/*
 * Second-level menu panel holding a default list, travel-guide, French-touch and about lists, a
 * settings view, a title and a login prompt. init finds every child by id, initialises each one
 * with the shared context, click listener and downloader, and makes the login button open the
 * login screen. Callers then choose the visible panel with setListVisibility, and use
 * checkLoginUse to decide whether the login prompt replaces the content. The other setters forward
 * the title, show position and about adapter to the matching child.
 */
package com.lansaza.amazingfrance.menu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansaza.amazingfrance.LoginActivity_;
import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.comm.ResourceDownloader;
import com.lansaza.amazingfrance.menu.DTO.DTOMC1;
import com.lansaza.amazingfrance.menu.adapter.MenuAboutAdapter;
import com.lansaza.amazingfrance.menu.listviews.MenuCategory2AboutList;
import com.lansaza.amazingfrance.menu.listviews.MenuCategory2FrenchTouchList;
import com.lansaza.amazingfrance.menu.listviews.MenuCategory2ListView;
import com.lansaza.amazingfrance.menu.listviews.MenuCategory2TravelGuidList;
import com.lansaza.amazingfrance.utils.SharedPreferences_;

import java.util.ArrayList;

public class MenuCategory2View extends RelativeLayout{
	TextView                    text_c2_title;
	MenuCategory2ListView       list_default;
	MenuCategory2TravelGuidList list_travel_guide;
	MenuCategory2FrenchTouchList list_french_touch;
	MenuCategory2AboutList      list_about;
	SettingsView                layout_settings;
	LinearLayout                user_not_logged_in;
	RelativeLayout              layout_all_contents;
	Button                      btnLogin;
	Context                     ctx;
	/**
	 * Passed through to the settings view only; this class does not show or hide it itself.
	 */
	LinearLayout                progressbar;
	
	public MenuCategory2View(Context context) {
		super(context);
	}
	public MenuCategory2View(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MenuCategory2View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void init(Context _ctx, ArrayList<DTOMC1> items, android.view.View.OnClickListener clickListener,
			ResourceDownloader _downloader, LinearLayout _progressbar){
		ctx = _ctx;
		progressbar = _progressbar;
		//findView all resources.
		findViewById(R.id.Imgbtn_back).setOnClickListener(clickListener);
		
		text_c2_title = (TextView)findViewById(R.id.text_c2_title);
		list_default  = (MenuCategory2ListView)findViewById(R.id.list_default);
		list_travel_guide = (MenuCategory2TravelGuidList)findViewById(R.id.list_travel_guide);
		list_french_touch = (MenuCategory2FrenchTouchList)findViewById(R.id.list_french_touch);
		list_about = (MenuCategory2AboutList)findViewById(R.id.list_about);
		layout_settings = (SettingsView)findViewById(R.id.layout_settings);
		
		user_not_logged_in = (LinearLayout)findViewById(R.id.user_not_logged_in);
		layout_all_contents = (RelativeLayout)findViewById(R.id.layout_all_contents);
		btnLogin = (Button)findViewById(R.id.btnLogin);
		//setting all listener and view.
		list_default.init(ctx, items);
		list_travel_guide.init(ctx, _downloader);
		list_french_touch.init(ctx, _downloader);
		list_about.init(ctx);
		layout_settings.init(ctx, clickListener, progressbar);
		//Listener
		btnLogin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginActivity_.intent(ctx).start();
			}
		});
	}
	
	/**
	 * The arguments are View visibility constants in this order; for example, (GONE, VISIBLE,
	 * GONE, GONE, GONE) shows only the about list.
	 */
	public void setListVisibility(int defaultList, int about, int travelGuide,int settings,int frenchTouch){
		list_default.setVisibility(defaultList);
		list_about.setVisibility(about);
		list_travel_guide.setVisibility(travelGuide);
		layout_settings.setVisibility(settings);
		list_french_touch.setVisibility(frenchTouch);
	}
	
	/**
	 * The first argument sets the not-logged-in prompt and the second sets the content area.
	 */
	public void setViewsLoginContents(int login, int contents){
		user_not_logged_in.setVisibility(login);
		layout_all_contents.setVisibility(contents);
	}
	
	/**
	 * With check false, the content is shown whatever the login state. With check true, a fresh
	 * preferences object is read, so a logged-out user sees the login prompt and the content is
	 * hidden.
	 */
	public void checkLoginUse(boolean check){
		if (check){
			SharedPreferences_ pre = new SharedPreferences_(ctx);
			if (pre.loggedIn().get()){
				setViewsLoginContents(View.GONE, View.VISIBLE);
			}
			else{
				setViewsLoginContents(View.VISIBLE, View.GONE);
			}
		}
		else{
			setViewsLoginContents(View.GONE, View.VISIBLE);
		}
	}
    //MenuCategory2ListView's show case position changed.
	public void setDefaultListShowPosition(int position){
		list_default.setShowPosition(position);
	}
	
	public void setC2Title(String title){
		text_c2_title.setText(title);
	}
	
	public void setAboutAdapter(MenuAboutAdapter adapter){
		list_about.setAboutAdapter(adapter);
	}
	
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
	}
}
