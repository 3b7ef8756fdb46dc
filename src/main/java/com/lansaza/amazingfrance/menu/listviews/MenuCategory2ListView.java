/*
 * Plain list view that init binds to a new MenuCategory2ListAdapter over the given items; it
 * passes show-position changes on to that adapter.
 */
package com.lansaza.amazingfrance.menu.listviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.lansaza.amazingfrance.menu.DTO.DTOMC1;
import com.lansaza.amazingfrance.menu.adapter.MenuCategory2ListAdapter;

import java.util.ArrayList;

public class MenuCategory2ListView extends ListView{
	private MenuCategory2ListAdapter adapter;
	Context ctx;
	public MenuCategory2ListView(Context context) {
		super(context);
	}
	public MenuCategory2ListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MenuCategory2ListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void init(Context _ctx, ArrayList<DTOMC1> items){
		ctx = _ctx;
		adapter = new MenuCategory2ListAdapter(_ctx, items);
		this.setAdapter(adapter);
	}
	
	/**
	 * Must follow init, because before it the adapter field is null and this call throws a
	 * NullPointerException.
	 */
	public void setShowPosition(int position){
		adapter.setShowPosition(position);
	}
}
