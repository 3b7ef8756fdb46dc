/*
 * Covers the start of the app under Robolectric: application start-up, the splash with its stored
 * advert, the home screen's two tile layouts, the return after being away, the no-network screen
 * and a change of language. Static helpers seed SharedPreferences_ and the ORMLite database, and
 * SettingsTest imports them as well. Activities are built by hand, and the intents they start are
 * followed from the shadows, because Robolectric records a started activity without launching it.
 * setUp cuts the advert duration to 300 ms for each test and restore puts it back to 5000.
 */
package com.lansaza.amazingfrance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.model.AddressModel;
import com.lansaza.amazingfrance.comm.model.AdvertisementsModel;
import com.lansaza.amazingfrance.comm.model.HomeModel;
import com.lansaza.amazingfrance.utils.SharedPreferences_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, advert splash, home, no network and language change. */
public class SplashAndHomeTest extends AppTestBase {

    /**
     * A SharedPreferences_ wrapper made with the test; the static helpers make their own wrappers
     * over the same application, and the checks here read what those helpers stored.
     */
    private final SharedPreferences_ preferences = preferences();
    /**
     * A copy of api.url taken with the test; the no-network test sets the property back from it,
     * and storeHomeOfLayoutOne builds its image addresses from it.
     */
    private final String apiUrl = System.getProperty("api.url");
    private DatabaseHelper database;

    @Before
    public void setUp() {
        database = database();
        AmazingFranceActivity.ADVERTISEMENT_DURATION = 300;
    }

    @After
    public void restore() {
        AmazingFranceActivity.ADVERTISEMENT_DURATION = 5000;
    }

    static SharedPreferences_ preferences() {
        // Each call makes a new wrapper over the application's preferences, so callers chain
        // edit() on a fresh one.
        return new SharedPreferences_(RuntimeEnvironment.getApplication());
    }

