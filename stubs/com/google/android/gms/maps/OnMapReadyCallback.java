// Stand-in for the Google Maps Android API's OnMapReadyCallback (com.google.android.gms.maps),
// not served here: MapFragment.getMapAsync calls it back with the map.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
