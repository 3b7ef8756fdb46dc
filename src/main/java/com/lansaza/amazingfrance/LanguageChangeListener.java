/*
 * On each broadcast, clears the app database and, if the current activity has window focus,
 * restarts at the splash screen and finishes that activity.
 */
package com.lansaza.amazingfrance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lansaza.amazingfrance.comm.DatabaseHelper;

public class LanguageChangeListener extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        databaseHelper.clear();

        AmazingFranceActivity activity = AmazingFranceActivity.getCurrentActivity();
        // Without focus, only the database is cleared.
        if (activity.hasWindowFocus()) {
            //start the splashscreen
            SplashScreenActivity_.intent(activity).start();
            activity.finish();
        }
    }
}
