/*
 * Shows the French Touch entries of one city as a filterable grid, with featured entries merged
 * into a banner at the top. dataDownload loads the city's rows from the local table and sorts
 * them. populateGridData applies the category filter and the three sub-category filters. The
 * pulldown lists every stored city so the user can switch to another one, and taps open the detail
 * screen with the entry id and the city.
 */
package com.lansaza.amazingfrance;

import com.lansaza.amazingfrance.comm.ActivityType;
import com.lansaza.amazingfrance.comm.AlphanumComparator;
import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.IGridData;
import com.lansaza.amazingfrance.comm.model.FrenchTouchModel;
import com.lansaza.amazingfrance.display.FeaturedGridItem;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OrmLiteDao;

@EActivity(R.layout.activity_grid)
public class FrenchTouchGridActivity extends AmazingFranceGridActivity<FrenchTouchModel> {
	@Extra
	String city;
	@OrmLiteDao(helper = DatabaseHelper.class)
	RuntimeExceptionDao<FrenchTouchModel, Integer> database;
	
	@Override
	protected void initialize() {
		super.initialize();
		gridTitle.setText(city);
	}
	
	@Override
	protected ActivityType getActivityType() {
		return ActivityType.FRENCH_TOUCH;
	}

	@Override
	void galleryItemClick(IGridData item) {
		FrenchTouchDetailActivity_.intent(this)
			.id(item.getAFId()).cityName(city).start();
	}
	
	@Override
	protected List<FrenchTouchModel> dataDownload() throws SQLException {
		// Rows arrive ordered by ordinal, and the alphanumeric sort then sets the final order.
		// Collections.sort is stable, so entries the comparator treats as equal keep their ordinal
		// order.
		List<FrenchTouchModel> models = database.queryBuilder()
				.orderBy("ordinal", true).where().eq("city", city).query();
		Collections.sort(models, new AlphanumComparator());
		return models;
	}

	@Override
	protected void populateGridData(List<FrenchTouchModel> allItems) {
		List<FrenchTouchModel> featuredItems = new ArrayList<FrenchTouchModel>();
		for (FrenchTouchModel item: allItems) {
			// Category matching ignores case, while the three sub-category filters below compare
			// case-sensitively; any empty filter is skipped.
			if (!selectedCategory.isEmpty() && 
					selectedCategory.compareToIgnoreCase(item.getCategory()) != 0)
				continue;
			// && binds tighter than ||, so each line is one filter test, and failing any single
			// active filter drops the item.
			if (!selectedFilter1.isEmpty() && selectedFilter1.compareTo(item.getSubCategory1()) != 0
					|| !selectedFilter2.isEmpty() && selectedFilter2.compareTo(item.getSubCategory2()) != 0
					|| !selectedFilter3.isEmpty() && selectedFilter3.compareTo(item.getSubCategory3()) != 0)
				continue;
			// getFeatured is unboxed here, so every row needs the featured value set.
			if (item.getFeatured().intValue() == 1) featuredItems.add(item);
			else addDataItem(item);
		}
		
		if (featuredItems.size() > 0) 
            addDataItem(0,new FeaturedGridItem<FrenchTouchModel>(featuredItems));
	}

	@Override
	List<AmazingFranceGridActivity<FrenchTouchModel>.ActivityPulldownItem> 
			getActivityListItems() {
		try {
			ArrayList<ActivityPulldownItem> items = 
				new ArrayList<ActivityPulldownItem>();
			// Each raw result row holds only the distinct city value, which serves as both the
			// label and the argument returned on selection.
			for (String[] result: database.queryBuilder()
					.selectColumns("city").distinct().queryRaw()) 
				items.add(new ActivityPulldownItem(result[0], result[0]));
			return items;
		} catch (SQLException e) {
			e.printStackTrace();
			// Wrapped because the overridden method cannot declare SQLException.
			throw new RuntimeException(e);
		}
	}

	@Override
	void activityItemListClick(ActivityPulldownItem selectedItem) {
		// Opens a fresh grid for the chosen city and finishes this one, so switching cities does
		// not stack screens.
		FrenchTouchGridActivity_.intent(this)
			.city(selectedItem.getArgument()).start();
		finish();
	}
}
