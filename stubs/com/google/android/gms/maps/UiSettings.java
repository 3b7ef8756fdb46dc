// Stand-in for the Google Maps Android API's UiSettings (com.google.android.gms.maps), not served
// here: it keeps the settings it is given (no controls are drawn).
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean zoomControlsEnabled;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
