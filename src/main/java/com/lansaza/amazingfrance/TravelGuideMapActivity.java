/*
 * Plots each travel guide region as a pin, on Google Maps or, when the application marks Google as
 * blocked, on osmdroid. initialize polls an application flag every 200 ms until the Google check
 * is complete; it then calls setupMaps, which runs on the main thread and shows one of two map
 * frames. Every marker snippet has the form "regionNumber-thumbnailUrl", where the region number
 * is the list position plus one. The popups split the snippet to load the thumbnail, and a tap
 * opens the regional grid for that region. Google popups are redrawn once their image arrives,
 * through a refresher callback and the shared windowImageLoaded flag.
 */
package com.lansaza.amazingfrance;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.model.TravelGuideRegionModel;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.squareup.picasso.Callback;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OrmLiteDao;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.osmdroid.bonuspack.overlays.InfoWindow;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

@EActivity(R.layout.activity_travel_map_guide)
public class TravelGuideMapActivity extends AmazingFranceActivity implements OnMapReadyCallback{

    /**
     * Supplies each region's latitude and longitude as strings, plus its map thumbnail URL.
     */
    @OrmLiteDao(helper = DatabaseHelper.class)
    RuntimeExceptionDao<TravelGuideRegionModel, Integer> travelGuideDao;
    @ViewById(R.id.googleMapFrame)
    FrameLayout googleMapFrame;
    @ViewById(R.id.osmMapViewFrame)
    FrameLayout osmMapFrame;
    /**
     * Set only in onMapReady; addRegionMarker uses it and needs it non-null.
     */
    GoogleMap map;
    private MapView osmmap;
    /**
     * The OSM popup open at the moment; opening another one closes it first, so only one is ever
     * shown.
     */
    private OsmPopupInfoWindow osmPopupInfoWindow;
    /**
     * Cancelled by the task itself once setup starts, or in onDestroy if the check never
     * completes.
     */
    private Timer timer;

    private static final String TAG = "TravelGuide Map";
    /**
     * Set by the refresher's callback and read in getInfoWindow; when true, the current
     * getInfoWindow call is the redraw after the thumbnail has loaded.
     */
    private volatile boolean windowImageLoaded;
    private BitmapDescriptor infoWindowBackground;
    /**
     * The newest refresher, replaced on each placeholder load and also passed as the callback for
     * OSM popup loads.
     */
    private GoogleInfoWindowRefresher imageRefresher;

