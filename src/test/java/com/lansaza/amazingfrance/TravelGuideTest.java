/*
 * Drives the travel guide screens under Robolectric. Each test starts from a returning user's home
 * screen, then builds the region picker, the region map or a region grid directly and checks what
 * it shows and which activity each tap starts. Setup zeroes the two static advertisement timings
 * on AmazingFranceActivity so the splash moves on at once, and teardown puts the saved values
 * back, because static fields would otherwise carry the zeros into later tests. Intents returned
 * by nextStarted carry the extras the tests assert on, and waitFor polls for results that loaded
 * data or a ready map bring later.
 */
package com.lansaza.amazingfrance;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.lansaza.amazingfrance.utils.SharedPreferences_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The travel guide: the region picker, the region map (OSM and Google) and an entry's detail.
 */
public class TravelGuideTest extends AppTestBase {

    /**
     * Holds the static advertisement timings as they were before the test, so restore() can put
     * them back.
     */
    private long advertisementDuration;
    private long advertisementTimeout;

    @Before
    public void startApp() throws Exception {
        advertisementDuration = AmazingFranceActivity.ADVERTISEMENT_DURATION;
        // A duration and timeout of 0 let the splash go on without an advertisement wait; each old
        // value is read before it is overwritten.
        AmazingFranceActivity.ADVERTISEMENT_DURATION = 0;
        advertisementTimeout = AmazingFranceActivity.ADVERTISEMENT_TIMEOUT;
        AmazingFranceActivity.ADVERTISEMENT_TIMEOUT = 0;
        // A returning user: the country is chosen, so the splash only downloads and opens home.
        new SharedPreferences_(RuntimeEnvironment.getApplication()).edit().country().put("china").apply();
        // With a country already stored, the splash's next started activity is expected to be
        // HomeActivity_.
        Activity splash = Robolectric.buildActivity(SplashScreenActivity_.class).setup().get();
        nextStarted(splash, HomeActivity_.class);
    }

    @After
    public void restore() {
        AmazingFranceActivity.ADVERTISEMENT_DURATION = advertisementDuration;
        AmazingFranceActivity.ADVERTISEMENT_TIMEOUT = advertisementTimeout;
    }

    @Test
    public void regionPickerShowsTheRegionsAndOpensARegionsGrid() throws Exception {
        final TravelGuideActivity_ picker = Robolectric.buildActivity(TravelGuideActivity_.class).setup().get();
        // The loading view must start VISIBLE and reach GONE once the regions are loaded; only
        // after that are the button images checked.
        final View loading = picker.findViewById(R.id.loading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        waitFor(() -> loading.getVisibility() == View.GONE);
        // The thirteen region buttons, each of which must be visible and have a drawable set.
        int[] buttons = {R.id.travel_btnParis, R.id.travel_btnBordeau, R.id.travel_btnRiviera, R.id.travel_btnChampagne,
                R.id.travel_btnNormandy, R.id.travel_btnLoire, R.id.travel_btnOverseas, R.id.travel_btnLyon,
                R.id.travel_btnAlps, R.id.travel_btnNorthWest, R.id.travel_btnNorthEast, R.id.travel_btnSouthEast,
                R.id.travel_btnSouthWest};
        for (int button : buttons) {
            ImageView image = picker.findViewById(button);
            assertEquals(View.VISIBLE, image.getVisibility());
            assertNotNull(image.getDrawable());
        }
        // Tapping South East must start the grid with regionId 12; the default of 0 in getIntExtra
        // makes a missing extra fail instead of matching.
        picker.findViewById(R.id.travel_btnSouthEast).performClick();
        Intent grid = nextStarted(picker, TravelGuideRegionalGridActivity_.class);
        assertEquals(12, grid.getIntExtra("regionId", 0));
    }

    @Test
    public void regionMapOnOsmShowsTheRegionsAndAPopupOpensTheGrid() throws Exception {
        final TravelGuideActivity_ picker = Robolectric.buildActivity(TravelGuideActivity_.class).setup().get();
        // homeMap on the picker finishes the picker, and the map activity is built from the intent
        // the picker started.
        picker.findViewById(R.id.homeMap).performClick();
        assertTrue(picker.isFinishing());
        final TravelGuideMapActivity_ mapActivity = Robolectric.buildActivity(TravelGuideMapActivity_.class,
                nextStarted(picker, TravelGuideMapActivity_.class)).setup().get();
        waitFor(() -> mapActivity.findViewById(R.id.osmMapViewFrame).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mapActivity.findViewById(R.id.googleMapFrame).getVisibility());
        MapView map = mapActivity.findViewById(R.id.osmMapView);
        // Only Marker overlays are counted, because the map can hold other overlays; there must be
        // one per region, 13 in all.
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            }
        }
        assertEquals(13, markers.size());

