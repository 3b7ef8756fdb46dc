/*
 * Shows a country list whose rows come from MenuSettingsChooseListAdapter, which is built with a
 * SharedPreferences_ wrapper. A tapped row's position is handed to the adapter's setChangeData.
 * init must be called before setTitle. It creates the preferences, looks up the children, builds
 * the adapter and then registers the listeners.
 */
package com.lansaza.amazingfrance.menu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.menu.adapter.MenuSettingsChooseListAdapter;
import com.lansaza.amazingfrance.utils.SharedPreferences_;

public class MenuSettingsChoose extends LinearLayout {

	private Context ctx;
	private View.OnClickListener backListener;
	private SharedPreferences_ preferences;

	private ImageButton Imgbtn_back;
	private TextView text_title;
	private ListView list_country;

	private MenuSettingsChooseListAdapter adapter;

	public MenuSettingsChoose(Context context)
	{
		super(context);
	}

	public MenuSettingsChoose(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MenuSettingsChoose(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void init(Context _ctx, OnClickListener _backListener) {

		this.ctx = _ctx;
		this.backListener = _backListener;
		// Created before setModify runs, because setModify passes it to the adapter constructor.
		this.preferences = new SharedPreferences_(ctx);

		getXmlResources();
		setModify();
		setEventListener();
	}

	public void getXmlResources() {

		Imgbtn_back = (ImageButton) findViewById(R.id.Imgbtn_back);
		text_title = (TextView) findViewById(R.id.text_title);
		list_country = (ListView) findViewById(R.id.list_country);
	}

	public void setModify()
	{
		adapter = new MenuSettingsChooseListAdapter(ctx, preferences);
		list_country.setAdapter(adapter);
	}

	public void setEventListener() {

		Imgbtn_back.setOnClickListener(backListener);
		// Registered after setModify so that adapter is already set when a row is tapped.
		list_country.setOnItemClickListener(new countryItemSelect());
	}

	public void setTitle(String title) {

		text_title.setText(title);

	}

	/**
	 * The position is the row index in list_country. onItemClick relies on adapter being non-null,
	 * which holds once init has run.
	 */
	class countryItemSelect implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			adapter.setChangeData(position);
		}
	}


}
