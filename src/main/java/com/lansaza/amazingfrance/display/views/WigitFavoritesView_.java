/*
 * Concrete WigitFavoritesView that supplies its dependencies, views and background call. In each
 * constructor, init_ creates the preferences wrapper, gets the ResourceDownloader_ instance, opens
 * the ORMLite helper, builds the FavoriteModel DAO and registers for view changes. onFinishInflate
 * then inflates R.layout.fragment_favorites once and fills wigitImage, wigitText and the panel
 * click handler. tellServer is overridden to queue the base implementation on the
 * BackgroundExecutor instead of running it on the caller's thread. The build methods create an
 * instance and inflate it at once, for use from code.
 */
package com.lansaza.amazingfrance.display.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.ResourceDownloader_;
import com.lansaza.amazingfrance.comm.model.FavoriteModel;
import com.lansaza.amazingfrance.utils.SharedPreferences_;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.sql.SQLException;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WigitFavoritesView_
    extends WigitFavoritesView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps inflation to one pass per instance, even if onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Helper obtained from OpenHelperManager.getHelper; here it is used only to create the DAO.
     */
    private DatabaseHelper databaseHelper_;

    public WigitFavoritesView_(Context context) {
        super(context);
        init_();
    }

    public WigitFavoritesView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public WigitFavoritesView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static WigitFavoritesView build(Context context) {
        WigitFavoritesView_ instance = new WigitFavoritesView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.fragment_favorites, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Every listener registered until the restore at the end of this method goes to this
        // view's own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        preferences = new SharedPreferences_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        downloader = ResourceDownloader_.getInstance_(getContext());
        databaseHelper_ = OpenHelperManager.getHelper(getContext(), DatabaseHelper.class);
        try {
            // If getDao throws, the error is only logged and database is left unassigned.
            database = new RuntimeExceptionDao<FavoriteModel, Integer>(databaseHelper_.getDao(FavoriteModel.class));
        } catch (SQLException e) {
            Log.e("WigitFavoritesView_", "Could not create DAO database", e);
        }
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static WigitFavoritesView build(Context context, AttributeSet attrs) {
        WigitFavoritesView_ instance = new WigitFavoritesView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static WigitFavoritesView build(Context context, AttributeSet attrs, int defStyle) {
        WigitFavoritesView_ instance = new WigitFavoritesView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        wigitText = ((TextView) hasViews.findViewById(R.id.wigit_favorites_text));
        wigitImage = ((ImageView) hasViews.findViewById(R.id.wigit_favorites_image));
        View view_wigit_favorites_panel = hasViews.findViewById(R.id.wigit_favorites_panel);
        // Without a panel view in the layout, clicks never reach wigitImageOnClick.
        if (view_wigit_favorites_panel!= null) {
            view_wigit_favorites_panel.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    WigitFavoritesView_.this.wigitImageOnClick();
                }

            }
            );
        }
    }

    @Override
    public void tellServer() {
        // Returns at once so the click handler does not wait on the network; the base method then
        // runs on an executor thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    WigitFavoritesView_.super.tellServer();
                } catch (Throwable e) {
                    // Any throwable from the base method, not only the RetrofitError it catches
                    // itself, is passed to the default uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

}
