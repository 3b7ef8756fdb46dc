/*
 * Process-wide holder for one root activity of the menu flow, which other screens can fetch or
 * finish.
 */
package com.lansaza.amazingfrance.utils;

import android.app.Activity;
import android.util.Log;

public class MenuProcessManager {

    private static MenuProcessManager instance = null;
    private Activity menuRootActivity;

    public static MenuProcessManager getInstance() {
        if (instance == null) {
            synchronized (MenuProcessManager.class) {
                if (instance == null) {
                    instance = new MenuProcessManager();
                }
            }
        }

        return instance;
    }

    public void addRootActivity(Activity activity) {
        Log.e("manager", "activity : " + activity);
        // Replaces any activity already held without finishing it.
        menuRootActivity = activity;
    }

    public Activity getRootActivity() {
        return menuRootActivity;
    }

    public void deleteRootActivity() {
        if (menuRootActivity != null) {
            menuRootActivity.finish();
            // Cleared after finishing, so a second call does nothing and getRootActivity no longer
            // returns the finished activity.
            menuRootActivity = null;
        }
    }
}
