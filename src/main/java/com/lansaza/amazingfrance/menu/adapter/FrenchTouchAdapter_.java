/*
 * Extends FrenchTouchAdapter with its dependencies and threading. The constructor fills
 * preferences, downloader, the DAO and the context, then calls init. setSubItems is posted to the
 * main thread, and downloadData runs on a background executor. getInstance_ creates a new instance
 * on each call.
 */
package com.lansaza.amazingfrance.menu.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.ResourceDownloader_;
import com.lansaza.amazingfrance.comm.model.FrenchTouchModel;
import com.lansaza.amazingfrance.utils.SharedPreferences_;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.sql.SQLException;

import org.androidannotations.api.BackgroundExecutor;

public final class FrenchTouchAdapter_
    extends FrenchTouchAdapter
{
    private android.content.Context context_;
    private DatabaseHelper databaseHelper_;
    /**
     * Main-looper handler, so setSubItems runs on the UI thread whatever thread calls it,
     * including the end of downloadData.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private FrenchTouchAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static FrenchTouchAdapter_ getInstance_(Context context) {
        return new FrenchTouchAdapter_(context);
    }

    private void init_() {
        preferences = new SharedPreferences_(context_);
        downloader = ResourceDownloader_.getInstance_(context_);
        databaseHelper_ = OpenHelperManager.getHelper(context_, DatabaseHelper.class);
        // If the DAO cannot be created, the error is logged and database keeps its previous value,
        // which is null on the first setup.
        try {
            database = new RuntimeExceptionDao<FrenchTouchModel,Integer>(databaseHelper_.getDao(FrenchTouchModel.class));
        } catch (SQLException e) {
            Log.e(FrenchTouchAdapter_.class.getSimpleName(), "Could not create DAO database", e);
        }
        ctx = context_;
        // init runs last because it reads ctx and the injected fields. Its setSubItems call is
        // only posted, so the query runs after construction returns.
        init();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void setSubItems() {
        handler_.post(new Runnable() {


            public void run() {
                FrenchTouchAdapter_.super.setSubItems();
            }


        });
    }

    @Override
    public void downloadData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FrenchTouchAdapter_.super.downloadData();
                } catch (Throwable e) {
                    // Any throwable from the download goes to the default uncaught handler instead
                    // of being lost on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }


        });
    }

}
