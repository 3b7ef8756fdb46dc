/*
 * Concrete PrivilegeCardView that wires its dependencies and views. Each constructor creates the
 * preferences, registers the view with its own change notifier, and builds the user DAO from the
 * OrmLite helper. onFinishInflate inflates view_privileges_card once and then notifies, so
 * onViewChanged assigns the five views before bind is called.
 */
package com.lansaza.amazingfrance.display.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.model.UserModel;
import com.lansaza.amazingfrance.utils.SharedPreferences_;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.sql.SQLException;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PrivilegeCardView_ extends PrivilegeCardView
        implements HasViews, OnViewChangedListener {

    /**
     * Prevents a second inflation when onFinishInflate runs from both build and the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Helper obtained from OpenHelperManager and used only to create the user DAO.
     */
    private DatabaseHelper databaseHelper_;

    public PrivilegeCardView_(Context context) {
        super(context);
        init_();
    }

    public PrivilegeCardView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PrivilegeCardView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Calls onFinishInflate itself so that a view built in code also inflates its layout and binds
     * its views.
     */
    public static PrivilegeCardView build(Context context) {
        PrivilegeCardView_ instance = new PrivilegeCardView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_privileges_card, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this view's notifier only while it registers, then restores the previous one,
        // so an enclosing view keeps its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        preferences = new SharedPreferences_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        databaseHelper_ = OpenHelperManager.getHelper(getContext(), DatabaseHelper.class);
        try {
            // Wrapping the Dao in RuntimeExceptionDao turns SQLExceptions from later queries into
            // unchecked exceptions.
            database = new RuntimeExceptionDao<UserModel, Integer>(databaseHelper_.getDao(UserModel.class));
        } catch (SQLException e) {
            // If DAO creation fails, only a log entry is written and database stays null, so bind
            // for a logged-in user would then hit a null DAO.
            Log.e("PrivilegeCardView_", "Could not create DAO database", e);
        }
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static PrivilegeCardView build(Context context, AttributeSet attrs) {
        PrivilegeCardView_ instance = new PrivilegeCardView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PrivilegeCardView build(Context context, AttributeSet attrs, int defStyle) {
        PrivilegeCardView_ instance = new PrivilegeCardView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        dateText = ((TextView) hasViews.findViewById(R.id.privilegeCardDate));
        nameText = ((TextView) hasViews.findViewById(R.id.privilegeCardName));
        overlay = ((LinearLayout) hasViews.findViewById(R.id.privilegeCardOverlay));
        nameTextHeader = ((TextView) hasViews.findViewById(R.id.privilegeCardNameHeader));
        dateTextHeader = ((TextView) hasViews.findViewById(R.id.privilegeCardDateHeader));
    }


}
