/*
 * Shows a screen of 13 region image buttons whose photos come from the region table, and opens the
 * regional grid for the region tapped. initialize shows the progress bar and builds a shared touch
 * listener that darkens pressed images, then displayData reads all regions and hands one photo URL
 * per button to setImage, matched by list position. Every image that loads, fails or is hidden
 * bumps a shared counter, and the progress bar hides when it reaches 13. Each click handler passes
 * a fixed region id equal to that button's row position plus one, and the map button swaps to the
 * map screen.
 */
package com.lansaza.amazingfrance;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.model.TravelGuideModel;
import com.lansaza.amazingfrance.comm.model.TravelGuideRegionModel;
import com.lansaza.amazingfrance.display.PreserveWidthTransform;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.squareup.picasso.Callback;

import java.lang.ref.WeakReference;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OrmLiteDao;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_travel_guide)
public class TravelGuideActivity extends AmazingFranceActivity {

    /**
     * Each ImageView is bound by the annotation processor to its layout button and is filled in
     * displayData from one row of regions, chosen by position.
     */
    @ViewById(R.id.travel_btnParis)
    ImageView btnParis;
    @ViewById(R.id.travel_btnBordeau)
    ImageView btnBordeau;
    @ViewById(R.id.travel_btnRiviera)
    ImageView btnRiviera;
    @ViewById(R.id.travel_btnChampagne)
    ImageView btnChampagne;
    @ViewById(R.id.travel_btnNormandy)
    ImageView btnNormandy;
    @ViewById(R.id.travel_btnLoire)
    ImageView btnLoire;
    @ViewById(R.id.travel_btnOverseas)
    ImageView btnOverseas;
    @ViewById(R.id.travel_btnLyon)
    ImageView btnLyon;
    @ViewById(R.id.travel_btnAlps)
    ImageView btnAlps;
    @ViewById(R.id.travel_btnNorthWest)
    ImageView btnNorthWest;
    @ViewById(R.id.travel_btnNorthEast)
    ImageView btnNorthEast;
    @ViewById(R.id.travel_btnSouthEast)
    ImageView btnSouthEast;
    @ViewById(R.id.travel_btnSouthWest)
    ImageView btnSouthWest;
 
    @Extra
    String categoryFilter;

    @OrmLiteDao(helper = DatabaseHelper.class)
    RuntimeExceptionDao<TravelGuideModel, Integer> travelGuideDao;
    /**
     * Supplies the area photo URL for each region button in displayData.
     */
    @OrmLiteDao(helper = DatabaseHelper.class)
    RuntimeExceptionDao<TravelGuideRegionModel, Integer> travelGuideRegionsDao;

    /**
     * Shared by every region button that has an image; it must exist before displayData runs,
     * because setImage attaches it.
     */
    private View.OnTouchListener listener;

    /**
     * Counts the region images that loaded, failed or were hidden.
     */
    private int imagesLoaded;

