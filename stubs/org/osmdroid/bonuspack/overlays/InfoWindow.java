// Stand-in for the osmdroid bonuspack's InfoWindow (org.osmdroid.bonuspack.overlays), not served
// here: a view inflated from a layout, shown on the real osmdroid 4.1 MapView at a position.
// open() lets the subclass fill the view (onOpen) before it shows it, closing it first if it is
// open; close() takes it off the map and then calls onClose.
package org.osmdroid.bonuspack.overlays;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

public abstract class InfoWindow {

    protected View mView;
    private final MapView mapView;
    private boolean open;

    public InfoWindow(int layoutResId, MapView mapView) {
        this.mapView = mapView;
        mView = LayoutInflater.from(mapView.getContext())
                .inflate(layoutResId, (ViewGroup) mapView.getParent(), false);
    }

    /**
     * Shows the view with its bottom centre at the position, moved by the offsets in pixels.
     */
    public void open(Object item, GeoPoint position, int offsetX, int offsetY) {
        // onOpen runs before an open window is closed, so before its onClose; the bonuspack closes
        // first.
        onOpen(item);
        MapView.LayoutParams params = new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, position, MapView.LayoutParams.BOTTOM_CENTER, offsetX, offsetY);
        close();
        mapView.addView(mView, params);
        open = true;
    }

    public void close() {
        if (open) {
            open = false;
            mapView.removeView(mView);
            onClose();
        }
    }

    public abstract void onOpen(Object item);

    public abstract void onClose();
}
