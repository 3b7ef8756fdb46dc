/*
 * Lists products in the shared grid screen. dataDownload refreshes the local product table from
 * the downloader when the lastProducts stamp is stale, then returns every stored row.
 * populateGridData filters those rows by the selected category, gathers featured items into one
 * FeaturedGridItem at the front, and adds a placeholder near the end of the first row. Tapping an
 * item opens ProductsDetailActivity with that item's id; this screen has no pulldown entries.
 */
package com.lansaza.amazingfrance;

import com.lansaza.amazingfrance.comm.ActivityType;
import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.IGridData;
import com.lansaza.amazingfrance.comm.model.ProductModel;
import com.lansaza.amazingfrance.comm.model.Result;
import com.lansaza.amazingfrance.display.AFGridPlaceholder_;
import com.lansaza.amazingfrance.display.FeaturedGridItem;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OrmLiteDao;

@EActivity(R.layout.activity_grid)
public class ProductsGridActivity extends AmazingFranceGridActivity<ProductModel> {
    //Product database access object
    @OrmLiteDao(helper = DatabaseHelper.class)
    RuntimeExceptionDao<ProductModel, Integer> database;

    @Override
    protected void initialize() {
        super.initialize();
        gridTitle.setText(getString(R.string.tr_e_shopping));
    }

    @Override
    protected ActivityType getActivityType() {
        return ActivityType.PRODUCTS;
    }

    @Override
    void galleryItemClick(IGridData item) {
        // The AF id becomes itemId, which the detail screen uses as the primary key in queryForId.
        ProductsDetailActivity_.intent(this).itemId(item.getAFId()).start();
    }

    @Override
    List<ActivityPulldownItem> getActivityListItems() {
        // This screen offers no pulldown entries, and activityItemListClick below is left empty to
        // match.
        return null;
    }

    @Override
    void activityItemListClick(ActivityPulldownItem activityPulldownItem) {
        // Nothing
    }

    @Override
    protected List<ProductModel> dataDownload() throws SQLException {
        Result<ProductModel> downloaderResult;
        List<ProductModel> result;

        // The stored time stamp gates the network call; while it is fresh, only the local table is
        // read.
        if (AmazingFranceActivity.needToRefresh(preferences.lastProducts().get())) {
            downloaderResult = downloader.getDataDownloader().getProducts();
            result = downloaderResult.getResult();

            // Deletions run before upserts, so an id that is both listed as deleted and returned
            // in the result ends up stored.
            for (Integer id : downloaderResult.getDeletedIds())
                database.deleteById(id);

            for (ProductModel product : result)
                database.createOrUpdate(product);

            // The stamp is written only after every write; if an earlier step throws, it keeps its
            // old value and the next call downloads again.
            preferences.lastProducts().put(Calendar.getInstance().getTimeInMillis());
        }

        return database.queryForAll();
    }

    @Override
    protected void populateGridData(List<ProductModel> allItems) {
        List<ProductModel> featured = new ArrayList<>();

        for (ProductModel item : allItems) {
            //No category filter when none is selected
            if ((selectedCategory.isEmpty() || (selectedCategory.compareToIgnoreCase(item.getCategory()) == 0))) {
                // A featured value of 1 moves the item into the featured group instead of adding
                // it as its own cell.
                if (item.getFeatured() == 1)
                    featured.add(item);
                else
                    addDataItem(item);
            }
        }

        if (featured.size() > 0) {
            // Inserted at index 0 after the other items were appended, so the featured block
            // always leads the grid.
            addDataItem(0, new FeaturedGridItem(featured));
        }

        //Placeholder goes at the end of the first row
        int n = columns - (featured.size() > 0 ? 2 : 1);
        // Examples: with 4 columns and a featured block, n = 2; with 2 columns and a featured
        // block, n = 0, which becomes 1.
        if (n == 0) n = 1;

        // Keeps the insert index within the list, e.g. 5 columns and no featured block give n = 4,
        // but with only 2 items n becomes 2 and the placeholder is appended.
        if (n > gridDataAdapter.getItemCount())
            n = gridDataAdapter.getItemCount();

        // An empty grid, such as one where the category matches nothing, gets no placeholder.
        if (gridDataAdapter.getItemCount() > 0)
            addDataItem(n, AFGridPlaceholder_.build(this));
    }
}
