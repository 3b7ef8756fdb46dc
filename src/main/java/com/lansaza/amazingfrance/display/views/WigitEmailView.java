/*
 * Email panel: setData stores the address, subject and body, shows the label text, and sets the
 * image to enabled or disabled depending on whether the address is empty. A tap with a non-empty
 * address opens a compose screen addressed to it, prefilled with subject and body; if no app can
 * handle it, a long toast is shown instead.
 */
package com.lansaza.amazingfrance.display.views;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lansaza.amazingfrance.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.fragment_email)
public class WigitEmailView extends FrameLayout {

    String email;
    private String title;
    private String body;

    @ViewById(R.id.wigit_email_image)
    ImageView wigitEmailImage;

    @ViewById(R.id.wigit_email_text)
    TextView wigitEmailText;

    // region constructors
    public WigitEmailView(Context context) {
        super(context);
    }

    public WigitEmailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WigitEmailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    // endregion

    public void setData(String email, String text, String title, String content) {
        this.email = email;
        this.title = title;
        this.body = content;
        wigitEmailText.setText(text);

        // email must be non-null; an empty string counts as no address, here and in the click
        // handler.
        if (!email.isEmpty()) {
            wigitEmailImage.setImageResource(R.drawable.wigit_email_enabled);
        }
        else {
            wigitEmailImage.setImageResource(R.drawable.wigit_email_disabled);
        }
    }

    // <editor-fold desc="Click Events">
    @Click(R.id.wigit_email_panel)
    void wigitImageOnClick() {
        // With an empty address the tap does nothing.
        if (!email.isEmpty()) {
            // SENDTO with a mailto URI targets apps that handle mailto; the subject is setData's
            // title argument and the text is its content argument.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setType("text/plain");
            intent.setData(Uri.parse("mailto:" + email));
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, body);
            try {
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getContext(), R.string.tr_no_email_app, Toast.LENGTH_LONG).show();
            }
        }
    }
    // </editor-fold>
}
