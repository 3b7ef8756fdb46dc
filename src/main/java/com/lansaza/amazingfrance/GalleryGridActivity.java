/*
 * Lists galleries in a grid, filtered by the selected category. dataDownload first checks the
 * saved gallery timestamp. If needToRefresh accepts it, the method downloads changes: it deletes
 * the ids the server reports as removed, inserts or updates the returned rows and saves the
 * current time. It then reads every row back from the database and sorts it. populateGridData adds
 * the matching rows to the grid, and a tap opens the gallery's detail activity.
 */
package com.lansaza.amazingfrance;

import com.lansaza.amazingfrance.comm.ActivityType;
import com.lansaza.amazingfrance.comm.AlphanumComparator;
import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.IGridData;
import com.lansaza.amazingfrance.comm.model.GalleryModel;
import com.lansaza.amazingfrance.comm.model.Result;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OrmLiteDao;

@EActivity(R.layout.activity_grid)
public class GalleryGridActivity extends AmazingFranceGridActivity<GalleryModel> {

    @OrmLiteDao(helper = DatabaseHelper.class)
    RuntimeExceptionDao<GalleryModel, Integer> database;

    @Override
    protected void initialize() {
        super.initialize();
        gridTitle.setText(getString(R.string.tr_photos));
    }

    @Override
    protected ActivityType getActivityType() {
        return ActivityType.GALLERY;
    }

    @Override
    void galleryItemClick(IGridData item) {
        GalleryDetailActivity_
                .intent(this)
                .galleryId(item.getAFId()).start();
    }

    @Override
    protected List<GalleryModel> dataDownload() throws SQLException {
        // If the download or any database step throws, the timestamp put below is skipped, so the
        // next call tries the refresh again.
        if (needToRefresh(preferences.lastGallery().get())) {
            Result<GalleryModel> result = downloader.getDataDownloader().getGallery();

            List<GalleryModel> models = result.getResult();

            //remove by id
            for (Integer deletedId : result.getDeletedIds()) {
                // Deletions run before the upserts, and createOrUpdate inserts new ids and updates
                // existing ones.
                database.deleteById(deletedId);
            }

            for (GalleryModel g : models) {
                database.createOrUpdate(g);
            }

            preferences.lastGallery().put(Calendar.getInstance().getTimeInMillis());
        }

        List<GalleryModel> models = database.queryBuilder().orderBy("ordinal", true).query();
        // Collections.sort is stable, so items that AlphanumComparator ranks equal keep their
        // ordinal order from the query.
        Collections.sort(models, new AlphanumComparator());

        return models;
    }


    @Override
    protected void populateGridData(List<GalleryModel> allItems) {

        for (GalleryModel model : allItems) {

            // An empty category adds every item; a category such as "paris" also matches "Paris"
            // or "PARIS", because the comparison ignores case.
            if (!selectedCategory.isEmpty()) {
                if (selectedCategory.compareToIgnoreCase(model.getCategory()) == 0){
                    addDataItem(model);
                }

            } else {
                addDataItem(model);
            }
        }
    }

    @Override
    List<ActivityPulldownItem> getActivityListItems() {
        return null;
    }

    @Override
    void activityItemListClick(ActivityPulldownItem item) {
    }
}
