/*
 * Plots display items as pins on a Google map held by a fragment of the hosting activity. init
 * stores the click listener and address DAO, then either requests the map asynchronously or
 * redraws at once; onMapReady configures the map and draws, and setAddresses replaces the data and
 * redraws. showMapData looks up each item's address ids in the DAO, adds one marker per located
 * address with snippet "addressId-modelId", and fits the camera to them. Info windows are rebuilt
 * from that snippet, and an image-load callback reopens the window so the loaded thumbnail
 * replaces the placeholder.
 */
package com.lansaza.amazingfrance.display.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.comm.AddressDisplayItem;
import com.lansaza.amazingfrance.comm.ResourceDownloader;
import com.lansaza.amazingfrance.comm.model.AddressModel;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.squareup.picasso.Callback;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_map_google)
public class MapGoogleView extends FrameLayout
implements OnMapReadyCallback
{
	@ViewById(R.id.googleMapFrame)
	FrameLayout mapFrame;
	
	OnMapClickListener onClickListener;
	private RuntimeExceptionDao<AddressModel, Integer> database;
	private static final String TAG = "Google map view";
	
	private List<AddressDisplayItem> mapData;
	@Bean
	ResourceDownloader downloader;
	
	private InfoWindowRefresher imageRefresher;
	
	GoogleMap googleMap;
	
	private boolean windowImageLoaded;
	
	public MapGoogleView(Context context) {
		super(context);
	}

	public MapGoogleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapGoogleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
		
	/**
	 * Requires the view's context to be an Activity whose fragment manager holds a MapFragment
	 * with id googleMap. Once the map exists, showMapData reads mapData and database, so addresses
	 * must already be set before any later init call.
	 */
	public void init(OnMapClickListener listener,
			RuntimeExceptionDao<AddressModel, Integer> database) {
		
		this.onClickListener = listener;
		this.database = database;
		
		if (googleMap == null) {
			MapFragment mapFragment = (MapFragment) ((Activity)getContext()).getFragmentManager().findFragmentById(R.id.googleMap);
			mapFragment.getMapAsync(this);						
		} else {
			showMapData();
		}	
	}
	
	/**
	 * Before the map is ready showMapData does nothing, so the list is only stored here and drawn
	 * later by onMapReady.
	 */
	public void setAddresses(List<AddressDisplayItem> mapData) {
		this.mapData = mapData;		
		if (googleMap != null) {
			googleMap.clear();
		}
		showMapData();
	}
	
	private void showMapData() {				
		if (googleMap != null) {							
			googleMap.clear();
			// The sentinels lie outside every valid coordinate (latitude -90 to 90, longitude -180
			// to 180), so the first located address replaces all four.
			double minLon = 255;
			double minLat = 255;
			double maxLon = -255;
			double maxLat = -255;
			
			for (int j = 0; j < mapData.size(); j++) {
				for (int k = 0; k < mapData.get(j).getAddressIds().length; k++) {
					
					AddressDisplayItem item = mapData.get(j);
					// A lookup that finds nothing is logged below and then skipped, so one bad id
					// does not stop the other markers.
					AddressModel addr = database.queryForId(Integer.valueOf(item.getAddressIds()[k]));
					
					if (addr == null) {
						Log.e(TAG, "Address not found for: " + item.getModelId() + " Title: " + item.getTitle() + 
								" Addressid: " + item.getAddressIds()[k]);
					}
					
					// Addresses that are missing or lack a coordinate are skipped and do not widen
					// the bounds. If none remain, the sentinels stay inverted and the camera is
					// left where it is.
					if (addr == null || addr.getLng().isEmpty() || addr.getLat().isEmpty()) {
						continue;
					}
											
					minLat = Math.min(Double.parseDouble(addr.getLat()), minLat);
					maxLat = Math.max(Double.parseDouble(addr.getLat()), maxLat);
					minLon = Math.min(Double.parseDouble(addr.getLng()), minLon);
					maxLon = Math.max(Double.parseDouble(addr.getLng()), maxLon);
										
					Bitmap myIcon = item.getCategory().getPinColour().getMapIcon(getContext());
					BitmapDescriptor pinColor = BitmapDescriptorFactory.fromBitmap(myIcon);
					
					Marker marker = googleMap.addMarker(new MarkerOptions()
					.icon(pinColor)
					.anchor(0.5f, 1)
					.infoWindowAnchor(0.5f, 1)
					.snippet(addr.getAFId() + "-" + item.getModelId())
					.position(new LatLng(Double.parseDouble(addr.getLat()), 
							Double.parseDouble(addr.getLng()))));
					
					// If there is only a single item to display show the info window on load
					if (mapData.size() == 1) {
						marker.showInfoWindow();
					}
				}
			}
			
			if (minLat > maxLat) {
				return;
			}
			// move camera to show all locations
			googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds(
					new LatLng(minLat, minLon), new LatLng(maxLat, maxLon)), 
					mapFrame.getWidth(), mapFrame.getHeight(), 50));
			
			// Reads back the target and zoom left by the bounds fit above, which used the frame's
			// size and 50 pixels of padding, so it must come after it; only the 45 degree tilt is
			// new.
			googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
					.target(googleMap.getCameraPosition().target)
					.zoom(googleMap.getCameraPosition().zoom)
					.tilt(45)
					.build()));
			
			
		}
	}
	

	@Override
	public void onMapReady(GoogleMap googleMap) {
		// Stored before showMapData runs, since showMapData does nothing while this field is null.
		this.googleMap = googleMap;
		this.googleMap.setInfoWindowAdapter(new PopupInfoWindow());
		// enable current location button on map
		this.googleMap.setMyLocationEnabled(true);
		this.googleMap.getUiSettings().setZoomControlsEnabled(true);
		this.googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
			
			@Override
			public void onInfoWindowClick(Marker marker) {
				// Takes the part after the first "-" of the snippet, e.g. "12-7" gives model 7,
				// and passes it to the listener set in init.
				int modelId = Integer.valueOf(marker.getSnippet().split("-")[1]);
				onClickListener.itemClicked(modelId);
			}
		});
		
		showMapData();
		
	}
	
	private class PopupInfoWindow implements GoogleMap.InfoWindowAdapter {

		@Override
		public View getInfoContents(Marker marker) {
			return null;
		}

		@Override
		public View getInfoWindow(Marker marker) {
			Log.d(TAG, "Creating info window");
		    GridActivityMapPopup view = GridActivityMapPopup_.build(getContext());
				
			// Recovers both ids from the snippet set in showMapData; if several items share a
			// model id, the loop keeps the last match in mapData.
			String addrId = marker.getSnippet().split("-")[0];			
			String modelId = marker.getSnippet().split("-")[1];
			
			AddressModel addressModel = database.queryForId(Integer.valueOf(addrId));
			
			AddressDisplayItem displayItem = null;
			for (int i = 0; i < mapData.size(); i++) {
				if (modelId.compareToIgnoreCase(mapData.get(i).getModelId()) == 0) {
					displayItem = mapData.get(i);	
				}
			}
			
			ImageView gridImage = (ImageView) view.findViewById(R.id.popupImage);
			
			view.setData(addressModel, displayItem.getTitle(), displayItem.getLikes());
			// The map draws the returned view as a static image, so it is measured and laid out
			// here to give it a size before it is returned.
			view.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			
			// Two-pass load: on the first call the flag is false, so a placeholder is shown and
			// InfoWindowRefresher waits for the image. Its onSuccess sets the flag and reopens the
			// window, which calls this method again and takes this branch, loading the image into
			// the new view and clearing the flag for the next window.
			if(windowImageLoaded) {
				Log.d(TAG, "Map image refreshed");
				windowImageLoaded = false; 
				downloader
				.getImageDownloader()
				.load(displayItem.getThumbnail())
				.fit()
				.centerCrop()
				.tag(gridImage)
				.into(gridImage);
			} else {
				windowImageLoaded = false;
				Log.d(TAG, "Map image placehold inserted");
				// listener to detect when image loaded
				imageRefresher = new InfoWindowRefresher(marker, gridImage);							
				downloader
				.getImageDownloader()
				.load(displayItem.getThumbnail())
				.placeholder(R.drawable.logo_a_grey)				
				.fit()
				.centerCrop()
				.into(gridImage, imageRefresher);
			
			}
				    
		    return view;
		}	
	}
	
	private class InfoWindowRefresher implements Callback
	{		
		private Marker markerToRefresh;
		private ImageView imageView;

	    private InfoWindowRefresher(Marker markerToRefresh, ImageView imageView) {
	        this.markerToRefresh = markerToRefresh;
	        this.imageView = imageView;
	    }

	    @Override
	    public void onSuccess()
	    {
	    	Log.d(TAG, "Image callback recieved");
	        windowImageLoaded = true;
	        // Reopening the window makes the map rebuild it, because a window already drawn does
	        // not pick up later changes to its ImageView.
	        markerToRefresh.showInfoWindow();
	    }

	    @Override
	    public void onError()
	    {
	    	Log.d(TAG, "Image callback recieved error");
	    }
	}

}
