/*
 * Splash screen that shows an optional stored advert while first-run country selection and the
 * cached data refresh run, then opens HomeActivity and finishes. Five flags record progress:
 * country chosen, adverts, travel guides and about data downloaded, and advert display done. A
 * Timer polls them and calls timerFinished once all five are set, or once only the advert flag is
 * set when onlyAdd is true. The country dialog, advert loading and background downloads only flip
 * these flags. startDownloads does nothing until a country is stored, so the dialog's callback
 * starts it again.
 */
package com.lansaza.amazingfrance;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.ResourceDownloader;
import com.lansaza.amazingfrance.comm.model.AboutModel;
import com.lansaza.amazingfrance.comm.model.AdvertisementsModel;
import com.lansaza.amazingfrance.comm.model.Result;
import com.lansaza.amazingfrance.comm.model.TravelGuideCoverJson;
import com.lansaza.amazingfrance.comm.model.TravelGuideRegionModel;
import com.lansaza.amazingfrance.menu.dialog.SelectLocationDialog;
import com.lansaza.amazingfrance.utils.SharedPreferences_;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.squareup.picasso.Callback;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OrmLiteDao;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

import retrofit.RetrofitError;

@EActivity(R.layout.activity_splash_screen)
public class SplashScreenActivity extends AmazingFranceActivity {

    private static final String TAG = "SPLASH_SCREEN";

    /**
     * When true, no country dialog or downloads run, and the screen finishes after the advert
     * without opening HomeActivity.
     */
    @Extra
    protected boolean onlyAdd;

    @Pref
    protected SharedPreferences_ preferences;

    @OrmLiteDao(helper = DatabaseHelper.class)
    RuntimeExceptionDao<TravelGuideRegionModel, Integer> databaseTravelGuide;

    @OrmLiteDao(helper = DatabaseHelper.class)
    RuntimeExceptionDao<AboutModel, Integer> databaseAbout;

    @ViewById(R.id.splashScreenAdvert)
    ImageView imageAdvert;

    @ViewById(R.id.preloadImage)
    ImageView preloadImage;

    /**
     * First advert, taken from the database by startAdvertising or from the network by
     * downloadAds; displayAd and advertClicked read it.
     */
    private AdvertisementsModel model;

    /**
     * These flags are read by the Timer thread in the poll and written from UI-thread callbacks,
     * handlers and the background download.
     */
    private boolean finishedDownloadsAds = false;
    private boolean finishedDownloadsTravel = false;
    private boolean finishedDownloadsAbout = false;
    private boolean finishedCountry = false;
    private boolean finishedAdvertising = false;
    /**
     * Set by displayAd once the preload succeeded, so the delayed hideAd leaves the advert
     * visible.
     */
    private boolean adPreloaded;

    private Context context;

    /**
     * Poll timer; it stays null until init runs, which lets onResume skip restarting it before
     * init has scheduled it.
     */
    Timer timerForNextActivity;


    @OrmLiteDao(helper = DatabaseHelper.class)
    RuntimeExceptionDao<AdvertisementsModel, Integer> databaseAds;



    @Bean
    ResourceDownloader downloader;

