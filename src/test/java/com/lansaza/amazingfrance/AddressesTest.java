/*
 * Tests an item's address screens under Robolectric. Before each test, it copies the travel
 * guides, news, French touch items, tips, products and partners from the content server into the
 * app's ORMLite database, then waits for the app's start to finish. After each test, it releases
 * the database helper. Each test follows the intents that taps start: from a detail widget to the
 * address list, and from a list row to the taxi card or the map. The private helpers find a pager
 * page's list, read its groups and cities in shown order, build map intents and count OSM markers.
 */
package com.lansaza.amazingfrance;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.lansaza.amazingfrance.comm.ActivityType;
import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.ResourceDownloader;
import com.lansaza.amazingfrance.comm.ResourceDownloader_;
import com.lansaza.amazingfrance.comm.model.FrenchTouchModel;
import com.lansaza.amazingfrance.comm.model.NewsModel;
import com.lansaza.amazingfrance.comm.model.PartnersModel;
import com.lansaza.amazingfrance.comm.model.ProductModel;
import com.lansaza.amazingfrance.comm.model.Result;
import com.lansaza.amazingfrance.comm.model.TipsModel;
import com.lansaza.amazingfrance.comm.model.TravelGuideModel;
import com.lansaza.amazingfrance.utils.SharedPreferences_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An item's addresses: the address widget's list (France and international, grouped by the
 * city's first letter), the taxi card and the map of the item's addresses.
 */
public class AddressesTest extends AppTestBase {

    /**
     * Set by storeItems and released by releaseDatabase. store writes every downloaded item
     * through it.
     */
    private DatabaseHelper database;

    /** The items stored as their grids store them, from the content server. */
    @Before
    public void storeItems() throws Exception {
        // The country is stored before the downloader and any screen are made, so they already
        // read a chosen country.
        new SharedPreferences_(RuntimeEnvironment.getApplication()).edit().country().put("china").apply();
        // getHelper counts one more user of the shared helper, and releaseHelper in
        // releaseDatabase balances it. Without the release, the count would carry into the next
        // test.
        database = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class);
        // The downloader's REST interface, aimed at the api.url that AppTestRunner sets. The calls
        // below run synchronously, so every item is stored before the wait.
        ResourceDownloader.JSonDataApi server = ResourceDownloader_.getInstance_(RuntimeEnvironment.getApplication())
                .getDataDownloader();
        store(TravelGuideModel.class, server.getTravelGuides("1"));
        store(NewsModel.class, server.getNews());
        store(FrenchTouchModel.class, server.getFrenchTouch());
        store(TipsModel.class, server.getTips());
        store(ProductModel.class, server.getProducts());
        store(PartnersModel.class, server.getPartners());
        // The addresses themselves come with the start of the app.
        waitFor(() -> AmazingFranceApplication.initializeComplete());
    }

    @After
    public void releaseDatabase() {
        OpenHelperManager.releaseHelper();
    }

    /**
     * createOrUpdate keys each row by its id, so an item already present is updated rather than
     * duplicated. An empty result stores nothing. A failing write throws an unchecked exception
     * from the RuntimeExceptionDao, which fails the test.
     */
    private <T> void store(Class<T> type, Result<T> result) throws Exception {
        for (T item : result.getResult()) {
            database.getRuntimeExceptionDao(type).createOrUpdate(item);
        }
    }

    @Test
    public void addressWidgetOpensTheListSplitIntoFranceAndInternationalByCityLetter() throws Exception {
        // The detail screen of travel guide 201, the item whose addresses the rest of the test
        // checks.
        TravelGuideDetailActivity_ detail = Robolectric.buildActivity(TravelGuideDetailActivity_.class,
                TravelGuideDetailActivity_.intent(RuntimeEnvironment.getApplication()).id(201).get()).setup().get();
        assertEquals("Addresses", text(detail.getWindow().getDecorView(), R.id.wigit_address_text));
        // Two taps before the app's start is done open the list once.
        AmazingFranceApplication.googleBlockedComplete = false;
        // With googleBlockedComplete false, these clicks can't open the list yet. Setting it to
        // true afterwards is what lets the held tap go through.
        detail.findViewById(R.id.wigit_address_panel).performClick();
        detail.findViewById(R.id.wigit_address_panel).performClick();
        AmazingFranceApplication.googleBlockedComplete = true;
        // nextStarted skips intents for other classes. runFor then gives a second, late start one
        // full second to appear, and the next assertion rules it out.
        Intent intent = nextStarted(detail, AddressActivity_.class);
        runFor(1000);
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals(View.GONE, detail.findViewById(R.id.loading).getVisibility());
        assertEquals("Hotel de la Place", intent.getStringExtra("title"));
        // The item's address ids, passed in the item's own order. The list, not the detail screen,
        // sorts them by country and city letter.
        assertArrayEquals(new String[] {"1", "3", "2", "6", "7"}, intent.getStringArrayExtra("addresses"));

        // The detail screen's intent is used unchanged, so the list gets its title and address ids
        // only through these extras.
        AddressActivity_ list = Robolectric.buildActivity(AddressActivity_.class, intent).setup().get();
        assertEquals("Hotel de la Place", text(list.getWindow().getDecorView(), R.id.activityTitle));
        ViewPager pager = list.findViewById(R.id.addressPager);
        assertEquals("France", pager.getAdapter().getPageTitle(0));
        assertEquals("International", pager.getAdapter().getPageTitle(1));
        // France: Paris, Bordeaux, Paris give B (Bordeaux) and P (both Paris addresses).
        assertEquals(Arrays.asList("B", "Bordeaux", "P", "Paris", "Paris"), shown(page(pager, 0)));
        // In International, Tokyo's group stays ahead of Shanghai's, so a change in how groups are
        // ordered fails here.
        assertEquals(Arrays.asList("T", "Tokyo", "S", "Shanghai"), shown(page(pager, 1)));
    }

    @Test
    public void taxiCardShowsTheTitleAddressAndPhone() throws Exception {
        // A list with only address 7, which is not in France. This leaves France empty and gives
        // International one row.
        AddressActivity_ list = Robolectric.buildActivity(AddressActivity_.class, AddressActivity_.intent(
                RuntimeEnvironment.getApplication()).addresses(new String[] {"7"}).title("Maison de Parfum")
                .activityType(ActivityType.FRENCH_TOUCH).modelId(304).get()).setup().get();
        ViewPager pager = list.findViewById(R.id.addressPager);
        // No address in France: its page says so.
        assertEquals(View.VISIBLE, ((View) page(pager, 0).getParent()).findViewById(R.id.addressNotAvailable).getVisibility());
        assertEquals(View.GONE, ((View) page(pager, 1).getParent()).findViewById(R.id.addressNotAvailable).getVisibility());
        // With no convert view or parent, the adapter inflates a fresh row outside the list. Its
        // taxi button works because the adapter wires the listener while building the row.
        View row = page(pager, 1).getExpandableListAdapter().getChildView(0, 0, false, null, null);
        row.findViewById(R.id.addressBtnTaxi).performClick();
        Intent intent = nextStarted(list, AddressTaxiActivity_.class);

        View taxi = Robolectric.buildActivity(AddressTaxiActivity_.class, intent).setup().get().getWindow().getDecorView();
        assertEquals("Maison de Parfum", text(taxi, R.id.activityTitle));
        assertEquals("Maison de Parfum", text(taxi, R.id.addressDisplayTitle));
        // The address text and phone come from the stored data of address 7, not from the intent,
        // which carries only ids and the title.
        assertEquals("5-7-2 Ginza, Chuo-ku", text(taxi, R.id.addressDisplayText));
        assertEquals("+81 3 6000 0007", text(taxi, R.id.addressDisplayPhone));
    }

    @Test
    public void addressMapShowsTheItemsAddressesOnOsmForEveryTypeWithTheWidget() throws Exception {
        AddressActivity_ list = Robolectric.buildActivity(AddressActivity_.class, AddressActivity_.intent(
                RuntimeEnvironment.getApplication()).addresses(new String[] {"1", "3", "2", "6", "7"})
                .title("Hotel de la Place").activityType(ActivityType.FRANCE_TRAVEL_GUIDE_REGIONAL).modelId(201).get())
                .setup().get();
        // Group 1 of the France page is P (see the first test), so this row is the first Paris
        // address.
        View row = page(list.findViewById(R.id.addressPager), 0).getExpandableListAdapter()
                .getChildView(1, 0, false, null, null);
        row.findViewById(R.id.addressBtnMap).performClick();
        // Five pins, one for each address handed to the list, not only the tapped one.
        assertOsmMap(nextStarted(list, AddressMapActivity_.class), "Hotel de la Place", 5);

        // map() gives every intent the same title, "Title", so each expected popup title here
        // shows that the popup reads the title from the model found by type and id.
        assertOsmMap(map(ActivityType.NEWS_MAGAZINE, 101), "Paris Fashion Week", 1);
        assertOsmMap(map(ActivityType.FRANCE_TRAVEL_GUIDE_REGIONAL, 202), "Maison du Chocolat", 1);
        assertOsmMap(map(ActivityType.FRENCH_TOUCH, 301), "Boutique Rive Gauche", 1);
        assertOsmMap(map(ActivityType.TIPS, 601), "Taking the metro", 1);
        assertOsmMap(map(ActivityType.PRODUCTS, 701), "Silk scarf", 1);
        assertOsmMap(map(ActivityType.PARTNERS, 802), "Hotel de la Place", 1);
    }

    @Test
    public void addressMapShowsTheItemsAddressesOnGoogle() throws Exception {
        // With googleBlocked false, the map screen uses its Google map fragment. googleMap reads
        // that fragment instead of the OSM view.
        AmazingFranceApplication.googleBlocked = false;
        ViewGroup map = googleMap(map(ActivityType.TIPS, 601));
        assertEquals("Taking the metro", text(map, R.id.grid_txtHead));
        // The popup's address line for tip 601.
        assertEquals("12 rue du Faubourg Saint-Honore", text(map, R.id.addressDisplayText));

        // An address without coordinates gets no pin, and the map stays as it was.
        assertEquals(0, googleMap(map(ActivityType.NEWS_MAGAZINE, 103)).getChildCount());
    }

    /** What an address row's map button starts. */
    private static Intent map(ActivityType type, int modelId) {
        // addressId is always 1 and the title always "Title". Only the type and model id vary
        // between calls.
        return AddressMapActivity_.intent(RuntimeEnvironment.getApplication()).title("Title").activityType(type)
                .modelId(modelId).addressId(1).get();
    }

    /** The map shows a pin on each address, and the popup of the item. */
    private static void assertOsmMap(Intent intent, String title, int pins) {
        // setup runs the activity through create, start and resume, so its overlays and popup are
        // in place when they are read.
        AddressMapActivity_ activity = Robolectric.buildActivity(AddressMapActivity_.class, intent).setup().get();
        MapView map = activity.findViewById(R.id.osmMapView);
        int markers = 0;
        // Only Marker overlays count as pins. Other overlays on the map are passed over.
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Marker) {
                markers++;
            }
        }
        assertEquals(pins, markers);
        // The popup is looked up inside the map view itself, by frameLayout.
        View popup = map.findViewById(R.id.frameLayout);
        assertEquals(title, text(popup, R.id.grid_txtHead));
    }

    /** The view of the Google map, once ready, on the map screen the intent opens. */
    private static ViewGroup googleMap(Intent intent) {
        AddressMapActivity_ activity = Robolectric.buildActivity(AddressMapActivity_.class, intent).setup().get();
        // Idling the main looper runs the posted work, so the map's ready callback has finished
        // before the fragment's view is read.
        shadowOf(getMainLooper()).idle();
        return (ViewGroup) activity.getFragmentManager().findFragmentById(R.id.googleMap).getView();
    }

    /** The list of the page at that position: the pager adds its pages in their order. */
    private static ExpandableListView page(ViewPager pager, int position) {
        // The pager holds only the pages it has made. A child without the list is skipped, so the
        // position counts lists only. A page not yet made throws IndexOutOfBoundsException.
        List<View> lists = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View list = pager.getChildAt(i).findViewById(R.id.addressExpandableLsit);
            if (list != null) {
                lists.add(list);
            }
        }
        return (ExpandableListView) lists.get(position);
    }

    /** The group letters and the cities under them, in the order the list shows them. */
    private static List<String> shown(ExpandableListView list) {
        // Builds a flat list with each group's letter first, then its children's titles. For the
        // France page, that gives B, Bordeaux, P, Paris, Paris.
        List<String> shown = new ArrayList<>();
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int group = 0; group < adapter.getGroupCount(); group++) {
            // Every group must already be expanded, or the test fails before reading it.
            assertTrue(list.isGroupExpanded(group));
            // Group and child views are built fresh, with no convert view, so each reflects only
            // the adapter's data for that position.
            shown.add(text(adapter.getGroupView(group, true, null, list), R.id.expandable_list_header));
            for (int child = 0; child < adapter.getChildrenCount(group); child++) {
                shown.add(text(adapter.getChildView(group, child, false, null, list), R.id.addressDisplayTitle));
            }
        }
        return shown;
    }
}
