/*
 * Lazily created single instance that guesses from display metrics whether the device is a tablet.
 */
package com.lansaza.amazingfrance.utils;

import android.content.Context;

import java.io.ObjectStreamException;

public class CheckPhone {

    private static CheckPhone instance;

    private CheckPhone() {}

    public static synchronized CheckPhone getInstance() {
        if (instance == null) {
            instance = new CheckPhone();
        }

        return instance;
    }

    private Object readResolve() throws ObjectStreamException {
        return instance;
    }

    public boolean isTablet(Context context) {

        // Integer division truncates: a 1200-pixel shorter side at 320 dpi gives 3 and counts as a
        // tablet, while 900 at 320 gives 2 and does not.
        int smallestWidth = Math.min(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);

        int pixelDensity = context.getResources().getDisplayMetrics().densityDpi;

        // whole inches of the shorter side; more than 2 counts as a tablet
        if (smallestWidth / pixelDensity <= 2) {
            return false;
        } else {
            return true;
        }
    }
}