    /** The app's database, made before anything is stored: making it zeroes the timestamps. */
    static DatabaseHelper database() {
        // OpenHelperManager.getHelper gives ORMLite's helper for the application;
        // getWritableDatabase opens the database at once, so it is created here rather than on the
        // first query.
        DatabaseHelper database = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class);
        database.getWritableDatabase();
        return database;
    }

    /** A country is stored and the app was not away, so no advert splash comes in between. */
    static void storeCountry(String country) {
        // The pause time is set one hour (3,600,000 ms) ahead of now, so the app counts no time
        // away; a pause time 10 s in the past is enough to bring the splash back, as a test below
        // shows.
        preferences().edit().country().put(country)
                .lastTimeOnPauseCalled().put(Calendar.getInstance().getTimeInMillis() + 3600000).apply();
    }

    /** An advert of the stand-in's image for the splash and the tablet menu, with the link given. */
    static void storeAdvert(String link) {
        // The image address is api.url with its cms/ part replaced, so a base ending in cms/
        // becomes one ending in images/advert.png; the same image serves the landing and the
        // navigation advert.
        String image = System.getProperty("api.url").replace("cms/", "images/advert.png");
        // Gson's fromJson parses leniently, so the unquoted keys and single quotes are accepted;
        // the link is pasted into the text as it is, so it must not contain a single quote.
        database().getRuntimeExceptionDao(AdvertisementsModel.class).create(new Gson().fromJson(
                "{id:1,landing_page_image:'" + image + "',landing_page_link:'" + link + "',navigation_page_image:'"
                        + image + "',navigation_page_link:'" + link + "'}", AdvertisementsModel.class));
    }

    static String startedClass(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Gives null when nothing was started; otherwise the intent is taken off the shadow's
        // queue, so the next call sees the next start.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void appStartFindsGoogleBlockedAndStoresAddresses() throws Exception {
        // Polls until the application reports its start-up complete and a positive lastAddress
        // time is stored.
        waitFor(() -> AmazingFranceApplication.initializeComplete() && preferences.lastAddress().get() > 0);
        assertTrue("the maps fall back to OSM", AmazingFranceApplication.googleBlocked);
        // Start-up must have stored exactly 7 AddressModel rows.
        assertEquals(7, database.getRuntimeExceptionDao(AddressModel.class).queryForAll().size());
    }

    @Test
    public void storedAdvertShowsOnSplashAndItsTapOpensTheLinkAfterConfirmation() throws Exception {
        storeCountry("china");
        // A splash refresh time of now goes with the stored advert, and the splash is expected to
        // show that advert.
        preferences.lastSplashRefresh().put(Calendar.getInstance().getTimeInMillis());
        storeAdvert("https://www.example.com/china-offer");
        final SplashScreenActivity_ splash = Robolectric.buildActivity(SplashScreenActivity_.class).setup().get();
        final View advert = splash.findViewById(R.id.splashScreenAdvert);
        waitFor(() -> advert.getVisibility() == View.VISIBLE);

        advert.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(splash.getString(R.string.tr_ad_click_1), shadowOf(dialog).getMessage().toString());
        // Confirming must start two activities, the browser for the link and HomeActivity_, in
        // either order.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        final List<Intent> started = new ArrayList<>();
        waitFor(() -> {
            Intent next = shadowOf(splash).getNextStartedActivity();
            // ArrayList.add always returns true, so the lambda stores each intent it finds and
            // stops once two are collected.
            return next != null && started.add(next) && started.size() == 2;
        });
        // The browser intent is picked by its ACTION_VIEW action wherever it came; removing it
        // leaves the home intent at index 0.
        Intent browser = Intent.ACTION_VIEW.equals(started.get(0).getAction()) ? started.get(0) : started.get(1);
        assertEquals("https://www.example.com/china-offer", browser.getDataString());
        started.remove(browser);
        assertEquals(HomeActivity_.class.getName(), started.get(0).getComponent().getClassName());
    }

    @Test
    public void advertShowsAgainOnlyWhenTheAppComesBackAfterBeingAway() throws Exception {
        storeCountry("united_kingdom");
        storeAdvert("");
        ActivityController<HomeActivity_> controller = Robolectric.buildActivity(HomeActivity_.class).setup();
        HomeActivity_ home = controller.get();
        // No splash on the first start, since storeCountry put the pause time an hour ahead.
        assertNull(shadowOf(home).getNextStartedActivity());

        controller.pause().resume();
        assertNull("a short break shows no advert", shadowOf(home).getNextStartedActivity());

        controller.pause();
        // The pause time is rewritten after pause() and before resume(), so resume sees an app
        // that was away for 10 s (10000 ms).
        preferences.lastTimeOnPauseCalled().put(Calendar.getInstance().getTimeInMillis() - 10000);
        controller.resume();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SplashScreenActivity_.class.getName(), intent.getComponent().getClassName());

        final SplashScreenActivity_ splash = Robolectric.buildActivity(SplashScreenActivity_.class, intent).setup().get();
        final View advert = splash.findViewById(R.id.splashScreenAdvert);
        waitFor(() -> advert.getVisibility() == View.VISIBLE);
        waitFor(splash::isFinishing);
        // The advert splash finishes without starting anything, so the home below it comes back.
        assertNull("the advert alone goes back to the screen below", shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void homeTilesOpenTheirSectionsAndBackTwiceLeaves() throws Exception {
        storeCountry("united_kingdom");
        final HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        final TextView shopping = home.findViewById(R.id.home_btnShoppingText2);
        // The shopping label appearing means the home item has loaded; a home with shopping uses
        // layout 2, hence the checks below.
        waitFor(() -> "E-Shopping".contentEquals(shopping.getText()));
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_layout2).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.home_layout1).getVisibility());
        assertEquals("French Touch", ((TextView) home.findViewById(R.id.home_btnFrenchTouchText)).getText().toString());

        int[] tiles = {R.id.home_btnNews, R.id.home_btnPrivileges, R.id.home_btnTips1, R.id.home_btnTips2,
                R.id.home_btnTravelGuide, R.id.home_btnFrenchTouch, R.id.home_btnVideos2,
                R.id.home_btnGallery2, R.id.home_btnShopping2};
        Class<?>[] sections = {NewsGridActivity_.class, PrivilegeGridActivity_.class, TipsGridActivity_.class,
                TipsGridActivity_.class, TravelGuideActivity_.class, FrenchTouchActivity_.class,
                VideosGridActivity_.class, GalleryGridActivity_.class, ProductsGridActivity_.class};
        // tiles and sections are paired by index, and startedClass takes each start off the queue,
        // so every pass reads its own tile's start; both tips tiles lead to TipsGridActivity_.
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            assertEquals(sections[i].getName(), startedClass(home));
        }
        home.findViewById(R.id.home_btnParteners2).performClick();
        Intent sponsors = shadowOf(home).getNextStartedActivity();
        assertEquals(PartnersGridActivity_.class.getName(), sponsors.getComponent().getClassName());
        // The partners tile of layout 2 passes selectedCategory "sponsor"; the layout 1 test
        // expects none.
        assertEquals("sponsor", sponsors.getStringExtra("selectedCategory"));

        home.onBackPressed();
        // A first back only shows the toast and leaves the activity running; the second one
        // finishes it.
        assertEquals(home.getString(R.string.back_button), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** A stored home item without shopping, so of layout one, whose apps' image is missing on the server. */
    private void storeHomeOfLayoutOne() {
        String image = apiUrl.replace("cms/", "images/news.png");
        // Empty shopping fields give layout 1, apps_image_1 names an image the server lacks, and
        // an empty partners image hides that tile; each quoted 'I' is later replaced by the news
        // image.
        String json = "{id:1,e_shopping_image:'',e_shopping_title:'',newsroom_image:'I',newsroom_title:'News',"
                + "privileges_image:'I',privileges_title:'',tips_image:'I',tips_title:'',french_touch_image:'I',"
                + "french_touch_title:'',apps_image_1:'" + apiUrl.replace("cms/", "images/missing.png") + "',"
                + "apps_image_2:'',apps_title_1:'',apps_title_2:'',"
                + "partners_image:'',partners_title:'',videos_image_1:'I',videos_image_2:'',videos_title_1:'',"
                + "videos_title_2:'',photos_image_1:'I',photos_image_2:'',photos_title_1:'Photos',photos_title_2:'',"
                + "france_travel_guide_image_1:'I',france_travel_guide_image_2:'',france_travel_guide_title_1:'',"
                + "france_travel_guide_title_2:''}";
        // Only the exact quoted 'I' is replaced, so the News and Photos titles are left as they
        // are.
        database.getRuntimeExceptionDao(HomeModel.class).create(new Gson().fromJson(json.replace("'I'", "'" + image + "'"), HomeModel.class));
    }

    @Test
    public void storedHomeItemWithoutShoppingGivesLayoutOne() throws Exception {
        storeCountry("united_kingdom");
        // A home refresh time of now goes with the stored item, and the activity is expected to
        // show that item.
        preferences.lastHomeRefresh().put(Calendar.getInstance().getTimeInMillis());
        storeHomeOfLayoutOne();

        final HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        final View layout1 = home.findViewById(R.id.home_layout1);
        waitFor(() -> layout1.getVisibility() == View.VISIBLE);
        // The missing image and the hidden partners' tile don't keep the progress bar.
        waitFor(() -> home.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals(View.GONE, home.findViewById(R.id.home_layout2).getVisibility());
        assertEquals("News", ((TextView) home.findViewById(R.id.home_btnNewsText)).getText().toString());
        assertEquals("Photos", ((TextView) home.findViewById(R.id.home_btnGalleryText1)).getText().toString());
        assertEquals("a tile without image is hidden", View.GONE,
                ((View) home.findViewById(R.id.home_btnParteners1).getParent()).getVisibility());

        home.findViewById(R.id.home_btnParteners1).performClick();
        Intent partners = shadowOf(home).getNextStartedActivity();
        assertEquals(PartnersGridActivity_.class.getName(), partners.getComponent().getClassName());
        // Unlike layout 2, the partners tile of layout 1 adds no selectedCategory extra.
        assertNull(partners.getStringExtra("selectedCategory"));
        home.findViewById(R.id.home_btnGallery1).performClick();
        assertEquals(GalleryGridActivity_.class.getName(), startedClass(home));
        home.findViewById(R.id.home_btnVideos1).performClick();
        assertEquals(VideosGridActivity_.class.getName(), startedClass(home));
    }

    @Test
    public void emptyResultsLeaveNoAdvertAndKeepTheCachedHome() throws Exception {
        storeCountry("united_kingdom");
        storeAdvert("");
        storeHomeOfLayoutOne();
        // emptyServer(0) is set before the splash is built, so the splash's downloads run under
        // it.
        emptyServer(0);
        final SplashScreenActivity_ splash = Robolectric.buildActivity(SplashScreenActivity_.class).setup().get();
        Intent next = nextStarted(splash, HomeActivity_.class);
        // The empty answer deletes the stored advert rather than keeping the old one.
        assertTrue(database.getRuntimeExceptionDao(AdvertisementsModel.class).queryForAll().isEmpty());

        final HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class, next).setup().get();
        // Waits for both a stored splash refresh time and the News label from the cached home
        // item.
        waitFor(() -> preferences.lastSplashRefresh().get() > 0 && "News".equals(text(home.getWindow().getDecorView(), R.id.home_btnNewsText)));
        // The home table still holds exactly one row, the cached one.
        assertEquals(1, database.getRuntimeExceptionDao(HomeModel.class).queryForAll().size());
    }

    @Test
    public void aSplashLeftOpensNothingUntilItComesBack() throws Exception {
        storeCountry("united_kingdom");
        preferences.lastSplashRefresh().put(Calendar.getInstance().getTimeInMillis());
        ActivityController<SplashScreenActivity_> controller = Robolectric.buildActivity(SplashScreenActivity_.class).setup();
        controller.pause();
        // While the splash is paused, a second of running starts nothing; only resume() lets it go
        // on to HomeActivity_.
        runFor(1000);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.resume();
        nextStarted(controller.get(), HomeActivity_.class);
    }

    @Test
    public void failedDownloadOpensNoNetworkWhichReturnsToSplashWhenServerAnswers() throws Exception {
        storeCountry("united_kingdom");
        serverDown();
        // Both serverDown and clearSingletons come before the splash is built, so its download
        // runs under them and fails.
        clearSingletons();
        final SplashScreenActivity_ splash = Robolectric.buildActivity(SplashScreenActivity_.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent noNetwork = shadowOf(splash).getNextStartedActivity();
        assertEquals(NoNetworkActivity_.class.getName(), noNetwork.getComponent().getClassName());
        // The splash must start NoNetworkActivity_ and then finish.
        waitFor(splash::isFinishing);

        System.setProperty("api.url", apiUrl);
        // After api.url is restored, clearSingletons runs again, and the no-network screen is then
        // expected to reach the server and start the splash.
        clearSingletons();
        final NoNetworkActivity_ waiting = Robolectric.buildActivity(NoNetworkActivity_.class, noNetwork).setup().get();
        waitFor(() -> shadowOf(waiting).peekNextStartedActivity() != null);
        assertEquals(SplashScreenActivity_.class.getName(), startedClass(waiting));
        waitFor(waiting::isFinishing);
    }

    @Test
    public void languageChangeEmptiesContentAndStartsAgainFromSplash() throws Exception {
        storeCountry("united_kingdom");
        // Unlike the other tests, this home is given window focus after setup.
        final HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().windowFocusChanged(true).get();
        waitFor(() -> preferences.lastHomeRefresh().get() > 0);
        assertEquals(1, database.getRuntimeExceptionDao(HomeModel.class).queryForAll().size());

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        // The broadcast goes through the application and is delivered when the main looper idles,
        // so the checks below come after it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(database.getRuntimeExceptionDao(HomeModel.class).queryForAll().isEmpty());
        // The locale change must empty the home table and reset lastHomeRefresh to 0, so the next
        // home start downloads again.
        assertEquals(0L, (long) preferences.lastHomeRefresh().get());
        assertEquals(SplashScreenActivity_.class.getName(), startedClass(home));
        assertTrue(home.isFinishing());
    }
}
