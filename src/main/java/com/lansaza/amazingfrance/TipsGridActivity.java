/*
 * Lists tips in the shared grid screen. dataDownload refreshes the local tips table from the
 * downloader when the lastTips stamp is stale, applying deletions, then upserts, then recording
 * the time. It then reads every stored tip and sorts it. populateGridData adds the tips that match
 * the selected category, with no featured block and no placeholder. Tapping a tip opens
 * TipsDetailActivity with its id.
 */
package com.lansaza.amazingfrance;

import com.lansaza.amazingfrance.comm.ActivityType;
import com.lansaza.amazingfrance.comm.AlphanumComparator;
import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.IGridData;
import com.lansaza.amazingfrance.comm.model.Result;
import com.lansaza.amazingfrance.comm.model.TipsModel;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OrmLiteDao;

@EActivity(R.layout.activity_grid)
public class TipsGridActivity extends AmazingFranceGridActivity<TipsModel> {
    //Tips database access object
    @OrmLiteDao(helper = DatabaseHelper.class)
    RuntimeExceptionDao<TipsModel, Integer> database;

    @Override
    protected void initialize(){
        super.initialize();
        gridTitle.setText(getString(R.string.tr_tips));
    }

    @Override
    protected ActivityType getActivityType() {
        return ActivityType.TIPS;
    }

    @Override
    void galleryItemClick(IGridData item) {
        // The AF id becomes tipsId, the primary key the detail screen looks up.
        TipsDetailActivity_.intent(this).tipsId(item.getAFId()).start();
    }

    @Override
    List<ActivityPulldownItem> getActivityListItems() {
        return  null;
    }

    @Override
    void activityItemListClick(ActivityPulldownItem activityPulldownItem) {
        //Nothing
    }

    @Override
    protected List<TipsModel> dataDownload() throws SQLException {
        Result<TipsModel> downloaderResult;
        List<TipsModel>result;

        // While the stamp is fresh, only the local table is read.
        if (AmazingFranceActivity.needToRefresh(preferences.lastTips().get())) {
            downloaderResult = downloader.getDataDownloader().getTips();
            result = downloaderResult.getResult();

            // Deletions run before upserts, so an id that is both deleted and returned ends up
            // stored.
            for (Integer id : downloaderResult.getDeletedIds())
                database.deleteById(id);

            for(TipsModel tip : result)
                database.createOrUpdate(tip);

            preferences.lastTips().put(Calendar.getInstance().getTimeInMillis());
        }

        // Rows come back ordered by the ordinal column; the sort below then sets the final order,
        // and because Collections.sort is stable, tips the comparator ranks equal keep their
        // ordinal order.
        List<TipsModel> models = database.queryBuilder().orderBy("ordinal", true).query();
        Collections.sort(models, new AlphanumComparator());
        return models;
    }

    @Override
    protected void populateGridData(List<TipsModel> allItems) {
        for (TipsModel item : allItems) {
            //No category filter when none is selected
            if ((selectedCategory.isEmpty() || (selectedCategory.compareToIgnoreCase(item.getCategory()) == 0))) {
                // An empty selected category lets every tip through, and any other category
                // matches ignoring case.
                addDataItem(item);
            }
        }
    }
}