    /**
     * The order matters: the progress bar goes up first, and the listener is created before
     * displayData so that setImage never attaches a null listener.
     */
    @AfterViews
    protected void initialize() {
        showProgressBar();

        listener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
               switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        ImageView view = (ImageView) v;
                        // 0x77000000 is semi-transparent black in ARGB, and SRC_ATOP draws it only
                        // over the image's own pixels, which darkens the pressed button without
                        // tinting transparent areas.
                        view.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    // UP and CANCEL both clear the filter, so a finger dragged off the button does
                    // not leave it darkened.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        view = (ImageView) v;
                        view.getDrawable().clearColorFilter();
                        view.invalidate();
                        break;
                }
                // Returning false leaves the event unconsumed, so the @Click handlers below still
                // fire.
                return false;
            }
        };

        displayData();
    }

    /**
     * Needs at least 13 region rows in query order; with fewer rows, get throws
     * IndexOutOfBoundsException before every button is set.
     */
    protected void displayData(){

        //Set the Display Values for Region Graphics here
        List<TravelGuideRegionModel> regions = travelGuideRegionsDao.queryForAll();

        // Row position n goes to the button whose click passes regionId n+1, e.g. row 0 to Paris
        // and region 1, row 12 to SouthWest and region 13.
        setImage(regions.get(0).getAreaPhoto(),btnParis);
        setImage(regions.get(1).getAreaPhoto(),btnBordeau);
        setImage(regions.get(2).getAreaPhoto(),btnRiviera);
        setImage(regions.get(3).getAreaPhoto(),btnChampagne);
        setImage(regions.get(4).getAreaPhoto(),btnNormandy);
        setImage(regions.get(5).getAreaPhoto(),btnLoire);
        setImage(regions.get(6).getAreaPhoto(),btnOverseas);
        setImage(regions.get(7).getAreaPhoto(),btnLyon);
        setImage(regions.get(8).getAreaPhoto(),btnAlps);
        setImage(regions.get(9).getAreaPhoto(),btnNorthWest);
        setImage(regions.get(10).getAreaPhoto(),btnNorthEast);
        setImage(regions.get(11).getAreaPhoto(),btnSouthEast);
        setImage(regions.get(12).getAreaPhoto(),btnSouthWest);
    }

    /**
     * The annotation runs the body on the main thread, which view changes and the image load need.
     */
    @UiThread
    protected void setImage(String imageUrl,ImageView destination)
    {
        // An empty URL hides the button but still counts it, so the total can reach 13; a null URL
        // would throw on isEmpty.
        if (!imageUrl.isEmpty()) {
            downloader.getImageDownloader().load(imageUrl).transform(new PreserveWidthTransform(new WeakReference<ImageView>(destination))).into(destination, new Callback() {
                @Override
                public void onSuccess() {
                    // Success and error both count, so a failed download cannot keep the progress
                    // bar on screen.
                    incrementCount();
                }

                @Override
                public void onError() {
                    incrementCount();
                }
            });
            destination.setOnTouchListener(listener);
        } else{
            destination.setVisibility(View.GONE);
            incrementCount();
        }
    }

    /**
     * Counts toward the fixed total of 13 buttons.
     */
    private void incrementCount()
    {
        imagesLoaded ++;
        // The progress bar hides once all 13 region images are done.
        if (imagesLoaded == 13)
        {
            hideProgressBar();
        }
    }

    /**
     * finish removes this screen, so Back from the map does not return here.
     */
    @Click(R.id.homeMap)
    void homeMapClick() {
        TravelGuideMapActivity_.intent(this).start();
        finish();
    }

    @Click(R.id.travel_btnParis)
    void btnParisClick(){
        TravelGuideRegionalGridActivity_.intent(this).regionId(1).start();
    }

    @Click(R.id.travel_btnBordeau)
    void btnBordeauClick(){
        TravelGuideRegionalGridActivity_.intent(this).regionId(2).start();

    }

    @Click(R.id.travel_btnRiviera)
    void btnRivieraClick(){
        TravelGuideRegionalGridActivity_.intent(this).regionId(3).start();

    }

    @Click(R.id.travel_btnChampagne)
    void btnChampagneClick(){
        TravelGuideRegionalGridActivity_.intent(this).regionId(4).start();

    }

    @Click(R.id.travel_btnNormandy)
    void btnNormandyClick(){
        TravelGuideRegionalGridActivity_.intent(this).regionId(5).start();

    }

    @Click(R.id.travel_btnLoire)
    void btnLoireClick(){
        TravelGuideRegionalGridActivity_.intent(this).regionId(6).start();

    }

    @Click(R.id.travel_btnOverseas)
    void btnOverseasClick(){
        TravelGuideRegionalGridActivity_.intent(this).regionId(7).start();

    }

    @Click(R.id.travel_btnLyon)
    void btnLyonClick(){
        TravelGuideRegionalGridActivity_.intent(this).regionId(8).start();

    }

    @Click(R.id.travel_btnAlps)
    void btnAlpsClick(){
        TravelGuideRegionalGridActivity_.intent(this).regionId(9).start();

    }

    @Click(R.id.travel_btnNorthWest)
    void btnNorthWestClick(){
        TravelGuideRegionalGridActivity_.intent(this).regionId(10).start();

    }

    @Click(R.id.travel_btnNorthEast)
    void btnNorthEastClick(){
        TravelGuideRegionalGridActivity_.intent(this).regionId(11).start();

    }

    /**
     * SouthWest passes 13 and SouthEast 12, matching rows 12 and 11 in displayData.
     */
    @Click(R.id.travel_btnSouthWest)
    void btnSouthWestClick(){
        TravelGuideRegionalGridActivity_.intent(this).regionId(13).start();

    }

    @Click(R.id.travel_btnSouthEast)
    void btnSouthEastClick(){
        TravelGuideRegionalGridActivity_.intent(this).regionId(12).start();

    }
}
