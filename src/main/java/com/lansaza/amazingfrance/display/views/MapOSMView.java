/*
 * Shows address pins on an osmdroid map and opens a popup card when a pin is tapped. The host
 * calls init first, which stores the click listener and the address DAO and configures the
 * MapView. It then calls setAddresses with the display items, and initialize looks up each address
 * id in the DAO, adds one marker for each address that has both coordinates, and zooms to those
 * points. Each marker carries a PopupInfoWindow whose snippet joins the address id and model id
 * with a dash. On open, the window parses the snippet back, finds the matching item in mapData,
 * fills a GridActivityMapPopup and, on tap, passes the model id to the listener.
 */
package com.lansaza.amazingfrance.display.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.comm.AddressDisplayItem;
import com.lansaza.amazingfrance.comm.ResourceDownloader;
import com.lansaza.amazingfrance.comm.model.AddressModel;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.osmdroid.bonuspack.overlays.InfoWindow;
import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

/**
 * The layout named here is inflated into this frame by MapOSMView_, so instances must be created
 * through that subclass for the map view and downloader to exist before init runs.
 */
@EViewGroup(R.layout.view_map_osm)
public class MapOSMView extends FrameLayout {

    private static final String TAG = "Google map view";

    @ViewById(R.id.googleMapFrame)
    FrameLayout mapFrame;

    @Bean
    ResourceDownloader downloader;

    /**
     * Set by init and called only from a popup's click handler, so init must run before any popup
     * is tapped.
     */
    OnMapClickListener onClickListener;

    /**
     * Used twice: in initialize to resolve each address id to coordinates, and in the popup's
     * onOpen to load the address again from the id stored in the snippet.
     */
    private RuntimeExceptionDao<AddressModel, Integer> database;
    /**
     * Kept after initialize so that an opened popup can map the model id in its snippet back to
     * the display item's title, likes and thumbnail.
     */
    private List<AddressDisplayItem> mapData;
    private MapView map;
    /**
     * Held in a field so that the deferred layout listener can read the box after initialize has
     * returned.
     */
    private BoundingBoxE6 boundingBox;

    /**
     * Shared by every PopupInfoWindow of this view, so opening any popup closes the one opened
     * before it.
     */
    public InfoWindow currentWindow;

    public MapOSMView(Context context) {
        super(context);
    }

    public MapOSMView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapOSMView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must run after inflation, because the MapView is looked up by id here, and before
     * setAddresses, which uses both map and database.
     */
    public void init(OnMapClickListener listener, RuntimeExceptionDao<AddressModel, Integer> database) {
        onClickListener = listener;
        this.database = database;

        map = (MapView) findViewById(R.id.osmMapView);
        map.setTileSource(TileSourceFactory.MAPNIK);
        map.setBuiltInZoomControls(true);
        map.setMultiTouchControls(true);
        // The user cannot zoom out past level 4.
        map.setMinZoomLevel(4);

        // Lets the map fetch missing tiles over the network rather than only from its cache.
        map.setUseDataConnection(true);

    }

    public void setAddresses(List<AddressDisplayItem> mapData) {
        this.mapData = mapData;
        // Removes all existing overlays first, so each call replaces the markers instead of adding
        // to them.
        map.getOverlayManager().clear();
        initialize();
    }

