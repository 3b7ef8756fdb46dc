/*
 * Sets up the app process. It configures Flurry analytics from manifest metadata, then starts two
 * background jobs once injection is done. One job probes whether a Google URL can be reached. The
 * other replaces the local ORMLite address table with data from a remote API, but only when the
 * stored timestamp calls for a refresh. Static flags record each job's outcome, and
 * initializeComplete combines them.
 */
package com.lansaza.amazingfrance;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.ResourceDownloader;
import com.lansaza.amazingfrance.comm.model.AddressModel;
import com.lansaza.amazingfrance.comm.model.Result;
import com.lansaza.amazingfrance.utils.SharedPreferences_;
import com.flurry.android.FlurryAgent;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.sql.SQLException;
import java.util.Calendar;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EApplication;
import org.androidannotations.annotations.OrmLiteDao;
import org.androidannotations.annotations.sharedpreferences.Pref;

import retrofit.RetrofitError;

@EApplication
public class AmazingFranceApplication extends Application {

    @Bean
    ResourceDownloader downloader;

    @Pref
    SharedPreferences_ preferences;

    @OrmLiteDao(helper = DatabaseHelper.class)
    RuntimeExceptionDao<AddressModel, Integer> databaseAddresses;

    private static final String TAG = "Amazing France Application";

    /**
     * Set in onCreate, so getContext returns null until then; clearLastUpdated depends on it and
     * must not run earlier.
     */
    protected static Context ctx ;
    public static boolean googleBlocked = false;

    /**
     * Static and written from background threads, so they describe the current process rather than
     * any one object.
     */
    protected static boolean googleBlockedComplete = false;
    protected static boolean addressesComplete = false;

    /**
     * Writes 0 to each stored refresh timestamp and an empty string to the travel guide entry, all
     * in one apply call.
     */
    public static void clearLastUpdated() {
        SharedPreferences_ preferences = new SharedPreferences_(AmazingFranceApplication.getContext());
        preferences.edit().lastAddress().put(0).
            lastVideo().put(0).
            lastTips().put(0).
            lastPrivileges().put(0).
            lastPartners().put(0).
            lastFrenchTouch().put(0).
            lastGallery().put(0).
            lastNews().put(0).
            lastHomeRefresh().put(0).
            lastTravelGuide().put("").
            lastProducts().put(0).
            lastSplashRefresh().put(0).
            apply();
    }


    /**
     * True only after the Google probe has finished and the address job has succeeded; after a
     * RetrofitError the address flag stays false, so this keeps returning false.
     */
    public static boolean initializeComplete() {
        return googleBlockedComplete && addressesComplete;
    }

    public static Context getContext() {
        return ctx;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ctx  = getApplicationContext();

        try {
            ApplicationInfo ai = getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            // The Flurry key is read from the application's meta-data in the manifest, not from
            // code.
            String myApiKey = bundle.getString("com.flurry.android.API_KEY");
            FlurryAgent.setLogEnabled(true);
            FlurryAgent.init(this, myApiKey);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    @AfterInject
    public void initialize()
    {
        // The annotation processor leaves @Pref unset in the application, so it is set here.
        preferences = new SharedPreferences_(this);
        // Both calls are @Background, so they run off the calling thread and may finish in either
        // order.
        downloadAddresses();
        downloadGoogle();
    }

    // Checks whether Google services are reachable from this network
    @Background
    protected void downloadGoogle() {
        // Cleared first so initializeComplete reports false while a probe is still running.
        googleBlockedComplete = false;
        try {
            URL url = new URL("http://www.google.com/s2/favicons?domain=");
            URLConnection ucon = url.openConnection();
            ucon.setConnectTimeout(5000);
            ucon.setReadTimeout(5000);
            ucon.setUseCaches(false);
            // Only reaching the input stream matters, and it is closed at once; any IOException,
            // including the 5000 ms connect and read timeouts, marks Google as blocked.
            ucon.getInputStream().close();
            googleBlocked = false;
        } catch (IOException e) {
            googleBlocked = true;
        }
        googleBlockedComplete = true;
    }

    @Background
    protected void downloadAddresses() {
        // Once a download has succeeded in this process, later calls skip the work entirely.
        if (!addressesComplete) {
            addressesComplete = false;
            try {
                // The stored timestamp of the last successful address download decides whether a
                // network call is made at all.
                if (AmazingFranceActivity.needToRefresh(preferences.lastAddress().get())) {
                    Result<AddressModel> result = downloader.getLocationIndependantApi().getAddresses();
                    try {
                        // Every existing row is deleted before inserting, so the table is replaced
                        // rather than merged. If the delete throws a SQLException, it is logged
                        // and the inserts still run, with createOrUpdate overwriting matching
                        // rows.
                        DeleteBuilder<AddressModel, Integer> deleteBuilder = databaseAddresses.deleteBuilder();
                        deleteBuilder.delete();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    for ( AddressModel address : result.getResult()) {
                        databaseAddresses.createOrUpdate(address);
                    }
                    // The timestamp is saved only after all rows are written, so a failed download
                    // is retried on the next call.
                    preferences.lastAddress().put(Calendar.getInstance().getTimeInMillis());
                }
                // Also set when no refresh was needed, since the cached rows count as current.
                addressesComplete = true;
            } catch (RetrofitError e) {
                FlurryAgent.onError(TAG, "Download Address", e);
            }
        }
    }

}