    @AfterViews
    void initialize(){
        showProgressBar();
        //Poll until the Google availability check has completed, then set up the matching map
        timer = new Timer();
        // run executes on the Timer's background thread; setupMaps carries @UiThread so its view
        // work moves to the main thread. The first poll runs at once, then every 200 ms.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if(AmazingFranceApplication_.googleBlockedComplete){
                    setupMaps();
                    timer.cancel();
                }
            }
        }, 0, 200);
    }

    @Override
    protected void onDestroy() {
        // A poll still waiting for the Google check ends with the screen.
        timer.cancel();
        super.onDestroy();
    }

    @UiThread
    protected void setupMaps(){
        hideProgressBar();

        // Decides which map backend the screen uses; only the chosen frame is made visible.
        if(AmazingFranceApplication.googleBlocked){
            osmMapFrame.setVisibility(View.VISIBLE);
            osmmap = (MapView)findViewById(R.id.osmMapView);
            // OSM setup: Mapnik tiles, zoom buttons, pinch zoom, and no zooming out past level 4.
            osmmap.setTileSource(TileSourceFactory.MAPNIK);
            osmmap.setBuiltInZoomControls(true);
            osmmap.setMultiTouchControls(true);
            osmmap.setMinZoomLevel(4);

            osmmap.setUseDataConnection(true);
            initOsm();

        } else{
            googleMapFrame.setVisibility(View.VISIBLE);

            MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.googleMap);
            // onMapReady is called once the fragment's map is available.
            mapFragment.getMapAsync(this);

        }
    }

    @Click(R.id.homeMap)
    void homeMapClick() {
       TravelGuideActivity_.intent(this).start();
       finish();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // The screen size is read once and handed to the adapter, which caps popups at 75% of its
        // width, e.g. 1080 px wide gives 810 px.
        display.getSize(size);

        // Opens at latitude 47, longitude 2, zoom 6, roughly over mainland France.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(47, 2), 6));
        map.setInfoWindowAdapter(new GooglePopupInfoWindow(size));
        map.getUiSettings().setZoomControlsEnabled(true);

        List<TravelGuideRegionModel> travelGuidePhotoList = travelGuideDao.queryForAll();

        for(int i = 0; i < travelGuidePhotoList.size(); i++){
            TravelGuideRegionModel travelGuide = travelGuidePhotoList.get(i);

            // i+1 becomes the region number, so rows must come back in region-id order for taps to
            // open the right grid.
            addRegionMarker(travelGuide.getAreaMapThumbnail(),travelGuide.getAreaLat(),travelGuide.getAreaLng(),i+1);
        }

        map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
        @Override
            public void onInfoWindowClick(Marker marker) {

                String area = marker.getSnippet().split("-")[0];
                TravelGuideRegionalGridActivity_.intent(getActivity()).regionId(Integer.valueOf(area)).start();
            }
        });
    }

    /**
     * The pin icon is made once, MAP_PIN_SIZE dp scaled to pixels, and reused by every marker. A
     * latitude or longitude that is not a number throws NumberFormatException.
     */
    protected void addRegionMarker(String imageUrl, String lat, String lng, Integer area)
    {
        if(infoWindowBackground == null) {
            int bitmapHeightWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MAP_PIN_SIZE, getResources().getDisplayMetrics());
            BitmapDrawable backgroundDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.icon_map_marker);
            Bitmap b = Bitmap.createScaledBitmap(backgroundDrawable.getBitmap(), bitmapHeightWidth, bitmapHeightWidth, false);
            infoWindowBackground = BitmapDescriptorFactory.fromBitmap(b);
        }
        // Anchor (0.5, 1) puts the pin's bottom centre on the coordinate; the snippet carries the
        // region number and thumbnail URL for the popup.
        Marker marker = map.addMarker(new MarkerOptions().icon(infoWindowBackground).anchor(0.5f,1f).snippet(area +"-"+ imageUrl).position(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng))));
        // The info window is anchored to the same bottom-centre point, so it is placed at the
        // pin's tip rather than the default top of the icon.
        marker.setInfoWindowAnchor( 0.5f, 1f);
    }
    /**
     * Google Maps draws the returned view once as a static image, so a thumbnail that arrives
     * later shows only after showInfoWindow is called again.
     */
    protected class GooglePopupInfoWindow implements GoogleMap.InfoWindowAdapter

    {
        private Point size;

        GooglePopupInfoWindow(Point screenSize) {
            size = screenSize;
        }

    @Override
        public View getInfoWindow(Marker marker)
        {
            ImageView view = new ImageView(getActivity());

            // setBackground needs API 16, so older devices show the image with no frame.
            if(Build.VERSION.SDK_INT > 15) {
                view.setBackground(getResources().getDrawable(R.drawable.icon_map_image_holder));
            }

            int maxPopupWidth = (int)(size.x*.75);
            view.setAdjustViewBounds(true);
            view.setMaxWidth(maxPopupWidth);
            view.setPadding(10, 10, 10, 20);

            String area = marker.getSnippet().split("-")[0];
            // Keeps everything after the first '-', so dashes inside the URL survive, e.g.
            // "3-a-b.jpg" gives "a-b.jpg".
            String imageURI = marker.getSnippet().substring(area.length() + 1);

            // Second pass, reached after the refresher's success: the flag is reset so the next
            // marker tapped goes through the placeholder path again.
            if(windowImageLoaded){
                Log.d(TAG, "Map image refreshed");
                windowImageLoaded = false;
                downloader.getImageDownloader().load(imageURI)
                        .into(view);
            } else{
                // First pass: a placeholder shows now, and the refresher's success triggers the
                // redraw that loads the finished image.
                windowImageLoaded = false;
                Log.d(TAG, "Map image placehold inserted");
                imageRefresher = new GoogleInfoWindowRefresher(marker,view);
                downloader.getImageDownloader().load(imageURI)
                        .placeholder(R.drawable.logo_a_grey)
                        .tag(view)
                        .into(view,imageRefresher);
            }
            return view;
        }

        @Override
        public View getInfoContents(Marker marker)
        {
            //always get default info window
            return null;
        }
    }

    /**
     * Picasso callback that reopens the marker's popup so Google redraws it with the loaded image.
     */
    private class GoogleInfoWindowRefresher implements Callback{

        private Marker markerToRefresh;
        private ImageView imageView;

        private GoogleInfoWindowRefresher(Marker markerToRefresh,ImageView destination) {
            this.markerToRefresh = markerToRefresh;
            imageView = destination;
        }

        @Override
        public void onSuccess(){
            Log.d(TAG, "Image callback recieved");
            windowImageLoaded = true;
            // showInfoWindow calls getInfoWindow again, and with the flag now true that call takes
            // the second-pass branch.
            markerToRefresh.showInfoWindow();
        }

        @Override
        public void onError(){
            // Nothing is redrawn on error, so the popup keeps the grey placeholder.
            Log.d(TAG, "Image callback recieved error");
        }
    }

    /**
     * Adds one OSM marker per region, each with its own popup window, using the same snippet
     * format as the Google markers, then centres the map.
     */
    public void initOsm(){
        List<TravelGuideRegionModel> travelGuidePhotoList = travelGuideDao.queryForAll();
        BitmapDrawable osmIcon = null;
        for(int i = 0; i < travelGuidePhotoList.size(); i++){
            TravelGuideRegionModel travelGuide = travelGuidePhotoList.get(i);
            if(osmIcon == null) {
                // The OSM pin is 100 dp, e.g. 200 px at density 2, and is built on the first pass
                // only.
                int bitmapHeightWidth =(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
                BitmapDrawable backgroundDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.icon_map_marker);
                Bitmap b = Bitmap.createScaledBitmap(backgroundDrawable.getBitmap(), bitmapHeightWidth, bitmapHeightWidth, false);
                osmIcon = new BitmapDrawable(b);
            }
            GeoPoint areaPos = new GeoPoint(Double.parseDouble(travelGuide.getAreaLat()), Double.parseDouble(travelGuide.getAreaLng()));
            org.osmdroid.bonuspack.overlays.Marker marker = new org.osmdroid.bonuspack.overlays.Marker(osmmap);
            marker.setPosition(areaPos);
            marker.setIcon(osmIcon);

            marker.setAnchor(.5f, 1);
            marker.setSnippet(String.valueOf(i+1) + "-" + travelGuide.getAreaMapThumbnail());
            InfoWindow popupWindow = new OsmPopupInfoWindow(osmmap, String.valueOf(i+1) + "-" + travelGuide.getAreaMapThumbnail() );
            marker.setInfoWindow(popupWindow);
            osmmap.getOverlays().add(marker);
        }
        // A zero height means the map has not been laid out yet; zoom and centring wait for the
        // first layout and then remove the listener, so they run only once.
        if(osmmap.getScreenRect(null).height() > 0) {
            // Zoom 7, centred on the same point as the Google camera.
            osmmap.getController().setZoom(7);
            osmmap.getController().animateTo(new GeoPoint(47D, 2D));
        }else{
            ViewTreeObserver vto = osmmap.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    osmmap.getController().setZoom(7);
                    osmmap.getController().animateTo(new GeoPoint(47D, 2D));
                    ViewTreeObserver obs = osmmap.getViewTreeObserver();

                    // remove the listener once the initial zoom has been applied
                    if (Build.VERSION.SDK_INT < 16) {
                        // Before API 16 the removal method had this older name.
                        obs.removeGlobalOnLayoutListener(this);
                    } else {
                        obs.removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }
    }

    /**
     * Popup built from view_frame_layout: onOpen adds an ImageView with the thumbnail to its
     * frame, and onClose empties the frame.
     */
    private class OsmPopupInfoWindow extends InfoWindow{

        String snippet;

        public OsmPopupInfoWindow(MapView mapView, String snippet) {
            super(R.layout.view_frame_layout, mapView);
            this.snippet = snippet;
        }

        @Override
        public void onOpen(Object item) {
            // Closing the previous popup keeps one OSM popup on screen at a time.
            if(osmPopupInfoWindow != null){
                osmPopupInfoWindow.close();
            }
            osmPopupInfoWindow = this;
            ImageView imageView = new ImageView(getActivity());
            FrameLayout frameLayout = (FrameLayout)mView.findViewById(R.id.frameLayout);
            frameLayout.addView(imageView);


            if(Build.VERSION.SDK_INT > 15) {
                imageView.setBackground(getResources().getDrawable(R.drawable.icon_map_image_holder));
            }
            Display display = getWindowManager().getDefaultDisplay();
            Point screenSize = new Point();
            display.getSize(screenSize);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            int maxPopupWidth = (int)(screenSize.x*.75);
            imageView.setAdjustViewBounds(true);
            imageView.setMaxWidth(maxPopupWidth);
            imageView.setPadding(10, 10, 10, 20);

            // The item is the marker that opened this window; region and URL are parsed from its
            // snippet in the same way as the Google popup.
            org.osmdroid.bonuspack.overlays.Marker marker = (org.osmdroid.bonuspack.overlays.Marker)item;

            String area = marker.getSnippet().split("-")[0];
            String imageURI = marker.getSnippet().substring(area.length()+1);

            Log.d(TAG, "Map image placehold inserted");
            downloader.getImageDownloader().load(imageURI)
                    .placeholder(R.drawable.logo_a_grey)
                    .tag(imageView)
                    .into(imageView, imageRefresher);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the thumbnail opens the regional grid for the number parsed from
                    // the snippet.
                    TravelGuideRegionalGridActivity_.intent(getActivity()).regionId(Integer.valueOf(area)).start();
                }
            });
        }
        @Override
        public void onClose() {
            FrameLayout frameLayout = (FrameLayout)mView.findViewById(R.id.frameLayout);
            // Emptying the frame stops the next onOpen from stacking a second ImageView over the
            // first.
            frameLayout.removeAllViewsInLayout();
        }
    }
}
