/*
 * Shows the user's saved favorites as a grid, resolving each stored favorite to the full content
 * row it points at. The base grid activity gets the favorite rows from dataDownload and passes
 * them to populateGridData. That method filters by the selected category, reads each row from the
 * DAO that matches its activity type, and gathers featured rows into one banner. Taps come back
 * through galleryItemClick, which reads the favorite's stored type again to choose the detail
 * screen.
 */
package com.lansaza.amazingfrance;

import com.lansaza.amazingfrance.comm.ActivityType;
import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.IGridData;
import com.lansaza.amazingfrance.comm.IGridDisplayData;
import com.lansaza.amazingfrance.comm.IGridDisplayFeatured;
import com.lansaza.amazingfrance.comm.model.FavoriteModel;
import com.lansaza.amazingfrance.comm.model.FrenchTouchModel;
import com.lansaza.amazingfrance.comm.model.GalleryModel;
import com.lansaza.amazingfrance.comm.model.NewsModel;
import com.lansaza.amazingfrance.comm.model.ProductModel;
import com.lansaza.amazingfrance.comm.model.TravelGuideModel;
import com.lansaza.amazingfrance.display.FeaturedGridItem;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OrmLiteDao;

@EActivity(R.layout.activity_grid)
public class FavoritesGridActivity extends AmazingFranceGridActivity<FavoriteModel> {
	/**
	 * Favorite rows themselves; each carries the activity type and AF id of the content it refers
	 * to.
	 */
	@OrmLiteDao(helper = DatabaseHelper.class)
	RuntimeExceptionDao<FavoriteModel, Integer> database;
	/**
	 * One DAO per content type that can be favorited; populateGridData picks among them by the
	 * favorite's activity type.
	 */
	@OrmLiteDao(helper = DatabaseHelper.class)
	RuntimeExceptionDao<TravelGuideModel, Integer> databaseTravelGuide;
	@OrmLiteDao(helper = DatabaseHelper.class)
	RuntimeExceptionDao<NewsModel, Integer> databaseNews;
	@OrmLiteDao(helper = DatabaseHelper.class)
	RuntimeExceptionDao<GalleryModel, Integer> databasePhotos;
	@OrmLiteDao(helper = DatabaseHelper.class)
	RuntimeExceptionDao<FrenchTouchModel, Integer> databaseFrenchTouch;
	@OrmLiteDao(helper = DatabaseHelper.class)
	RuntimeExceptionDao<ProductModel, Integer> databaseProducts;
	
	@Override
	protected void initialize() {
		super.initialize();
		gridTitle.setText(getResources().getString(R.string.tr_my_favorites));
	}
	
	@Override
	protected ActivityType getActivityType() {
		return ActivityType.MY_FAVORITES;
	}

	@Override
	void galleryItemClick(IGridData item) {
		// Each favorite opens the detail screen of its own type.
		switch (database.queryForId(item.getAFId()).getActivityType()) {
			case NEWS_MAGAZINE:
				NewsDetailActivity_.intent(this).newsId(item.getAFId()).start();
				break;
			case FRANCE_TRAVEL_GUIDE_REGIONAL:
				TravelGuideDetailActivity_.intent(this).id(item.getAFId()).start();
				break;
			case GALLERY:
				GalleryDetailActivity_.intent(this).galleryId(item.getAFId()).start();
				break;
			case FRENCH_TOUCH:
				// French Touch details also need the city name, so the content row is read again
				// here to pass it along.
				FrenchTouchDetailActivity_.intent(this).id(item.getAFId())
					.cityName(databaseFrenchTouch.queryForId(item.getAFId()).getCity()).start();
				break;
			case PRODUCTS:
				ProductsDetailActivity_.intent(this).itemId(item.getAFId()).start();
				break;
			default:
				break;
		}
	}

	@Override
	protected List<FavoriteModel> dataDownload() throws SQLException {
		return database.queryForAll();
	}
	
	@Override
	protected void populateGridData(List<FavoriteModel> allItems) {
		List<IGridDisplayData> featuredItems = new ArrayList<IGridDisplayData>();
		for ( FavoriteModel item: allItems) {
			// An empty selected category means no filtering; otherwise the favorite's category
			// must match, ignoring case.
			if (!selectedCategory.isEmpty() &&
					selectedCategory.compareToIgnoreCase(item.getCategory()) != 0) continue;
			// Stays null for an activity type not handled by the switch below.
			IGridDisplayData data = null;
			switch (item.getActivityType()) {
				case NEWS_MAGAZINE:
					data = databaseNews.queryForId(item.getAFId());
					break;
				case FRANCE_TRAVEL_GUIDE_REGIONAL:
					data = databaseTravelGuide.queryForId(item.getAFId());
					break;
				case GALLERY:
					data = databasePhotos.queryForId(item.getAFId());
					break;
				case FRENCH_TOUCH:
					data = databaseFrenchTouch.queryForId(item.getAFId());
					break;
				case PRODUCTS:
					data = databaseProducts.queryForId(item.getAFId());	
					break;
				default:
					break;
			}
			// Only content types implementing IGridDisplayFeatured can be featured; a featured
			// value of 1 moves the row out of the normal grid into the banner list.
			if (IGridDisplayFeatured.class.isInstance(data) &&
					((IGridDisplayFeatured) data).getFeatured() == 1) 
				featuredItems.add(data);
			else addDataItem(data);
		}
		// All featured rows are combined into one FeaturedGridItem placed first. For example, two
		// featured news favorites and three plain ones give a grid of one banner followed by three
		// items.
		if (featuredItems.size() > 0) addDataItem(0, new FeaturedGridItem(featuredItems));
	}

	@Override
	List<AmazingFranceGridActivity<FavoriteModel>.ActivityPulldownItem> getActivityListItems() {
		return null;
	}

	@Override
	void activityItemListClick(ActivityPulldownItem selectedItem) {}
}
