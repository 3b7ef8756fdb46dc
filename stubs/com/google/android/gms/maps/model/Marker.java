// Stand-in for the Google Maps Android API's Marker (com.google.android.gms.maps.model), not
// served here: a marker kept by the stand-in GoogleMap; showInfoWindow() has the map show the view
// the app's InfoWindowAdapter makes for it.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {

    private final GoogleMap map;
    private final LatLng position;
    private final String snippet;
    private final BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private float infoWindowAnchorU;
    private float infoWindowAnchorV;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        position = options.position;
        snippet = options.snippet;
        icon = options.icon;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        infoWindowAnchorU = options.infoWindowAnchorU;
        infoWindowAnchorV = options.infoWindowAnchorV;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setInfoWindowAnchor(float anchorU, float anchorV) {
        infoWindowAnchorU = anchorU;
        infoWindowAnchorV = anchorV;
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }
}
