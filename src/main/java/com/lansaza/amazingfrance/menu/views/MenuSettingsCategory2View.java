/*
 * Hosts four settings panels (account, settings, send-mail, country choice) and shows one at a
 * time. init stores the context, back listener and progress bar, looks up the four child panels
 * and passes those values to each panel's own init. setTitle then selects a panel by position,
 * gives it the title and hides the other three. init must run before setTitle or
 * setSwitcherVisibility, because both use the child fields that getXmlResources fills and would
 * hit null otherwise.
 */
package com.lansaza.amazingfrance.menu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lansaza.amazingfrance.R;

public class MenuSettingsCategory2View extends RelativeLayout
{
    private Context ctx;
    private OnClickListener backListener;
    private LinearLayout progressbar;

    private MenuSettingsAccountView layout_account;
    private MenuSettingsSettings layout_settings_settings;
    private MenuSettingsSend layout_settings_send;
    private MenuSettingsChoose layout_settings_choose;



    public MenuSettingsCategory2View(Context context) {
        super(context);
    }

    public MenuSettingsCategory2View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuSettingsCategory2View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * The order is required: the fields are stored first and the children looked up second,
     * because setModify passes these values to the children's init.
     */
    public void init(Context _ctx, OnClickListener _backListener, LinearLayout _progressbar)
    {
        ctx = _ctx;
        backListener = _backListener;
        progressbar = _progressbar;

        getXmlResources();
        setModify();
        setEventListener();

    }


    public void getXmlResources()
    {
        layout_account = (MenuSettingsAccountView)findViewById(R.id.layout_account);
        layout_settings_settings = (MenuSettingsSettings)findViewById(R.id.layout_settings_settings);
        layout_settings_send = (MenuSettingsSend)findViewById(R.id.layout_settings_send);
        layout_settings_choose = (MenuSettingsChoose)findViewById(R.id.layout_settings_choose);
    }

    public void setModify()
    {
        // Only the account panel receives the progress bar; the other three get just the context
        // and back listener.
        layout_account.init(ctx, backListener, progressbar);
        layout_settings_settings.init(ctx, backListener);
        layout_settings_send.init(ctx, backListener);
        layout_settings_choose.init(ctx, backListener);

    }


    public void setEventListener()
    {

    }


    public void setTitle(String title, int position)
    {
        // Position maps to a panel: 0 account, 1 settings, 2 send, 3 choose. For example, position
        // 2 sets the send panel's title and makes only that panel VISIBLE. Any other value matches
        // no case, so no title or visibility changes.
        switch (position)
        {
            case 0:
                layout_account.setTitle(title);
                setSwitcherVisibility(View.VISIBLE,View.GONE,View.GONE,View.GONE);
                break;
            case 1:
                layout_settings_settings.setTitle(title);
                setSwitcherVisibility(View.GONE,View.VISIBLE,View.GONE,View.GONE);
                break;
            case 2:
                layout_settings_send.setTitle(title);
                setSwitcherVisibility(View.GONE,View.GONE,View.VISIBLE,View.GONE);
                break;
            case 3:
                layout_settings_choose.setTitle(title);
                setSwitcherVisibility(View.GONE,View.GONE,View.GONE,View.VISIBLE);
                break;
        }

    }

    /**
     * Each argument is a View visibility constant applied in the fixed order account, settings,
     * send, choose; GONE also frees the hidden panels' layout space.
     */
    public void setSwitcherVisibility(int account, int settings, int sendEmail, int choose)
    {
        layout_account.setVisibility(account);
        layout_settings_settings.setVisibility(settings);
        layout_settings_send.setVisibility(sendEmail);
        layout_settings_choose.setVisibility(choose);
    }


}
