// Stand-in for Flurry Analytics' FlurryAgent (com.flurry.android), not served here: it sends
// nothing anywhere; with logging on, it writes to the local log what it is given.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {

    private static final String TAG = "FlurryAgent";

    private static boolean logEnabled;

    private FlurryAgent() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, String apiKey) {
        if (logEnabled) {
            Log.i(TAG, "Analytics started for " + context.getPackageName() + "; nothing is sent");
        }
    }

    public static void onError(String errorId, String message, Throwable exception) {
        if (logEnabled) {
            Log.w(TAG, "Error " + errorId + ": " + message, exception);
        }
    }
}
