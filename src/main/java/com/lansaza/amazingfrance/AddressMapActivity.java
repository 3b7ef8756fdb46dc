/*
 * Shows on a map the addresses of one content item, picked by activityType and modelId.
 * initialize() reads the item through the DAO for its content type. It finds the category whose
 * filter name matches the item's category and wraps the item in a single AddressDisplayItem. It
 * then hands that item to either an OSM or a Google map view, chosen by a global flag.
 */
package com.lansaza.amazingfrance;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.lansaza.amazingfrance.comm.ActivityType;
import com.lansaza.amazingfrance.comm.AddressDisplayItem;
import com.lansaza.amazingfrance.comm.DataCategory;
import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.IGridDisplayData;
import com.lansaza.amazingfrance.comm.model.AddressModel;
import com.lansaza.amazingfrance.comm.model.FrenchTouchModel;
import com.lansaza.amazingfrance.comm.model.NewsModel;
import com.lansaza.amazingfrance.comm.model.PartnersModel;
import com.lansaza.amazingfrance.comm.model.ProductModel;
import com.lansaza.amazingfrance.comm.model.TipsModel;
import com.lansaza.amazingfrance.comm.model.TravelGuideModel;
import com.lansaza.amazingfrance.display.views.MapGoogleView;
import com.lansaza.amazingfrance.display.views.MapGoogleView_;
import com.lansaza.amazingfrance.display.views.MapOSMView;
import com.lansaza.amazingfrance.display.views.MapOSMView_;
import com.lansaza.amazingfrance.display.views.OnMapClickListener;
import com.google.android.gms.maps.GoogleMap;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OrmLiteDao;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_address_map)
public class AddressMapActivity extends AmazingFranceActivity implements OnMapClickListener {

	@OrmLiteDao(helper = DatabaseHelper.class)
	protected RuntimeExceptionDao<AddressModel, Integer> database;
	@Extra
	protected Integer addressId;
	@Extra
	protected ActivityType activityType;
	@Extra
	protected String title;
	/**
	 * Primitive int extra; it is boxed automatically when passed to queryForId.
	 */
	@Extra
	protected int modelId;

	@ViewById(R.id.activityTitle)
	TextView activityTitle;
	@ViewById(R.id.gridMap)
	protected FrameLayout mapPlaceholder;
	/**
	 * Holds the single AddressDisplayItem built in initialize().
	 */
	private List<AddressDisplayItem> mapData;
	GoogleMap map;
	private MapGoogleView googleMap = null;
	private MapOSMView osmMap = null;

	@OrmLiteDao(helper = DatabaseHelper.class)
	RuntimeExceptionDao<AddressModel, Integer> databaseAddresses;
	@OrmLiteDao(helper = DatabaseHelper.class)
	RuntimeExceptionDao<NewsModel, Integer> databaseNews;
	@OrmLiteDao(helper = DatabaseHelper.class)
	RuntimeExceptionDao<TravelGuideModel, Integer> databaseTravelGuide;
	@OrmLiteDao(helper = DatabaseHelper.class)
	RuntimeExceptionDao<FrenchTouchModel, Integer> databaseFrenchTouch;
	@OrmLiteDao(helper = DatabaseHelper.class)
	RuntimeExceptionDao<TipsModel, Integer> databaseTips;
	@OrmLiteDao(helper = DatabaseHelper.class)
	RuntimeExceptionDao<ProductModel, Integer> databaseProducts;
	@OrmLiteDao(helper = DatabaseHelper.class)
	RuntimeExceptionDao<PartnersModel, Integer> databasePartners;

	@AfterViews
	protected void initialize() {
		mapData = new ArrayList<AddressDisplayItem>();
		DataCategory category = null;
		IGridDisplayData model = null;
		activityTitle.setText(title);
		// Each supported content type has its own DAO. Any other type leaves model null.
		switch (activityType) {
		case NEWS_MAGAZINE:
			model = databaseNews.queryForId(modelId);
			break;
		case FRANCE_TRAVEL_GUIDE_REGIONAL:
			model = databaseTravelGuide.queryForId(modelId);
			break;
		case FRENCH_TOUCH:
			model = databaseFrenchTouch.queryForId(modelId);
			break;
		case TIPS:
			model = databaseTips.queryForId(modelId);
			break;
		case PRODUCTS:
			model = databaseProducts.queryForId(modelId);
			break;
		case PARTNERS:
			model = databasePartners.queryForId(modelId);
			break;
		default:
			break;
		}
		List<DataCategory> categories = DataCategory.getCategories(this, activityType);
		// The comparison ignores case. If several categories match, the last one wins; if none
		// match, category stays null.
		for (int i = 0; i < categories.size(); i++)
		{
			if (categories.get(i).getFilterName().compareToIgnoreCase(model.getCategory()) == 0) 
			{
				category = categories.get(i);
			}
		}
		// The item's AF id is turned into a string by concatenation with the empty string.
		mapData.add(new AddressDisplayItem(category, "" + model.getAFId(), model.getAddresses(), model.getPhotoThumbnail(), model.getTitle(), model.getFavorites()));
		// The global flag chooses the OSM view over the Google one. Either view is built and added
		// to the placeholder only once, and init() runs before setAddresses.
		if (AmazingFranceApplication_.googleBlocked)
		{
			if (osmMap == null)
			{
				osmMap = MapOSMView_.build(this);
				mapPlaceholder.addView(osmMap);
				// Passes the address DAO so the map view can read addresses itself.
				osmMap.init(this, databaseAddresses);
			}
			osmMap.setAddresses(mapData);
		}
		else
		{
			if (googleMap == null)
			{
				googleMap = MapGoogleView_.build(this);
				mapPlaceholder.addView(googleMap);
				googleMap.init(this, databaseAddresses);
			}
			googleMap.setAddresses(mapData);
		}
	}

	@Override
	public void itemClicked(int categoryId) {

	}
}
