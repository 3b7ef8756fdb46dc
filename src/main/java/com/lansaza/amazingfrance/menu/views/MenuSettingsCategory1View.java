/*
 * Settings sub-page that lists the given strings under a fixed title and forwards back and row
 * clicks to the caller's listeners. init stores its arguments and then runs four steps in order:
 * find the child views, bind a MenuSettingsCategory1ListAdapter over the strings, set the title
 * from a string resource, and attach the listeners.
 */
package com.lansaza.amazingfrance.menu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.menu.adapter.MenuSettingsCategory1ListAdapter;

public class MenuSettingsCategory1View extends LinearLayout{
	private OnClickListener backListener;
	private ImageButton Imgbtn_back;
	private TextView text_c1_title;
	/**
	 * Passed as-is to the adapter; the array is not copied here.
	 */
	private String[] items;
    private Context ctx;
    private ListView listView;
    private AdapterView.OnItemClickListener itemClickListener;
    private MenuSettingsCategory1ListAdapter adapter;
	
	public MenuSettingsCategory1View(Context context) {
		super(context);
	}

	public MenuSettingsCategory1View(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MenuSettingsCategory1View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	

	/**
	 * The order of the four calls matters: each later step uses views found by getXmlResources,
	 * and the adapter needs ctx and items, which are assigned just above.
	 */
	public void init(Context _ctx, OnClickListener _backListener, String[] _items, AdapterView.OnItemClickListener _itemClickListener){
		this.ctx = _ctx;
		this.backListener = _backListener;
		this.itemClickListener= _itemClickListener;
		this.items = _items;
		getXmlResources();
		setListAdapter();
		setResourcesModify();
		setEventListener();
	}
	
	/**
	 * all xml components initialize.
	 * **/
	public void getXmlResources(){
		Imgbtn_back = (ImageButton)findViewById(R.id.Imgbtn_back);
		text_c1_title = (TextView)findViewById(R.id.text_c1_title);
		listView = (ListView)findViewById(R.id.listView);
	}
	/**
	 * set listadapter method
	 * **/
	public void setListAdapter(){
		adapter = new MenuSettingsCategory1ListAdapter(ctx, items);
        listView.setAdapter(adapter);
	}
	/**
	 * Resource modification
	 * **/
	public void setResourcesModify(){
		// The title is always this resource, whatever the items are.
		text_c1_title.setText(R.string.tr_share_settings);
	}
	/**
	 * Set Onclicklistener method
	 * **/
	public void setEventListener(){
		Imgbtn_back.setOnClickListener(backListener);
		listView.setOnItemClickListener(itemClickListener);
	}
}