        // A tap on the third marker (the Riviera) opens its popup, whose picture opens region 3.
        markers.get(2).showInfoWindow();
        // The popup's single child opens the region of the marker's list index plus one: here
        // index 2 gives regionId 3, and in the Google test index 7 gives 8.
        FrameLayout popup = map.findViewById(R.id.frameLayout);
        assertEquals(1, popup.getChildCount());
        popup.getChildAt(0).performClick();
        assertEquals(3, nextStarted(mapActivity, TravelGuideRegionalGridActivity_.class).getIntExtra("regionId", 0));

        // The map's homeMap goes back to the picker and finishes the map activity.
        mapActivity.findViewById(R.id.homeMap).performClick();
        assertTrue(mapActivity.isFinishing());
        nextStarted(mapActivity, TravelGuideActivity_.class);
    }

    @Test
    public void regionMapOnGoogleShowsTheRegionsAndAPopupOpensTheGrid() throws Exception {
        // The test waits for the app's own check to complete before it forces googleBlocked to
        // false, so the map activity built next takes the Google path.
        waitFor(() -> AmazingFranceApplication.googleBlockedComplete);
        AmazingFranceApplication.googleBlocked = false;
        final TravelGuideMapActivity_ mapActivity = Robolectric.buildActivity(TravelGuideMapActivity_.class).setup().get();
        // map is set only once the Google map is ready, and the markers can't be read before that.
        waitFor(() -> mapActivity.map != null);
        assertEquals(View.VISIBLE, mapActivity.findViewById(R.id.googleMapFrame).getVisibility());
        assertEquals(View.GONE, mapActivity.findViewById(R.id.osmMapViewFrame).getVisibility());
        // The marker list is read through reflection from GoogleMap's declared field "markers".
        Field field = GoogleMap.class.getDeclaredField("markers");
        field.setAccessible(true);
        List<?> markers = (List<?>) field.get(mapActivity.map);
        assertEquals(13, markers.size());

        ((com.google.android.gms.maps.model.Marker) markers.get(7)).showInfoWindow();
        // The info window is found as the only child of the map fragment's view.
        FrameLayout mapView = (FrameLayout) mapActivity.getFragmentManager().findFragmentById(R.id.googleMap).getView();
        assertEquals(1, mapView.getChildCount());
        mapView.getChildAt(0).performClick();
        assertEquals(8, nextStarted(mapActivity, TravelGuideRegionalGridActivity_.class).getIntExtra("regionId", 0));
    }

    @Test
    public void entryDetailShowsItsTemplateAndWidgets() throws Exception {
        // Region 1's grid is built straight from its generated intent builder, without going
        // through the picker.
        final TravelGuideRegionalGridActivity_ grid = Robolectric.buildActivity(TravelGuideRegionalGridActivity_.class,
                TravelGuideRegionalGridActivity_.intent(RuntimeEnvironment.getApplication()).regionId(1).get()).setup().get();
        final RecyclerView cells = grid.findViewById(R.id.gridCells);
        // Region 1 shows two cells, and the second must open entry 202.
        waitFor(() -> cells.getChildCount() == 2);
        cells.getChildAt(1).performClick();
        Intent intent = nextStarted(grid, TravelGuideDetailActivity_.class);
        assertEquals(202, intent.getIntExtra("id", 0));

        TravelGuideDetailActivity_ detail = Robolectric.buildActivity(TravelGuideDetailActivity_.class, intent).setup().get();
        assertEquals("Paris", ((TextView) detail.findViewById(R.id.activityTitle)).getText().toString());
        assertEquals("Maison du Chocolat", ((TextView) detail.findViewById(R.id.view_details_txtHeader)).getText().toString());
        assertEquals("Address", ((TextView) detail.findViewById(R.id.wigit_address_text)).getText().toString());
        // The website widget starts ACTION_VIEW with the entry's URL; the e-mail widget starts
        // ACTION_SENDTO whose subject is the email_vendor string.
        detail.findViewById(R.id.wigit_www_panel).performClick();
        assertEquals("https://www.example.com/guide202",
                nextStarted(detail, Intent.ACTION_VIEW).getDataString());
        detail.findViewById(R.id.wigit_email_panel).performClick();
        Intent email = nextStarted(detail, Intent.ACTION_SENDTO);
        assertEquals("mailto:guide202@example.com", email.getDataString());
        assertEquals(detail.getString(R.string.email_vendor), email.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
