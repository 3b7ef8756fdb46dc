// Stand-in for the Google Maps Android API's MarkerOptions (com.google.android.gms.maps.model),
// not served here: what GoogleMap.addMarker makes a marker from. The anchors are fractions of the
// icon: by default the icon's bottom centre sits on the position and the info window on the
// icon's top centre.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    LatLng position;
    String snippet;
    BitmapDescriptor icon;
    float anchorU = 0.5f;
    float anchorV = 1f;
    float infoWindowAnchorU = 0.5f;
    float infoWindowAnchorV = 0f;

    public MarkerOptions position(LatLng latlng) {
        position = latlng;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions infoWindowAnchor(float u, float v) {
        infoWindowAnchorU = u;
        infoWindowAnchorV = v;
        return this;
    }
}
