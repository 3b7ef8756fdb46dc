/*
 * Lists all videos as a grid, refreshing the local table from the server when its single timestamp
 * is due. Only the category selection filters the grid, and featured videos are gathered into one
 * item at the top. Tapping a video polls until the application reports that its Google
 * availability check is complete. It then opens the YouTube link if Google is not flagged as
 * blocked, otherwise the Youku link, and otherwise shows a not-available message.
 */
package com.lansaza.amazingfrance;

import com.lansaza.amazingfrance.comm.ActivityType;
import com.lansaza.amazingfrance.comm.AlphanumComparator;
import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.IGridData;
import com.lansaza.amazingfrance.comm.model.Result;
import com.lansaza.amazingfrance.comm.model.VideoModel;
import com.lansaza.amazingfrance.display.FeaturedGridItem;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OrmLiteDao;
import org.androidannotations.annotations.UiThread;

/**
 * The activity displays videos grid.
 * 
 */
@EActivity(R.layout.activity_grid)
public class VideosGridActivity extends AmazingFranceGridActivity<VideoModel> {

    @OrmLiteDao(helper = DatabaseHelper.class)
    RuntimeExceptionDao<VideoModel, Integer> database;

    @Override
    protected void initialize() {
        super.initialize();

        gridTitle.setText(getString(R.string.tr_videos));
    }

    @Override
    protected ActivityType getActivityType() {
        return ActivityType.VIDEOS;
    }

    @Override
    void galleryItemClick(IGridData model) {
        // The full record is fetched once here and captured by the timer task below.
        final VideoModel video = database.queryForId(model.getAFId());

        showProgressBar();

        // Wait until the Google availability check has finished; a second tap replaces the poll of
        // the first.
        if (timer != null)
            timer.cancel();
        timer = new Timer();
        // Polls every 200 ms on a timer thread; galleryItemClickActual hops to the UI thread. With
        // no completion the progress bar stays visible.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (AmazingFranceApplication_.googleBlockedComplete) {
                    galleryItemClickActual(video);
                    // Cancelling after the call stops further polls; galleryItemClickActual runs
                    // on the UI thread because of its annotation, not on this timer thread.
                    timer.cancel();
                }
            }
        }, 0, 200);
    }

    @Override
    protected List<VideoModel> dataDownload() throws SQLException {

        // One timestamp covers all videos, unlike the per-region list kept by the travel guide
        // grid.
        if (AmazingFranceActivity.needToRefresh(preferences.lastVideo().get())) {
            final Result<VideoModel> results = downloader.getDataDownloader().getVideos();
            final List<VideoModel> items = results.getResult();

            for (final Integer id : results.getDeletedIds()) {
                database.deleteById(id);
            }

            for (final VideoModel item : items) {
                database.createOrUpdate(item);
            }

            // Written only after the deletions and upserts complete, so an exception leaves the
            // data due for refresh.
            preferences.lastVideo().put(Calendar.getInstance().getTimeInMillis());
        }

        // Reads all rows ordered by ordinal; the stable sort below keeps that order for entries
        // the comparator ranks equal.
        List<VideoModel> items = database.queryBuilder().orderBy("ordinal", true).query();

        Collections.sort(items, new AlphanumComparator());

        return items;
    }

    @Override
    protected void populateGridData(List<VideoModel> items) {

        List<VideoModel> featuredItems = new ArrayList<VideoModel>();

        for (VideoModel item : items) {
            // An empty selection shows everything; otherwise the category must match ignoring
            // case.
            if (!selectedCategory.isEmpty() && selectedCategory.compareToIgnoreCase(item.getCategory()) != 0) {
                continue;
            }

            if (item.getFeatured() == 1) {
                featuredItems.add(item);
            } else {
                addDataItem(item);
            }
        }

        // Featured videos become one combined item inserted at position 0, ahead of the ordinary
        // ones.
        if (featuredItems.size() > 0) {
            addDataItem(0, new FeaturedGridItem(featuredItems));
        }
    }

    @Override
    List<ActivityPulldownItem> getActivityListItems() {
        // No pulldown entries are supplied for this screen, and activityItemListClick below has
        // nothing to handle.
        return null;
    }

    @Override
    void activityItemListClick(ActivityPulldownItem item) {
    }

    @UiThread
    void galleryItemClickActual(VideoModel video) {
        hideProgressBar();
        // YouTube is chosen only when the video has a YouTube link and Google is not flagged as
        // blocked; a blank link or a block falls back to Youku, and with neither link the user
        // gets a message.
        if (!video.getYoutubeVideo().isEmpty() && !AmazingFranceApplication.googleBlocked) {
            VideosDetailActivity_.intent(VideosGridActivity.this).url(video.getYoutubeVideo()).start();
        } else if (!video.getYoukuVideo().isEmpty()) {
            VideosDetailActivity_.intent(VideosGridActivity.this).url(video.getYoukuVideo()).start();
        } else {
            showMessage(getString(R.string.not_available_in_your_country), null);
        }
    }
}
