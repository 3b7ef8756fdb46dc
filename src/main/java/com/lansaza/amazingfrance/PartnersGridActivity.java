/*
 * Lists partners in the shared grid. dataDownload refreshes the local table from the server when
 * the last fetch is stale, then reads every stored partner. populateGridData keeps only those in
 * the selected category. A click opens the linked travel guide if the partner names one, otherwise
 * the partner detail screen when it has a subtitle.
 */
package com.lansaza.amazingfrance;

import com.lansaza.amazingfrance.comm.ActivityType;
import com.lansaza.amazingfrance.comm.AlphanumComparator;
import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.IGridData;
import com.lansaza.amazingfrance.comm.model.PartnersModel;
import com.lansaza.amazingfrance.comm.model.Result;
import com.lansaza.amazingfrance.comm.model.TravelGuideModel;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OrmLiteDao;

@EActivity(R.layout.activity_grid)
public class PartnersGridActivity extends AmazingFranceGridActivity<PartnersModel> {

    @OrmLiteDao(helper = DatabaseHelper.class)
    RuntimeExceptionDao<PartnersModel, Integer> database;

    @OrmLiteDao(helper = DatabaseHelper.class)
    RuntimeExceptionDao<TravelGuideModel, Integer> databaseTravelGuide;

    @Override
    protected void initialize() {
        super.initialize();
        gridTitle.setText(getString(R.string.tr_partners));
    }

    @Override
    protected ActivityType getActivityType() {
        return ActivityType.PARTNERS;
    }

    @Override
    boolean hideEmptySubtitles() {
        return true;
    }

    /**
     * The travel guide link wins over the detail screen; a partner with neither a travel guide id
     * nor a subtitle opens nothing, and neither does a travel guide id with no stored row.
     */
    @Override
    void galleryItemClick(IGridData item) {
        PartnersModel model = (PartnersModel) item;
        if (!model.getTravelGuideId().isEmpty()) {
            TravelGuideModel travelGuideModel = databaseTravelGuide.queryForId(Integer.valueOf(model.getTravelGuideId()));
            if (travelGuideModel != null) {
                TravelGuideDetailActivity_.intent(this).id(travelGuideModel.getAFId()).start();
            }
        } else if (!model.getSubTitle().isEmpty()) {
            PartnersDetailActivity_.intent(this).partnerId(item.getAFId()).start();
        }

    }

    @Override
    protected List<PartnersModel> dataDownload() throws SQLException {
        // needToRefresh decides from the stored time of the last partner fetch; when it returns
        // false, no network call is made and the cached rows are used.
        if (needToRefresh(preferences.lastPartners().get())) {
            Result<PartnersModel> result = downloader.getDataDownloader().getPartners();
            List<PartnersModel> models = result.getResult();

            // Deletions are applied before the upserts, and the timestamp is written only after
            // both loops, so if a call above throws, the next load tries again.
            for (Integer deletedId : result.getDeletedIds())
                database.deleteById(deletedId);

            for (PartnersModel partner : models)
                database.createOrUpdate(partner);
            preferences.lastPartners().put(Calendar.getInstance().getTimeInMillis());
        }
        // Collections.sort is stable, so the ordinal order from the query only decides between
        // items that AlphanumComparator treats as equal.
        List<PartnersModel> models = database.queryBuilder().orderBy("ordinal", true).query();
        Collections.sort(models, new AlphanumComparator());
        return models;


    }

    @Override
    protected void populateGridData(List<PartnersModel> allItems) {
        // An empty selectedCategory shows every partner; otherwise the category must match
        // ignoring case, so "Hotels" matches "hotels".
        for (PartnersModel model : allItems) {
            if (!selectedCategory.isEmpty()) {
                if (selectedCategory.compareToIgnoreCase(model.getCategory()) == 0)
                    addDataItem(model);
            } else addDataItem(model);
        }
    }

    @Override
    List<ActivityPulldownItem> getActivityListItems() {
        // Returns null, and the click handler below does nothing, so this grid offers no activity
        // pulldown entries.
        return null;
    }

    @Override
    void activityItemListClick(ActivityPulldownItem item) {
    }
}
