/*
 * Feeds the shared grid screen with news items, syncing the local news table from the server when
 * a refresh is due. dataDownload applies server deletions and upserts, records the sync time, then
 * reads all rows back. populateGridData filters them by the selected category, groups featured
 * items into one leading tile, and inserts a placeholder view near the end of the first row.
 * Tapping an item opens NewsDetailActivity with its id.
 */
package com.lansaza.amazingfrance;

import com.lansaza.amazingfrance.comm.ActivityType;
import com.lansaza.amazingfrance.comm.AlphanumComparator;
import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.IGridData;
import com.lansaza.amazingfrance.comm.model.NewsModel;
import com.lansaza.amazingfrance.comm.model.Result;
import com.lansaza.amazingfrance.display.AFGridPlaceholder_;
import com.lansaza.amazingfrance.display.FeaturedGridItem;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OrmLiteDao;

@EActivity(R.layout.activity_grid)
public class NewsGridActivity extends AmazingFranceGridActivity<NewsModel> {
    @OrmLiteDao(helper = DatabaseHelper.class)
    RuntimeExceptionDao<NewsModel, Integer> database;

    @Override
    protected void initialize() {
        super.initialize();
        gridTitle.setText(getString(R.string.tr_newsroom));
    }

    @Override
    protected ActivityType getActivityType() {
        return ActivityType.NEWS_MAGAZINE;
    }

    @Override
    void galleryItemClick(final IGridData item) {
        // Only the id is passed; NewsDetailActivity loads the full row from the local table
        // itself.
        NewsDetailActivity_.intent(this).newsId(item.getAFId()).start();
    }

    @Override
    protected List<NewsModel> dataDownload() throws SQLException {
        // needToRefresh receives the time of the last successful news sync stored in preferences.
        if (needToRefresh(preferences.lastNews().get())) {
            //download news from the server and sync the local database
            Result<NewsModel> data = downloader.getDataDownloader().getNews();
            List<NewsModel> result = data.getResult();
            for (Integer deletedId : data.getDeletedIds()) {
                //delete from local database, according to id
                database.deleteById(deletedId);
            }
            // Deletions are applied before upserts, and createOrUpdate inserts new ids and
            // overwrites existing ones.
            for (NewsModel item : result) {
                database.createOrUpdate(item);
            }
            // Stored only after both loops finish, so a failure part-way leaves the old time and a
            // later load syncs again.
            preferences.lastNews().put(Calendar.getInstance().getTimeInMillis());
        }
        List<NewsModel> query = database.queryBuilder().orderBy("ordinal", true).query();
        // The rows are first fetched ordered by "ordinal", then re-sorted with AlphanumComparator,
        // which sets the final order.
        Collections.sort(query, new AlphanumComparator());
        return query;
    }

    @Override
    protected void populateGridData(List<NewsModel> allItems) {
        List<NewsModel> featuredItems = new ArrayList<>();
        for (NewsModel item : allItems) {
            // An empty category shows every item; otherwise categories match ignoring case.
            if (selectedCategory.isEmpty() || selectedCategory.compareToIgnoreCase(item.getCategory()) == 0) {
                if (item.getFeatured() == 1) {
                    featuredItems.add(item);
                } else {
                    addDataItem(item);
                }
            }
        }
        if (featuredItems.size() > 0) {
            // All featured items share one FeaturedGridItem placed at index 0, ahead of the
            // regular items.
            addDataItem(0, new FeaturedGridItem(featuredItems));
        }
        // With 3 columns, pos is 1 when there is a featured tile and 2 without. With 2 columns and
        // a featured tile, or 1 column without one, pos is 0, which is then raised to 1.
        int pos = columns - ((featuredItems.size() > 0)?2:1);
        if (pos == 0) {
            pos = 1;
        }
        // No placeholder is added to an empty grid. Math.min clamps pos to the item count, so with
        // 1 item and pos 2 the placeholder goes at index 1, the end.
        if (gridView.getAdapter().getItemCount() > 0) {
            addDataItem(Math.min(pos, gridView.getAdapter().getItemCount()),
                    AFGridPlaceholder_.build(this));
        }
    }

    @Override
    void activityItemListClick(ActivityPulldownItem item) {
    }

    @Override
    List<ActivityPulldownItem> getActivityListItems() {
        return null;
    }
}
