/*
 * Grid entry showing the privilege card, with a login button whose action depends on the stored
 * login state. Once its views are bound, setup relabels the button for logged-in users and sets
 * the card's text size. Tapping the button either opens the card popup or starts the login screen,
 * and tapping the card always opens the popup. The popup sits in a full-screen dialog that its
 * cancel callback closes.
 */
package com.lansaza.amazingfrance.display;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.Button;

import com.lansaza.amazingfrance.LoginActivity_;
import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.display.views.PrivilegeCardPopup;
import com.lansaza.amazingfrance.display.views.PrivilegeCardPopup_;
import com.lansaza.amazingfrance.display.views.PrivilegeCardView;
import com.lansaza.amazingfrance.utils.SharedPreferences_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * Special component representing a visual type of Privilege Card
 */
@EViewGroup(R.layout.view_privileges_grid2)
public class PrivilegeGridItem2 extends GenericGridItem
{
    /**
     * Read in setup and again on each button click. A login after setup changes what the click
     * does, but not the label set in setup.
     */
    @Pref
    SharedPreferences_ preferences;

    @ViewById(R.id.privilegeCardView)
    PrivilegeCardView card;

    @ViewById(R.id.btnLogin) Button btnLogin;
    @Click(R.id.btnLogin)
    protected void btnLoginClick() {
        // Logged-in users see the card popup; everyone else is sent to the login screen instead.
        if (preferences.loggedIn().get()) {
            showCardPopup();
        }
        else {
            LoginActivity_.intent(getContext()).start();
        }
    }

    public PrivilegeGridItem2(Context context) {
        super(context);
    }

    public PrivilegeGridItem2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrivilegeGridItem2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @AfterViews
    protected void setup()
    {
        // Logged-out users keep the label defined in the layout.
        if (preferences.loggedIn().get())
            btnLogin.setText(getResources().getString(R.string.tr_how_to_use_card));
        // The card's text is sized from the small-text dimension resource.
        card.bind(getResources().getDimension(R.dimen.text_size_small));
    }

    @Click(R.id.buttonCard)
    protected void buttonCardClick() {
        showCardPopup();
    }

    protected void showCardPopup()
    {
        // A new dialog and popup view are created on every call; nothing is reused between taps.
        final Dialog dialog = new Dialog(getContext(), R.style.DialogFullScreen);
        final PrivilegeCardPopup view = PrivilegeCardPopup_.build(getContext());

        // The dialog can be dismissed with back or by touching outside it, besides the popup's own
        // callback.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        // The popup receives this listener and can close its dialog by cancelling it.
        view.bind(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialog.cancel();
            }
        });
        dialog.show();
    }
}
