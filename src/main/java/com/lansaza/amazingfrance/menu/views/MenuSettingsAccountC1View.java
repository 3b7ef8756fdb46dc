/*
 * Settings header with a back button, a login button and a title. init stores both listeners and
 * only then looks up the child views and attaches the listeners to them, so the listeners are in
 * place as soon as init finishes.
 */
package com.lansaza.amazingfrance.menu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansaza.amazingfrance.R;

public class MenuSettingsAccountC1View extends LinearLayout{
	
	private OnClickListener backListener;
	private OnClickListener goLoginListener;
	private ImageButton Imgbtn_back;
	private Button btn_login;
	private TextView text_c1_title;
    private Context ctx;
	
	public MenuSettingsAccountC1View(Context context) {
		super(context);
	}

	public MenuSettingsAccountC1View(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MenuSettingsAccountC1View(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	

	/**
	 * getXmlResources must run before setEventListener, which dereferences the buttons it finds.
	 */
	public void init(Context _ctx, OnClickListener _backListener, OnClickListener _goLoginListener){
		this.ctx = _ctx;
		this.backListener = _backListener;
		this.goLoginListener= _goLoginListener;
		getXmlResources();
		setEventListener();
	}
	
	/**
	 * all xml components initialize.
	 * **/
	public void getXmlResources(){
		Imgbtn_back = (ImageButton)findViewById(R.id.Imgbtn_back);
		btn_login   = (Button)findViewById(R.id.btn_login);
		text_c1_title = (TextView)findViewById(R.id.text_c1_title);
	}
	/**
	 * Set Onclicklistener method
	 * **/
	public void setEventListener(){
		Imgbtn_back.setOnClickListener(backListener);
		btn_login.setOnClickListener(goLoginListener);
	}
	
	/**
	 * Needs init to have run first, because before it the title view field is null.
	 */
	public void setTitle(String title){
		text_c1_title.setText(title);
	}
}
