/*
 * Shows the travel guide entries of one region as a grid, refreshing the local copy from the
 * server when it is due. dataDownload deletes the ids the server reports as removed, upserts the
 * returned entries, records a refresh time for this region and reads back the region's rows.
 * populateGridData then applies the category and sub-category selections and gathers featured
 * entries into one item at the top. The region is the 1-based regionId extra, which also picks the
 * title and the slot in the stored timestamp list.
 */
package com.lansaza.amazingfrance;

import com.lansaza.amazingfrance.comm.ActivityType;
import com.lansaza.amazingfrance.comm.AlphanumComparator;
import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.IGridData;
import com.lansaza.amazingfrance.comm.model.Result;
import com.lansaza.amazingfrance.comm.model.TravelGuideModel;
import com.lansaza.amazingfrance.comm.model.TravelGuideRegionModel;
import com.lansaza.amazingfrance.display.FeaturedGridItem;
import com.google.api.client.repackaged.com.google.common.base.Strings;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OrmLiteDao;

@EActivity(R.layout.activity_grid)
public class TravelGuideRegionalGridActivity extends AmazingFranceGridActivity<TravelGuideModel> {

    @OrmLiteDao(helper = DatabaseHelper.class)
    RuntimeExceptionDao<TravelGuideModel, Integer> database;

    @OrmLiteDao(helper = DatabaseHelper.class)
    RuntimeExceptionDao<TravelGuideRegionModel, Integer> databaseRegional;

    /**
     * The region number starts at 1: index regionId - 1 picks its name from travel_guide_areas,
     * and index regionId picks its slot in the stored timestamps.
     */
    @Extra
    Integer regionId;

    @Override
    protected void initialize() {
        super.initialize();

        gridTitle.setText(this.getResources().getStringArray(R.array.travel_guide_areas)[regionId - 1]);
    }

    @Override
    protected ActivityType getActivityType() {
        return ActivityType.FRANCE_TRAVEL_GUIDE_REGIONAL;
    }

    @Override
    void galleryItemClick(IGridData model) {
        TravelGuideDetailActivity_.intent(this).id(model.getAFId()).start();
    }

    @Override
    public List<TravelGuideModel> dataDownload() throws SQLException {
        
        // Only this region's own timestamp decides whether to download, so each region refreshes
        // on its own schedule.
        if (AmazingFranceActivity.needToRefresh(getLastUpdatedTime())) {
            final Result<TravelGuideModel> results = downloader.getDataDownloader().getTravelGuides(String.valueOf(regionId));

            // Deletions are applied before upserts, and the timestamp is written only after both
            // loops, so an exception leaves the region due for another refresh.
            for (final Integer id : results.getDeletedIds()) {
                database.deleteById(id);
            }

            for (final TravelGuideModel item : results.getResult()) {
                database.createOrUpdate(item);
            }

            preferences.lastTravelGuide().put(buildLastUpdatedTimes());
        }

        // Collections.sort is stable, so entries the comparator ranks equal keep the ordinal order
        // from this query.
        List<TravelGuideModel> items = database.queryBuilder().orderBy("ordinal", true).where().eq("region", regionId).query();

        Collections.sort(items, new AlphanumComparator()); 
        
        return items;
    }

    @Override
    protected void populateGridData(List<TravelGuideModel> items) {

        List<TravelGuideModel> featuredItems = new ArrayList<TravelGuideModel>();

        for (TravelGuideModel dataModel : items) {
            // An empty selection disables that test; the category is matched ignoring case, while
            // the three sub-category filters must match exactly.
            if (!selectedCategory.isEmpty() && selectedCategory.compareToIgnoreCase(dataModel.getCategory()) != 0) {
                continue;
            }

            if (!selectedFilter1.isEmpty() && selectedFilter1.compareTo(dataModel.getSubCategory1()) != 0) {
                continue;
            }

            if (!selectedFilter2.isEmpty() && selectedFilter2.compareTo(dataModel.getSubCategory2()) != 0) {
                continue;
            }

            if (!selectedFilter3.isEmpty() && selectedFilter3.compareTo(dataModel.getSubCategory3()) != 0) {
                continue;
            }

            if (dataModel.getFeatured() == 1) {
                featuredItems.add(dataModel);
            } else {
                addDataItem(dataModel);
            }
        }

        // Featured entries are kept back and then inserted at position 0 as one combined item,
        // ahead of the ordinary ones.
        if (featuredItems.size() > 0) {
            addDataItem(0, new FeaturedGridItem(featuredItems));
        }
    }

    @Override
    List<ActivityPulldownItem> getActivityListItems() {
        List<ActivityPulldownItem> items = new ArrayList<>();
        String[] areas = this.getResources().getStringArray(R.array.travel_guide_areas);

        for (int i = 0; i < areas.length; i++) {
            // The argument is i + 1 so that it matches the 1-based regionId read back in
            // activityItemListClick.
            items.add(new ActivityPulldownItem(areas[i], String.valueOf(i + 1)));
        }

        return items;
    }

    @Override
    void activityItemListClick(ActivityPulldownItem item) {

        // Opens a fresh instance for the chosen region and finishes this one, so Back does not
        // return to the previous region.
        TravelGuideRegionalGridActivity_.intent(this).regionId(Integer.valueOf(item.getArgument())).start();
        this.finish();
    }

    private long getLastUpdatedTime() {
        String lastUpdate = preferences.lastTravelGuide().get();
        // The stored value is a comma-separated list indexed by region number; an empty preference
        // means never refreshed, which gives 0.
        return lastUpdate.isEmpty() ? 0 : Long.parseLong(lastUpdate.split(",")[regionId]);
    }

    private String buildLastUpdatedTimes() {
        String lastUpdate = preferences.lastTravelGuide().get();
        // There is one slot per area plus slot 0, which no region uses because regionId starts at
        // 1.
        long[] timestampArray = new long[getResources().getStringArray(R.array.travel_guide_areas).length + 1];
        if (lastUpdate.isEmpty()) {
            // With 3 areas the array has 4 slots and the seed is 0,0,0,0, with a trailing comma;
            // String.split drops the trailing empty piece, which leaves four zero entries.
            lastUpdate = Strings.repeat("0,", timestampArray.length);
        }
        String[] storedTimes = lastUpdate.split(",");
        String finalStr = "";

        for (int i = 0; i < timestampArray.length; i++) {
            timestampArray[i] = Long.parseLong(storedTimes[i]);
            // Only the current region's slot is set to now and the others keep their stored times,
            // so with regionId 2 the result is 0,0,now,0, followed by a trailing comma.
            if (regionId == i) {
                timestampArray[i] = Calendar.getInstance().getTimeInMillis();
            }
        }

        for (int i = 0; i < timestampArray.length; i++) {
            finalStr += String.valueOf(timestampArray[i]) + ",";
        }

        return finalStr;
    }
}
