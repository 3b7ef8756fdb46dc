/*
 * Shows a waiting screen while the device is offline and polls for connectivity on a Timer thread,
 * one second after scheduling and then every four seconds. On each tick, if mobile or Wi-Fi
 * reports connected, it makes a home request through the downloader. When that request succeeds,
 * the activity restarts the splash screen, starts the address download and finishes. A
 * RetrofitError is swallowed, so the next tick simply tries again. The timer field is shared by
 * init, onResume, onPause and the running task: pausing cancels and clears it, and resuming
 * replaces it.
 */
package com.lansaza.amazingfrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lansaza.amazingfrance.comm.ResourceDownloader;

import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

import retrofit.RetrofitError;

@EActivity(R.layout.acivity_no_network)
public class NoNetworkActivity extends Activity {
    /**
     * Set in init and read by the timer task, which builds the splash intent from it on the
     * Timer's background thread.
     */
    private Context context;
    private Timer timer;
    @Bean
    ResourceDownloader downloader;

    @AfterViews
    public void init() {
        context = this;
        // onResume runs after this and cancels this timer before creating its own, so only one
        // schedule stays active after startup.
        createSchedule();
    }

    private void createSchedule() {
        // Each task cancels its own timer: onPause may null the field while a request runs.
        final Timer schedule = new Timer();
        timer = schedule;
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                // run executes on the Timer's own thread, so the blocking request below never runs
                // on the UI thread.
                if (isNetworkOnline()) {
                    try {
                        // A failed request throws RetrofitError before the cancel, so the schedule
                        // keeps running and retries four seconds later.
                        downloader.getDataDownloader().getHome();
                        schedule.cancel();
                        // Paused while the request ran: onResume schedules a new check.
                        if (timer != schedule)
                            return;
                        // The flags clear any activities above the splash screen so the user does
                        // not come back to this screen.
                        SplashScreenActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).start();
                        ((AmazingFranceApplication) getApplicationContext()).downloadAddresses();
                        finish();
                    } catch (RetrofitError retrofitError) {
                    }
                }
            }
        }, 1000, 4000);
    }

    /**
     * Returns false when neither network type reports CONNECTED, and also when any exception is
     * thrown, such as a missing connectivity service.
     */
    public boolean isNetworkOnline() {
        boolean status = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // Mobile data is checked first and Wi-Fi only when it is not connected; either one
            // connected counts as online.
            NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED) {
                status = true;
            } else {
                netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED)
                    status = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = false;
        }

        return status;
    }

    @Override
    protected void onResume() {
        // Cancels the timer left by init or an earlier resume, so two polling schedules never run
        // side by side.
        if (timer != null)
            timer.cancel();
        createSchedule();
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (timer != null)
            timer.cancel();
        // Clearing the field makes a running task's timer != schedule check true, so a request
        // that finishes during the pause does not navigate away.
        timer = null;
        super.onPause();
    }
}
