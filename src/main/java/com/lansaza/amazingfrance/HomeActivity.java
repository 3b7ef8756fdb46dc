/*
 * Builds the home screen from one cached HomeModel. On a background thread it refreshes that
 * record from the server when the saved timestamp is stale, then reads the record back from the
 * database. It posts one setImage call per tile to the UI thread. Each finished, failed or hidden
 * tile increments a shared counter, which hides the progress bar shown at start. The model's
 * layout value picks which of two third rows, with their extra tiles, becomes visible. Back
 * presses use a timer so that two presses are needed to exit.
 */
package com.lansaza.amazingfrance;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.model.HomeModel;
import com.lansaza.amazingfrance.comm.model.Result;
import com.lansaza.amazingfrance.display.PreserveWidthTransform;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;

import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OrmLiteDao;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import retrofit.RetrofitError;

@EActivity(R.layout.activity_home)
public class HomeActivity extends AmazingFranceActivity {
    @ViewById(R.id.home_btnNews)
    protected ImageView btnNews;
    @ViewById(R.id.home_btnPrivileges)
    protected ImageView btnPrivileges;
    @ViewById(R.id.home_btnTips2)
    protected ImageView btnTips2;
    @ViewById(R.id.home_btnTips1)
    protected ImageView btnTips1;
    @ViewById(R.id.home_btnTravelGuide)
    protected ImageView btnTravelGuide;
    @ViewById(R.id.home_btnFrenchTouch)
    protected ImageView btnFrenchTouch;
    @ViewById(R.id.home_layout1)
    protected LinearLayout layout1;
    @ViewById(R.id.home_layout2)
    protected LinearLayout layout2;

    @ViewById(R.id.home_btnApplications1)
    protected ImageView btnApplications1;
    @ViewById(R.id.home_btnApplications2)
    protected ImageView btnApplications2;
    @ViewById(R.id.home_btnParteners1)
    protected ImageView btnParteners1;
    @ViewById(R.id.home_btnParteners2)
    protected ImageView btnParteners2;
    @ViewById(R.id.home_btnGallery1)
    protected ImageView btnGallery1;
    @ViewById(R.id.home_btnGallery2)
    protected ImageView btnGallery2;
    @ViewById(R.id.home_btnVideos1)
    protected ImageView btnVideos1;
    @ViewById(R.id.home_btnVideos2)
    protected ImageView btnVideos2;
    @ViewById(R.id.home_btnShopping2)
    protected ImageView btnShopping2;

    @ViewById(R.id.home_btnNewsText)
    protected TextView btnNewsText;
    @ViewById(R.id.home_btnPrivilegesText)
    protected TextView btnPrivilegesText;
    @ViewById(R.id.home_btnTipsText1)
    protected TextView btnTipsText1;
    @ViewById(R.id.home_btnTipsText2)
    protected TextView btnTipsText2;
    @ViewById(R.id.home_btnTravelGuideText)
    protected TextView btnTravelGuideText;
    @ViewById(R.id.home_btnFrenchTouchText)
    protected TextView btnFrenchTouchText;
    @ViewById(R.id.home_btnApplicationsText2)
    protected TextView btnApplicationsText2;
    @ViewById(R.id.home_btnApplicationsText1)
    protected TextView btnApplicationsText1;
    @ViewById(R.id.home_btnGalleryText1)
    protected TextView btnGalleryText1;
    @ViewById(R.id.home_btnGalleryText2)
    protected TextView btnGalleryText2;
    @ViewById(R.id.home_btnVideosText1)
    protected TextView btnVideosText1;
    @ViewById(R.id.home_btnVideosText2)
    protected TextView btnVideosText2;
    @ViewById(R.id.home_btnPartenersText1)
    protected TextView btnPartenersText1;
    @ViewById(R.id.home_btnPartenersText2)
    protected TextView btnPartenersText2;
    @ViewById(R.id.home_btnShoppingText2)
    protected TextView btnShoppingText2;

    /**
     * Number of tiles finished so far: loaded, failed or hidden for lack of an image.
     */
    private int imagesLoaded = 0;
    /**
     * Starts at 100 so the counter cannot hide the progress bar before a layout branch sets the
     * real count of 9 or 10.
     */
    private int totalImages = 100;
    /**
     * Created as a daemon timer; its only task clears backButtonPressed after the first back
     * press.
     */
    private Timer backButtonTimer;
    /**
     * True from the first back press until the timer task resets it; a second press in that window
     * exits.
     */
    private boolean backButtonPressed;

    @OrmLiteDao(helper = DatabaseHelper.class)
    protected RuntimeExceptionDao<HomeModel,Integer> databaseHome;

