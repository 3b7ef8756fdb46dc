/*
 * Panel with a title, a back button and a mail button. init looks up the three children and then
 * wires the back button to the host's listener and the mail button to sendAction. sendAction
 * builds a compose-mail intent and starts it; a device with no app for it shows a toast. init must
 * precede setTitle, since text_title is null until the lookup.
 */
package com.lansaza.amazingfrance.menu.views;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lansaza.amazingfrance.R;

public class MenuSettingsSend extends LinearLayout
{
    private Context ctx;
    private OnClickListener backListener;

    private Button btn_mail;
    private ImageButton Imgbtn_back;
    private TextView text_title;

    public MenuSettingsSend(Context context) {
        super(context);
    }

    public MenuSettingsSend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuSettingsSend(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Unlike the sibling panels, init has no setModify step because nothing here needs an adapter
     * or preferences.
     */
    public void init(Context _ctx, OnClickListener _backListener)
    {
        this.ctx = _ctx;
        this.backListener = _backListener;

        getXmlResources();
        setEventListener();
    }
    public void getXmlResources()
    {
        btn_mail = (Button)findViewById(R.id.btn_mail);
        Imgbtn_back = (ImageButton)findViewById(R.id.Imgbtn_back);
        text_title = (TextView)findViewById(R.id.text_title);
    }

    public void setEventListener()
    {
        Imgbtn_back.setOnClickListener(backListener);
        // The mail button's handler only delegates to sendAction, so the intent is built afresh on
        // every tap.
        btn_mail.
                setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        sendAction();
                    }
                });

    }

    public void setTitle(String title)
    {
        text_title.setText(title);
    }

    public void sendAction()
    {
        // ACTION_SENDTO with a mailto: URI asks for apps that handle the mailto scheme; the
        // recipient comes from a string resource.
        final Intent mailintent = new Intent(android.content.Intent.ACTION_SENDTO);
        mailintent.setType("text/plain");
        mailintent.setData(Uri.parse("mailto:" +
                getResources().getString(R.string.tr_privileges_report_email_to)));
        // The subject line is also read from a string resource.
        mailintent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                getResources().getString(R.string.tr_you_can_send_discovery));
        // Uses the view's own context, so if it is not an Activity the start may need a new-task
        // flag; a device with no mail app gets a message.
        try {
            getContext().startActivity(mailintent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), R.string.tr_no_email_app, Toast.LENGTH_LONG).show();
        }
    }

}
