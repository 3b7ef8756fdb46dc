/*
 * Account settings panel that shows either the logged-in user's details or a login button. Each
 * time the window visibility changes, it hides both parts, reads the logged-in flag from
 * preferences and shows one of them, initialising the user view when logged in. The back button
 * uses the caller's listener, and the login button starts the login activity.
 */
package com.lansaza.amazingfrance.menu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansaza.amazingfrance.LoginActivity_;
import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.display.views.LoginUserDisplayView_;
import com.lansaza.amazingfrance.utils.SharedPreferences_;

public class MenuSettingsAccountView extends LinearLayout{
	
	private OnClickListener backListener;
	private ImageButton Imgbtn_back;
	private Button btn_login;
	private TextView text_c1_title;
    private Context ctx;
    /**
     * The logged-out part: the login button.
     */
    private View layout_account;
    private LoginUserDisplayView_ user_account_info;
    private SharedPreferences_ preferences;
	
	public MenuSettingsAccountView(Context context) {
		super(context);
	}

	public MenuSettingsAccountView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MenuSettingsAccountView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	

	public void init(Context _ctx, OnClickListener _backListener, LinearLayout _progressbar){
		this.ctx = _ctx;
		this.backListener = _backListener;
		this.preferences = new SharedPreferences_(ctx);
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
		// Looks up the same id as btn_login, so layout_account and btn_login are one view, and
		// hiding one hides the other.
		layout_account = findViewById(R.id.btn_login);
		user_account_info = (LoginUserDisplayView_)findViewById(R.id.user_account_info);
	}
	/**
	 * Set Onclicklistener method
	 * **/
	public void setEventListener(){
		Imgbtn_back.setOnClickListener(backListener);
		btn_login.setOnClickListener(new goLoginListener());
	}
	
	public void setTitle(String title){
		text_c1_title.setText(title);
	}
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// Rechecks the stored login flag on every visibility change, so the panel matches that
		// flag whenever its window is shown or hidden.
		accountSettingViews();
	}
	private void hideViews(){
		user_account_info.setVisibility(View.GONE);
		layout_account.setVisibility(View.GONE);
	}
	
	private void accountSettingViews(){
		// Hiding both parts first means exactly one of them is visible when this method returns.
		hideViews();
		if(preferences.loggedIn().get()){
			//User logged in.
			user_account_info.setVisibility(View.VISIBLE);
			// init runs on every visibility change while the user is logged in, not just once.
			user_account_info.init();
		}else{
			//User logged out.
			layout_account.setVisibility(View.VISIBLE);
		}
	}
	
	class goLoginListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			LoginActivity_.intent(ctx).start();
		}
	}
	
}
