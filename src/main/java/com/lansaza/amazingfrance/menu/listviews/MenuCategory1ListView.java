/*
 * List view whose rows come from a MenuCategory1ListAdapter built in init from the given
 * preferences and items; until init runs, the list has no adapter and shows nothing.
 */
package com.lansaza.amazingfrance.menu.listviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.lansaza.amazingfrance.menu.DTO.DTOMC1;
import com.lansaza.amazingfrance.menu.adapter.MenuCategory1ListAdapter;
import com.lansaza.amazingfrance.utils.SharedPreferences_;

import java.util.ArrayList;

public class MenuCategory1ListView extends ListView{
	private MenuCategory1ListAdapter adapter;
	
	public MenuCategory1ListView(Context context) {
		super(context);
	}
	public MenuCategory1ListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MenuCategory1ListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Builds a new adapter on each call, so calling it again rebinds the list to the new items.
	 */
	public void init(Context _ctx, SharedPreferences_ prefs, ArrayList<DTOMC1> items){
		adapter = new MenuCategory1ListAdapter(_ctx,prefs, items);
		this.setAdapter(adapter);
	}
}