    Timer timerForAdLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Full screen without title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Hides the title bar and the status bar for the splash; requestWindowFeature only takes
        // effect before the content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onAfterInject() {
   }

    @Override
    protected void onPause(){
        super.onPause();

        // The poll stops while paused, so nothing is opened from the background; onResume
        // starts it again.
        if(timerForNextActivity != null)
            timerForNextActivity.cancel();
    }

    @Override
    protected void onResume(){
        super.onResume();

        // A cancelled timer takes no new task, so the poll starts again on a new timer, which
        // replaces the one init scheduled.
        if (timerForNextActivity != null) {
            timerForNextActivity.cancel();
            timerForNextActivity = new Timer();
            timerForNextActivity.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // Same finishing rule as the poll in init.
                    if ((finishedDownloadsAbout && finishedDownloadsAds && finishedDownloadsTravel && finishedCountry && finishedAdvertising) || (onlyAdd && finishedAdvertising)) {
                        timerFinished();
                        // Cancelling from inside the task stops further runs, so timerFinished is
                        // requested once per timer.
                        timerForNextActivity.cancel();
                    }
                }
            }, AmazingFranceActivity.ADVERTISEMENT_DURATION, SPLASH_TIME_TEST_INTERVAL);
        }

    }

    @AfterViews
    public void init(){
        // Kept for the HomeActivity intent built in timerFinished.
        context = this;

        if(onlyAdd){
            startAdvertising();
        }
        else {
            // A stored country means the dialog is skipped and startDownloads may go ahead at
            // once.
            if (!preferences.country().get().isEmpty())
                finishedCountry = true;

            // startCountries and startAdvertising are posted to the UI thread, and startDownloads
            // runs in the background, where it returns at once if no country is stored yet.
            startCountries();
            startAdvertising();
            startDownloads();
        }

        // The first check runs after ADVERTISEMENT_DURATION, so the splash stays up at least that
        // long even when every flag is already set.
        timerForNextActivity = new Timer();
        timerForNextActivity.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if((finishedDownloadsAbout && finishedDownloadsAds && finishedDownloadsTravel && finishedCountry && finishedAdvertising) || (onlyAdd && finishedAdvertising)){
                    timerFinished();
                    timerForNextActivity.cancel();
                }
            }
        }, AmazingFranceActivity.ADVERTISEMENT_DURATION, SPLASH_TIME_TEST_INTERVAL);

    }

    @UiThread
    protected void startAdvertising() {

        Log.i(TAG, "Starting advertising");

        //Load Ad from db
        List<AdvertisementsModel> adModels = databaseAds.queryForAll();

        // With no stored advert or an empty image URL, the view is hidden and the advert flag is
        // set, so the poll waits only on the other flags.
        if(adModels.size() == 0 || adModels.get(0).getLandingPageImage().isEmpty()) {
            imageAdvert.setVisibility(View.INVISIBLE);
            finishedAdvertising = true;
            return;
        }

        final Timer adTimer = new Timer();
        timerForAdLoading = adTimer;
        // Hides the advert view after 100 ms unless the image has already loaded; the task cancels
        // its own timer on first run, whichever a later call has put in the field.
        timerForAdLoading.schedule(new TimerTask() {
            @Override
            public void run() {
                hideAd();
                adTimer.cancel();
                timerForAdLoading = null;
            }
        }, 100, 1000);

        // The image is first loaded into the hidden preloadImage; only on success does displayAd
        // show it and, ADVERTISEMENT_DURATION later, mark the advert done.
        model = adModels.get(0);
        downloader.getAdsDownloader().load(model.getLandingPageImage()).fit()
                .centerCrop()
                .into(preloadImage, new Callback() {
                            @Override
                            public void onSuccess() {
                                displayAd();

                                //Set the timer to hide land page
                                new Handler().postDelayed(
                                        new Runnable() {
                                            public void run() {
                                                finishedAdvertising = true;
                                            }
                                        }, AmazingFranceActivity.ADVERTISEMENT_DURATION
                                );
                            }


                            @Override
                            public void onError() {
                                //Nothing
                            }
                        }
                );

        // Fallback: after ADVERTISEMENT_TIMEOUT the advert counts as done even if the image never
        // loaded or onError fired.
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        finishedAdvertising = true;
                    }
                }, AmazingFranceActivity.ADVERTISEMENT_TIMEOUT);
    }

    @UiThread
    protected void hideAd(){
        // Hides the advert view only if the image has not loaded yet.
        if(!adPreloaded)
            imageAdvert.setVisibility(View.INVISIBLE);
    }

    @UiThread
    protected void displayAd() {
        // Set before the view is shown so a pending hideAd leaves the advert visible.
        adPreloaded = true;
        imageAdvert.setVisibility(View.VISIBLE);
        // Loads the same URL again, this time into the visible advert view.
        downloader.getAdsDownloader().load(model.getLandingPageImage()).fit()
                .centerCrop()
                .into(imageAdvert);
    }

    @UiThread
    public void timerFinished(){
        // Records the current time in lastTimeOnPauseCalled before leaving the splash.
        preferences.lastTimeOnPauseCalled().put(Calendar.getInstance().getTimeInMillis());

        // With onlyAdd, finishing simply returns to the screen that started the splash.
        if(!onlyAdd)
            HomeActivity_.intent(context).start();

        SplashScreenActivity.this.finish();
    }

    @Click(R.id.splashScreenAdvert)
    public void advertClicked(){
        //Ask to proceed
        if(model != null && !model.getLandingPageLink().isEmpty()) {
            //Disable finishing
            finishedAdvertising = false;

            // Each outcome (OK, Cancel or dismissing the dialog) sets the flag back so the poll
            // can finish; OK first opens the landing link in a browser.
            AlertDialog.Builder ald = new AlertDialog.Builder(this, R.style.DialogTransparent)
            .setPositiveButton(R.string.tr_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(model.getLandingPageLink()));
                    startActivity(browserIntent);

                    finishedAdvertising = true;
                }
            })
            .setNegativeButton(R.string.tr_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finishedAdvertising = true;
                        }
                    }
            )
            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finishedAdvertising = true;
                }
            })
            .setMessage(R.string.tr_ad_click_1);

            ald.show();
        }
    }

    @UiThread
    protected void startCountries(){
        // Runs only while no country is stored; the dialog cannot be dismissed by touching outside
        // it or by going back.
        if(!finishedCountry) {
            Dialog dialog = new SelectLocationDialog(this, preferences, new Runnable() {
                @Override
                public void run() {

                    String selectedCountry = preferences.selectedCountryFull().get();

                    String[] countryFull = getResources().getStringArray(R.array.country_names);
                    int index = -1;
                    // Finds the position of the chosen full name in country_names, ignoring case
                    // and stopping at the first match.
                    for(int i = 0; i < countryFull.length && index < 0; i++)
                        if(countryFull[i].compareToIgnoreCase(selectedCountry) == 0)
                            index = i;

                    // OK with no country picked asks again.
                    if (index < 0) {
                        startCountries();
                        return;
                    }

                    String[] appCountryValues = getResources().getStringArray(R.array.country_names_json);
                    // Clamps the index to the json array, e.g. 10 names and 8 json values turn
                    // index 9 into 7.
                    index = Math.min(index, appCountryValues.length - 1);

                    String submittedCountry = appCountryValues[index];

                    // The same position in country_names_json gives the stored value, and apply()
                    // writes it without blocking.
                    preferences.edit().country().put(submittedCountry).apply();
                    finishedCountry = true;

                    // Now that a country is stored, the downloads this flag held back can run, and
                    // the advert is loaded again.
                    startDownloads();
                    startAdvertising();
                }
            });

            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            dialog.show();
        }
    }

    @Background
    protected void startDownloads() {
        // Without a country nothing is fetched; the country dialog's callback calls this again.
        if(!finishedCountry)
            return;

        try {
            // The lastSplashRefresh stamp decides whether all three downloads run or are all
            // skipped.
            if(needToRefresh(preferences.lastSplashRefresh().get())) {
                Log.d(TAG, "Downloading data, cache expired");

                downloadAds();
                downloadTravelGuides();
                downloadAbout();

                // Stamped only after all three downloads return.
                preferences.lastSplashRefresh().put(Calendar.getInstance().getTimeInMillis());
            }
            else{
                Log.d(TAG, "Cache vaid, skipping download");

                // While the cache is fresh, the three download flags are set without any network
                // call.
                finishedDownloadsAds = true;
                finishedDownloadsTravel = true;
                finishedDownloadsAbout = true;
            }
        }
        catch (RetrofitError e){
            // A RetrofitError leaves the flags of downloads not yet finished unset, so the poll
            // keeps waiting.
            networkNotAvailable();
        }
    }

    protected void downloadAds(){
        // Cleared so the poll waits for the advert run that startAdvertising starts below.
        finishedAdvertising = false;

        Result<AdvertisementsModel> adsData = downloader.getDataDownloader().getAdverts();
        // Only the first advert of the result is kept; the table is emptied first so it holds just
        // this one, or none when the result is empty.
        model = adsData.getResult().isEmpty() ? null : adsData.getResult().get(0);

        try {
            // A delete builder with no where clause removes every row.
            databaseAds.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (model != null)
            databaseAds.createOrUpdate(model);


        // Shows the newly stored advert, or hides the view when none was returned.
        startAdvertising();
        finishedDownloadsAds = true;
    }

    protected void downloadTravelGuides(){
        Result<TravelGuideCoverJson> coverData = downloader.getDataDownloader().getTravelGuideCover();

        // An empty result leaves the stored regions as they are.
        if (!coverData.getResult().isEmpty()) {
            TravelGuideCoverJson json = coverData.getResult().get(0);

            List<TravelGuideRegionModel> travelGuides = json.parseIntoRegions();

            for (TravelGuideRegionModel item : travelGuides) {
                // Each region is upserted; stored regions missing from the new data are kept.
                databaseTravelGuide.createOrUpdate(item);
            }
        }

        finishedDownloadsTravel = true;
    }

    protected void downloadAbout(){
        Result<AboutModel> aboutModelData = downloader.getDataDownloader().getAboutModel();

        // An empty result leaves the stored record as it is.
        if (!aboutModelData.getResult().isEmpty()) {
            AboutModel aboutModel = aboutModelData.getResult().get(0);

            try {
                // The table is emptied first so that it holds only this one record.
                databaseAbout.deleteBuilder().delete();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            databaseAbout.createOrUpdate(aboutModel);
        }

        finishedDownloadsAbout = true;
    }
}