    public void initialize() {
        ArrayList<GeoPoint> points = new ArrayList<>();
        Marker marker;
        // For each display item, every one of its address ids gets its own marker, so one item can
        // place several pins.
        for (int i = 0; i < mapData.size(); i++) {
            for (int j = 0; j < mapData.get(i).getAddressIds().length; j++) {
                AddressDisplayItem item = mapData.get(i);


                // Address ids are strings parsed with Integer.valueOf, so an id that is not
                // numeric throws NumberFormatException.
                AddressModel addr = database.queryForId(Integer.valueOf(item.getAddressIds()[j]));
                // An address with an empty latitude or longitude adds neither a point to the
                // bounding box nor a marker.
                if (!addr.getLng().isEmpty() && !addr.getLat().isEmpty()) {

                    // GeoPoint takes latitude first, then longitude.
                    GeoPoint point = new GeoPoint(Double.parseDouble(addr.getLat()), Double.parseDouble(addr.getLng()));
                    points.add(point);

                    if (!addr.getLng().isEmpty() && !addr.getLat().isEmpty()) {
                        marker = new Marker(map);
                        marker.setPosition(point);
                        marker.setIcon(new BitmapDrawable(getResources(), item.getCategory().getPinColour().getMapIcon(getContext())));
                        // Anchors the icon at its bottom centre, so the tip of the pin sits on the
                        // location.
                        marker.setAnchor(0.5f, 1.0f);
                        // For example, AFId 12 and model id 34 give "12-34". onOpen splits on the
                        // dash, so neither part may contain one.
                        marker.setSnippet(addr.getAFId() + "-" + item.getModelId());
                        InfoWindow infoWindow = new PopupInfoWindow(map, addr.getAFId() + "-" + item.getModelId());
                        marker.setInfoWindow(infoWindow);
                        map.getOverlays().add(marker);

                        // With a single display item, its popup opens at once. If that item has
                        // several addresses, each popup opens in turn and closes the previous one,
                        // leaving the last open.
                        if (mapData.size() == 1) {
                            marker.showInfoWindow();
                        }


                    }
                }
            }
        }

        // The box covers every point collected above, so it also covers every marker that was
        // placed.
        boundingBox = BoundingBoxE6.fromGeoPoints(points);

        // A height of zero means the map has not been measured yet, and zooming to a box against a
        // zero-size screen would give a wrong result.
        if (map.getScreenRect(null).height() <= 0) {
            // The map has not been laid out yet, so zoom once it has been
            ViewTreeObserver vto1 = map.getViewTreeObserver();
            vto1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    map.zoomToBoundingBox(boundingBox);
                    // Keeps the centring from the bounding box but then sets the zoom to level 8,
                    // whatever the spread of the points.
                    map.getController().setZoom(8);

                    ViewTreeObserver vto2 = map.getViewTreeObserver();
                    // Below API 16 only the older remove method exists. Removing the listener
                    // makes the zoom happen once rather than on every later layout pass.
                    if (Build.VERSION.SDK_INT < 16) {
                        vto2.removeGlobalOnLayoutListener(this);
                    } else {
                        vto2.removeOnGlobalLayoutListener(this);
                    }
                }
            });
        } else {
            map.zoomToBoundingBox(boundingBox);

            map.getController().setZoom(8);
        }

    }

    /**
     * Info window built on view_frame_layout. Its content is created only when it opens and
     * removed when it closes.
     */
    private class PopupInfoWindow extends InfoWindow {

        String snippet;

        public PopupInfoWindow(MapView mapView, String snippet) {
            super(R.layout.view_frame_layout, mapView);
            this.snippet = snippet;
        }

        @Override
        public void onOpen(Object item) {
            // Closes the popup that is already open before recording this one as current.
            if (currentWindow != null)
                currentWindow.close();
            currentWindow = this;

            // mView is the layout the InfoWindow inflated. The popup card is added into its frame
            // on each open.
            FrameLayout layout = (FrameLayout) mView.findViewById(R.id.frameLayout);
            GridActivityMapPopup view = GridActivityMapPopup_.build(MapOSMView.this.getContext());
            layout.addView(view);

            // Reverses the snippet format: for "12-34", the address id is "12" and the model id is
            // "34".
            final String addrId = snippet.split("-")[0];
            final String modelId = snippet.split("-")[1];

            AddressDisplayItem displayItem = null;
            AddressModel addressModel = database.queryForId(Integer.valueOf(addrId));

            // Compares model ids ignoring case and keeps the last item that matches.
            for (int i = 0; i < mapData.size(); i++) {
                final AddressDisplayItem data = mapData.get(i);
                if (modelId.compareToIgnoreCase(data.getModelId()) == 0) {
                    displayItem = data;
                }
            }
            ImageView gridImage = (ImageView) view.findViewById(R.id.popupImage);

            view.setData(addressModel, displayItem.getTitle(), displayItem.getLikes());
            // Measures the card with unspecified specs and lays it out at its natural size
            // straight away, so it has a size before the window shows it.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

            // The thumbnail loads asynchronously, showing the grey logo until it arrives, and is
            // scaled and cropped to fill the image view.
            downloader.getImageDownloader().load(displayItem.getThumbnail())
                    .placeholder(R.drawable.logo_a_grey)
                    .fit().centerCrop().into(gridImage);

            layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The listener gets the model id parsed as an int, not the address id.
                    onClickListener.itemClicked(Integer.parseInt(modelId));
                }
            });
        }

        @Override
        public void onClose() {
            FrameLayout layout = (FrameLayout) mView.findViewById(R.id.frameLayout);
            // Removes the card so that the next onOpen adds a fresh one instead of stacking
            // another on top.
            layout.removeAllViewsInLayout();
        }
    }
}
