// Stand-in for the Google Maps Android API's CameraUpdateFactory (com.google.android.gms.maps),
// not served here. Bounds are fitted with the Web Mercator projection of a world 256 pixels wide
// at zoom 0.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private static final double WORLD_SIZE = 256;
    private static final double MIN_ZOOM = 2;
    private static final double MAX_ZOOM = 21;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition camera) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current) {
                return camera;
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current) {
                return new CameraPosition.Builder().target(latLng).zoom(zoom).build();
            }
        };
    }

    /**
     * Centres the bounds and takes the largest zoom at which they fit in width x height pixels
     * less the padding on each side.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height,
            final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current) {
                double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
                if (lngSpan < 0) {
                    // The bounds cross the 180th meridian.
                    lngSpan += 360;
                }
                double latSpan = mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude);
                double zoomX = log2((width - 2 * padding) / WORLD_SIZE * 360 / lngSpan);
                double zoomY = log2((height - 2 * padding) / WORLD_SIZE * 2 * Math.PI / latSpan);
                double zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, Math.min(zoomX, zoomY)));
                LatLng centre = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                        bounds.southwest.longitude + lngSpan / 2);
                return new CameraPosition.Builder().target(centre).zoom((float) zoom).build();
            }
        };
    }

    private static double mercatorY(double latitude) {
        double radians = Math.toRadians(latitude);
        return Math.log(Math.tan(Math.PI / 4 + radians / 2));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