    /**
     * Runs after injection and before the views are bound, so the listener exists before any
     * setImage call attaches it.
     */
    @AfterInject
    public void initTimerAndTouchListener(){
        backButtonTimer = new Timer(true);
        listener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        ImageView view = (ImageView) v;
                        // Draws translucent black over the image (SRC_ATOP) to darken a pressed
                        // tile; returning false below lets the click handlers still get the event.
                        view.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    }
                    // UP and CANCEL both clear the tint, so it does not stay when the finger
                    // slides off the tile.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        ImageView view = (ImageView) v;
                        view.getDrawable().clearColorFilter();
                        view.invalidate();
                        break;
                    }
                }
                return false;
            }
        };
    }

    @AfterViews
    protected void init() {
        // The bar stays up until incrementCount reaches its threshold, or until no cached model
        // exists.
        showProgressBar();
    }

    /**
     * Runs off the UI thread; each setImage call is posted back to the UI thread.
     */
    @AfterViews
    @Background
    protected void downloadImagesNetwork() {
        try {
            // deleteBuilder().delete() removes every row, so at most one HomeModel is stored, and
            // only the first item of the response is kept.
            if(needToRefresh(preferences.lastHomeRefresh().get())) {

                //replace the cached home data and set the preferences for last refresh
                Result<HomeModel> response = downloader.getDataDownloader().getHome();
                // An empty result keeps the cached home data.
                if (!response.getResult().isEmpty()) {
                    databaseHome.deleteBuilder().delete();
                    HomeModel homeModel = response.getResult().get(0);
                    databaseHome.createOrUpdate(homeModel);
                    // The timestamp moves forward only when new data was stored.
                    preferences.lastHomeRefresh().put(Calendar.getInstance().getTimeInMillis());
                }
            }

            // With nothing cached either, there is no tile to show.
            List<HomeModel> homeModels = databaseHome.queryForAll();
            if (homeModels.isEmpty()) {
                hideProgressBar();
                return;
            }
            HomeModel homeModel = homeModels.get(0);
            // These five tiles appear in both layouts.
            setImage(homeModel.getNewsroomImage(), btnNews, homeModel.getNewsroomTitle(), btnNewsText, false);
            setImage(homeModel.getPrivilegesImage(), btnPrivileges, homeModel.getPrivilegesTitle(), btnPrivilegesText, false);
            setImage(homeModel.getTipsImage(), btnTips1, homeModel.getTipsTitle(), btnTipsText1, false);
            setImage(homeModel.getFranceTravelGuideImage(), btnTravelGuide, homeModel.getFranceTravelGuideTitle(), btnTravelGuideText, false);
            setImage(homeModel.getFrenchTouchImage(), btnFrenchTouch, homeModel.getFrenchTouchTitle(), btnFrenchTouchText, false);

            // The count is set on this thread before this branch's setImage calls; incrementCount
            // hides the bar at totalImages - 1, which is 8 here.
            if (homeModel.getLayout() == HomeModel.Layout.layout1) {
                totalImages = 9;
                // An empty title leaves the text view unchanged and attaches no press tint to this
                // tile.
                setImage(homeModel.getAppsImage(), btnApplications1, "", btnApplicationsText1, false);
                setImage(homeModel.getPartnersImage(), btnParteners1, homeModel.getPartnersTitle(), btnPartenersText1, false);
                setImage(homeModel.getVideosImage(), btnVideos1, homeModel.getVideosTitle(), btnVideosText1, false);
                setImage(homeModel.getPhotosImage(), btnGallery1, homeModel.getPhotosTitle(), btnGalleryText1, false);
            }

            if (homeModel.getLayout() == HomeModel.Layout.layout2) {
                // With 10, incrementCount hides the bar when imagesLoaded reaches 9.
                totalImages = 10;
                setImage(homeModel.getTipsImage(), btnTips2, homeModel.getTipsTitle(), btnTipsText2, false);
                setImage(homeModel.getAppsImage(), btnApplications2, "", btnApplicationsText2, false);
                setImage(homeModel.getPartnersImage(), btnParteners2, homeModel.getPartnersTitle(), btnPartenersText2, false);
                setImage(homeModel.getVideosImage(), btnVideos2, homeModel.getVideosTitle(), btnVideosText2, false);
                setImage(homeModel.getPhotosImage(), btnGallery2, homeModel.getPhotosTitle(), btnGalleryText2, false);
                setImage(homeModel.getEShoppingImage(), btnShopping2, homeModel.getEShoppingTitle(), btnShoppingText2, false);
            }

            setThirdRowLayout(homeModel);

        } catch (RetrofitError err) {
            // A network failure skips the rest of the try block, so no tiles are filled even when
            // a cached model exists.
            networkNotAvailable();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @UiThread
    protected void setThirdRowLayout(HomeModel homeModel){

        // A layout value other than these two leaves both third rows in their inflated state.
        if(homeModel.getLayout() == HomeModel.Layout.layout1){
            layout1.setVisibility(View.VISIBLE);
        }
        if(homeModel.getLayout() == HomeModel.Layout.layout2){
            layout2.setVisibility(View.VISIBLE);
        }
    }

    @UiThread
    protected void setImage(String url, ImageView target, String txt, TextView txtTarget, boolean autoFitImage) {
        // url must not be null; an empty url hides the tile's parent, which this cast requires to
        // be a RelativeLayout.
        if(!url.isEmpty()) {
            RequestCreator creator = downloader.getImageDownloader().load(url);
            // Every call in this class passes false, so tiles are loaded through
            // PreserveWidthTransform.
            if (autoFitImage)
                creator = creator.fit().centerCrop();
            else
                creator = creator.transform(new PreserveWidthTransform(new WeakReference<ImageView>(target)));
            creator.into(target, new Callback() {
                @Override
                public void onSuccess() {
                    incrementCount();
                }

                @Override
                public void onError() {
                    // A failed image is counted too, so it does not keep the progress bar showing.
                    incrementCount();
                }
            });
            // Tiles with an empty title, such as the applications tiles, get no text and no press
            // tint.
            if (!txt.isEmpty()) {
                txtTarget.setText(txt);
            }
            if (!txt.isEmpty()) {
                target.setOnTouchListener(listener);
            }
        }
        else {
            ((RelativeLayout) target.getParent()).setVisibility(View.GONE);
            // A hidden tile has no image to wait for.
            incrementCount();
        }
    }

    /**
     * All callers run on the UI thread, since setImage is posted there and the image loader's
     * callbacks arrive there.
     */
    private void incrementCount() {
        imagesLoaded++;
        // The equality test fires only once; for example, with totalImages 9 the bar hides on the
        // eighth count.
        if(totalImages -1 == imagesLoaded){
            hideProgressBar();
        }
    }

    /**
     * Assigned in initTimerAndTouchListener and shared by every titled tile.
     */
    private View.OnTouchListener listener;

    @Click(R.id.home_btnNews)
    protected void homeBtnNews() {
        NewsGridActivity_.intent(this).start();
    }

    @Click(R.id.home_btnTips1)
    protected void homeBtnTips1() {
        TipsGridActivity_.intent(this).start();
    }

    @Click(R.id.home_btnTips2)
    protected void homeBtnTips2() {
        TipsGridActivity_.intent(this).start();
    }

    @Click(R.id.home_btnPrivileges)
    protected void homeBtnPrivileges() {
        PrivilegeGridActivity_.intent(this).start();
    }

    @Click(R.id.home_btnTravelGuide)
    protected void homeBtnTravelGuide() {
        TravelGuideActivity_.intent(this).start();
    }

    @Click(R.id.home_btnFrenchTouch)
    protected void homeBtnFrenchTouch() {
        FrenchTouchActivity_.intent(this).start();
    }

    @Click(R.id.home_btnApplications1)
    protected void homeBtnApplicationsClick() {
    }

    @Click(R.id.home_btnParteners1)
    protected void homeBtnPartnersClick() {
        PartnersGridActivity_.intent(this).start();
    }

    @Click(R.id.home_btnGallery1)
    protected void homeBtnGalleryClick() {
        GalleryGridActivity_.intent(this).start();
    }

    @Click(R.id.home_btnVideos1)
    protected void homeBtnVideosClick() {
        VideosGridActivity_.intent(this).start();
    }

    @Click(R.id.home_btnApplications2)
    void homeBtnApplications2Click() {
    }

    /**
     * Unlike the first-layout partners tile, this one opens the partners grid filtered to the
     * "sponsor" category.
     */
    @Click(R.id.home_btnParteners2)
    protected void homeBtnPartners2Click() {
        PartnersGridActivity_.intent(this)
                .selectedCategory("sponsor")
                .start();
    }

    @Click(R.id.home_btnGallery2)
    protected void homeBtnGallery2Click() {
        GalleryGridActivity_.intent(this).start();
    }

    @Click(R.id.home_btnVideos2)
    protected void homeBtnVideos2Click() {
        VideosGridActivity_.intent(this).start();
    }

    @Click(R.id.home_btnShopping2)
    protected void homeBtnShopping2Click() {
        ProductsGridActivity_.intent(this).start();
    }

    @Override
    public void onBackPressed() {
        // When the side menu exists and is not out, back calls callActionOpenClose; in every other
        // case it starts the exit sequence.
        if(btnMenu != null) {
            if(menu != null) {
                if (menu.menuOut == true) {
                    startBackTimer();
                } else
                    menu.callActionOpenClose();
            }
            else {
                startBackTimer();
            }
        }
        else {
            startBackTimer();
        }
    }

    private void startBackTimer() {
        // The first press shows a hint and schedules the reset; a second press before
        // BACK_BUTTON_TIMER ms have passed exits the activity.
        if(backButtonPressed == false) {
            backButtonPressed = true;
            Toast.makeText(this, R.string.back_button, Toast.LENGTH_SHORT).show();

            // The reset runs once, BACK_BUTTON_TIMER ms after the first press.
            backButtonTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the timer's thread; purge drops cancelled tasks from the timer
                    // queue.
                    backButtonPressed = false;
                    backButtonTimer.purge();
                }
            }, BACK_BUTTON_TIMER);
        }
        else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the timer thread, so a pending reset does not run after the activity is
        // gone.
        backButtonTimer.cancel();
        super.onDestroy();
    }
}
