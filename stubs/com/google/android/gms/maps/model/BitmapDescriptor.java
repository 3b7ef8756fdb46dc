// Stand-in for the Google Maps Android API's BitmapDescriptor (com.google.android.gms.maps.model),
// not served here: the image of a marker.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
