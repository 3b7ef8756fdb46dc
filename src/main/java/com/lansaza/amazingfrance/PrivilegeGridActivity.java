/*
 * Lists privileges in the shared grid. Tapping one either shows its details in a full-screen
 * dialog or, when the user is not logged in, offers to open the login screen. dataDownload calls
 * the static storePrivileges, which refreshes the local table from the server when the last fetch
 * is stale. It then reads and sorts every stored privilege. populateGridData filters them by the
 * selected category and puts two fixed items at the head of a non-empty grid.
 */
package com.lansaza.amazingfrance;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;

import com.lansaza.amazingfrance.comm.ActivityType;
import com.lansaza.amazingfrance.comm.AlphanumComparator;
import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.IGridData;
import com.lansaza.amazingfrance.comm.ResourceDownloader;
import com.lansaza.amazingfrance.comm.model.PrivilegeModel;
import com.lansaza.amazingfrance.comm.model.Result;
import com.lansaza.amazingfrance.display.PrivilegeGridItem1_;
import com.lansaza.amazingfrance.display.PrivilegeGridItem2_;
import com.lansaza.amazingfrance.utils.SharedPreferences_;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OrmLiteDao;

@EActivity(R.layout.activity_grid)
public class PrivilegeGridActivity extends AmazingFranceGridActivity<PrivilegeModel> {

    private static final String TAG = "PrivilegeGridActivity";

    @OrmLiteDao(helper = DatabaseHelper.class)
    RuntimeExceptionDao<PrivilegeModel, Integer> database;

    @Override
    public void onBackPressed() {
        // Only delegates to the default back handling.
        super.onBackPressed();
    }

    @Override
    protected void initialize() {
        super.initialize();
        gridTitle.setText(getString(R.string.tr_privileges));
    }

    @Override
    protected ActivityType getActivityType() {
        return ActivityType.PRIVILEGES;
    }

    @Override
    void galleryItemClick(IGridData item) {
        // The login flag is read at click time, so logging in through the dialog below takes
        // effect on the next tap without reloading the grid.
        if (preferences.loggedIn().get()) {
            PrivilegeModel model = (PrivilegeModel) item;
            final Dialog dialog = new Dialog(this, R.style.DialogFullScreen);
            // build inflates the view and binds its fields right away, so bind can be called on it
            // before the dialog is shown.
            final PrivilegesDetailView view = PrivilegesDetailView_.build(this);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(view);
            // The view's close button calls this listener, which cancels the dialog; back presses
            // and outside touches cancel it too, through the flags set above.
            view.bind(model, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    dialog.cancel();
                }
            });
            dialog.show();
        } else {
            // Captured because inside the anonymous listener, this refers to the listener rather
            // than the activity.
            final PrivilegeGridActivity activity = this;
            new AlertDialog.Builder(this, R.style.DialogTransparent)
                    .setMessage(R.string.tr_you_need_to_login)
                    .setCancelable(true)
                    .setPositiveButton(R.string.tr_login_or_register, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LoginActivity_.intent(activity).start();
                            dialog.dismiss();
                        }
                    })
                    .setNeutralButton(R.string.tr_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    @Override
    protected List<PrivilegeModel> dataDownload() throws SQLException {
        storePrivileges(downloader, preferences, database);

        // Reads all stored privileges whether or not a refresh happened; the comparator then
        // decides the final order, and ordinal only breaks its ties.
        List<PrivilegeModel> models = database.queryBuilder().orderBy("ordinal", true).query();
        Collections.sort(models, new AlphanumComparator());
        return models;


    }

    /** Also used by the privileges widget of the detail screens, which reads the stored privileges. */
    public static void storePrivileges(ResourceDownloader downloader, SharedPreferences_ preferences,
            RuntimeExceptionDao<PrivilegeModel, Integer> database) {
        // When the last privileges fetch is still fresh, this method does nothing and the existing
        // rows are kept.
        if (needToRefresh(preferences.lastPrivileges().get())) {
            Result<PrivilegeModel> result = downloader.getDataDownloader().getPrivileges();
            List<PrivilegeModel> models = result.getResult();

            // Removes the ids the server reports as deleted, then inserts or updates each returned
            // row by its id.
            for (Integer deletedId : result.getDeletedIds())
                database.deleteById(deletedId);

            for (PrivilegeModel privilege : models)
                database.createOrUpdate(privilege);

            // Written only after every delete and upsert returns, so an exception above leaves the
            // old time and the next call downloads again.
            preferences.lastPrivileges().put(Calendar.getInstance().getTimeInMillis());
        }
    }

    @Override
    protected void populateGridData(List<PrivilegeModel> allItems) {
        for (PrivilegeModel model : allItems) {
            Log.d(TAG, "Processing item: " + model.getAFId());
            // An empty selectedCategory keeps every privilege; otherwise the category must match
            // ignoring case.
            if (!selectedCategory.isEmpty()) {
                if (selectedCategory.compareToIgnoreCase(model.getCategory()) == 0)
                    addDataItem(model);
            } else addDataItem(model);
        }
        // Only a grid that already has items gets the two fixed entries: item 1 goes in at 0, then
        // item 2 at 1, so with three matches the grid holds item 1, item 2 and then the three
        // privileges.
        if (gridView.getAdapter().getItemCount() > 0) {
            addDataItem(0, PrivilegeGridItem1_.build(this));
            addDataItem(1, PrivilegeGridItem2_.build(this));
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
