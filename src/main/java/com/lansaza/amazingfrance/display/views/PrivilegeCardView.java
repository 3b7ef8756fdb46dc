/*
 * Card that shows the signed-in user's name and creation date. bind reads the logged-in
 * preference: when it is set, bind shows the overlay, reads the first stored user and applies the
 * given pixel text size to the four text views; otherwise it changes nothing. The DAO, preferences
 * and views are filled in by PrivilegeCardView_ before bind can be used.
 */
package com.lansaza.amazingfrance.display.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.model.UserModel;
import com.lansaza.amazingfrance.utils.SharedPreferences_;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.OrmLiteDao;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EViewGroup(R.layout.view_privileges_card)
public class PrivilegeCardView extends LinearLayout {

    /**
     * Both the DAO and the preferences are assigned in PrivilegeCardView_'s constructor, not by
     * this class.
     */
    @OrmLiteDao(helper = DatabaseHelper.class)
    RuntimeExceptionDao<UserModel, Integer> database;
    @Pref
    SharedPreferences_ preferences;
    @ViewById(R.id.privilegeCardOverlay)
    LinearLayout overlay;
    @ViewById(R.id.privilegeCardName)
    TextView nameText;
    @ViewById(R.id.privilegeCardDate)
    TextView dateText;
    @ViewById(R.id.privilegeCardNameHeader)
    TextView nameTextHeader;
    @ViewById(R.id.privilegeCardDateHeader)
    TextView dateTextHeader;

    /**
     *  <b>Constructs a new PrivilegeCardView View</b>
     *
     */
    public PrivilegeCardView(Context context) {
        super(context);
    }

    public PrivilegeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrivilegeCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * textSize is in pixels. The popup passes its subtitle dimension here.
     */
    public void bind(float textSize) {
        if (preferences.loggedIn().get()) {
            overlay.setVisibility(View.VISIBLE);

            // Takes the first row of the user table as the signed-in user. An empty table makes
            // get(0) throw IndexOutOfBoundsException.
            UserModel user = database.queryForAll().get(0);

            nameText.setText(user.getFirstname() + " " + user.getLastname());
            dateText.setText(user.getCreated());
            // COMPLEX_UNIT_PX stops the size from being scaled again by screen density, because
            // the caller passes a value already in pixels.
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            nameTextHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            dateTextHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Measures as a plain LinearLayout; the override adds no sizing of its own.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

}
