// Stand-in for the osmdroid bonuspack's Marker (org.osmdroid.bonuspack.overlays), not served here:
// an overlay on the real osmdroid 4.1 MapView that draws its icon at its position (the anchor, as
// fractions of the icon, sits on the position) and opens its info window when tapped.
package org.osmdroid.bonuspack.overlays;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

public class Marker extends Overlay {

    private GeoPoint position;
    private Drawable icon;
    private float anchorU = 0.5f;
    private float anchorV = 1f;
    private String snippet;
    private InfoWindow infoWindow;

    public Marker(MapView mapView) {
        super(mapView.getContext());
    }

    public void setPosition(GeoPoint position) {
        this.position = position;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setAnchor(float anchorU, float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
    }

    /**
     * Opens the info window with its bottom centre on the icon's top centre.
     */
    public void showInfoWindow() {
        int offsetX = (int) ((0.5f - anchorU) * icon.getIntrinsicWidth());
        int offsetY = (int) (-anchorV * icon.getIntrinsicHeight());
        infoWindow.open(this, position, offsetX, offsetY);
    }

    @Override
    protected void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if (shadow) {
            return;
        }
        icon.setBounds(iconBounds(mapView));
        icon.draw(canvas);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event, MapView mapView) {
        Point touched = mapView.getProjection().fromMapPixels((int) event.getX(), (int) event.getY(), null);
        if (!iconBounds(mapView).contains(touched.x, touched.y)) {
            return false;
        }
        // The map does not pan to the marker, unlike the bonuspack, which pans by default.
        showInfoWindow();
        return true;
    }

    /**
     * Where the icon lies, in the map pixels the overlays draw in.
     */
    private Rect iconBounds(MapView mapView) {
        Point point = mapView.getProjection().toMapPixels(position, null);
        int left = point.x - (int) (anchorU * icon.getIntrinsicWidth());
        int top = point.y - (int) (anchorV * icon.getIntrinsicHeight());
        return new Rect(left, top, left + icon.getIntrinsicWidth(), top + icon.getIntrinsicHeight());
    }
}
