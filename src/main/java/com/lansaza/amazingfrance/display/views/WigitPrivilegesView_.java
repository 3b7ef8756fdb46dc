/*
 * Concrete WigitPrivilegesView that supplies its preferences, downloader and PrivilegeModel DAO.
 * It inflates R.layout.fragment_privileges once and binds the image, the text and the panel click.
 * It also gives the two threaded steps their threads. loadPrivilege is queued on the
 * BackgroundExecutor. The showPrivilege call made at its end is posted to a main-looper handler,
 * so the data loads on a worker thread and the dialog opens on the UI thread. The build methods
 * construct and inflate in one step, for views created in code.
 */
package com.lansaza.amazingfrance.display.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.ResourceDownloader_;
import com.lansaza.amazingfrance.comm.model.PrivilegeModel;
import com.lansaza.amazingfrance.utils.SharedPreferences_;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.sql.SQLException;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WigitPrivilegesView_
    extends WigitPrivilegesView
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the layout is inflated only on the first onFinishInflate call.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * ORMLite helper from OpenHelperManager; used here only to obtain the PrivilegeModel DAO.
     */
    private DatabaseHelper databaseHelper_;

    public WigitPrivilegesView_(Context context) {
        super(context);
        init_();
    }

    public WigitPrivilegesView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public WigitPrivilegesView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static WigitPrivilegesView build(Context context) {
        WigitPrivilegesView_ instance = new WigitPrivilegesView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.fragment_privileges, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registrations made until the restore below go to this view's notifier, not to any outer
        // one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        preferences = new SharedPreferences_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        downloader = ResourceDownloader_.getInstance_(getContext());
        databaseHelper_ = OpenHelperManager.getHelper(getContext(), DatabaseHelper.class);
        try {
            // A SQLException is only logged, which leaves database unassigned for the base class's
            // queries.
            database = new RuntimeExceptionDao<PrivilegeModel, Integer>(databaseHelper_.getDao(PrivilegeModel.class));
        } catch (SQLException e) {
            Log.e("WigitPrivilegesView_", "Could not create DAO database", e);
        }
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static WigitPrivilegesView build(Context context, AttributeSet attrs) {
        WigitPrivilegesView_ instance = new WigitPrivilegesView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static WigitPrivilegesView build(Context context, AttributeSet attrs, int defStyle) {
        WigitPrivilegesView_ instance = new WigitPrivilegesView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        wigitPrivilegesText = ((TextView) hasViews.findViewById(R.id.wigit_privileges_text));
        wigitPrivilegesImage = ((ImageView) hasViews.findViewById(R.id.wigit_privileges_image));
        View view_wigit_privileges_panel = hasViews.findViewById(R.id.wigit_privileges_panel);
        // If the layout lacks the panel view, the click handler is never attached.
        if (view_wigit_privileges_panel!= null) {
            view_wigit_privileges_panel.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    WigitPrivilegesView_.this.wigitImageOnClick();
                }

            }
            );
        }
    }

    /**
     * Bound to the main looper, so posted work reaches the UI thread whichever thread calls
     * showPrivilege.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void showPrivilege(final PrivilegeModel model) {
        // Always posts rather than running inline, so even a call from the UI thread shows the
        // dialog on a later pass of the message loop.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                WigitPrivilegesView_.super.showPrivilege(model);
            }

        }
        );
    }

    @Override
    public void loadPrivilege() {
        // Returns at once; the base method, which queries and may throw, runs on an executor
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    WigitPrivilegesView_.super.loadPrivilege();
                } catch (Throwable e) {
                    // Errors from the base method, such as a NumberFormatException from a
                    // non-numeric id, go to the default uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
