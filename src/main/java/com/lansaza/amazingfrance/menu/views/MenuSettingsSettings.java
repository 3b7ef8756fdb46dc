/*
 * Holds a switch, a back button and a title view, all found by id inside this layout. The host
 * must call init before setTitle, since text_title stays null until getXmlResources has run.
 */
package com.lansaza.amazingfrance.menu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.lansaza.amazingfrance.R;

/**
 * Settings panel; init looks up the child views and sets the back listener on the back button.
 * The switch gets no listener.
 */
public class MenuSettingsSettings extends LinearLayout {

	private Context ctx;
	private View.OnClickListener backListener;

	private Switch btn_switch;
	private ImageButton Imgbtn_back;
	private TextView text_title;

	private final String TAG = "MenuSettingsSettings";

	public MenuSettingsSettings(Context context) {
		super(context);
	}

	public MenuSettingsSettings(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MenuSettingsSettings(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	public void init(Context _ctx, OnClickListener _backListener) {

		this.ctx = _ctx;
		this.backListener = _backListener;

		getXmlResources();
		// Set only after getXmlResources, because Imgbtn_back is null before the lookup.
		Imgbtn_back.setOnClickListener(backListener);
	}


	public void getXmlResources() {
		btn_switch = (Switch) findViewById(R.id.btn_switch);
		Imgbtn_back = (ImageButton) findViewById(R.id.Imgbtn_back);
		text_title = (TextView) findViewById(R.id.text_title);
	}

	public void setTitle(String title) {

		text_title.setText(title);
	}

}
