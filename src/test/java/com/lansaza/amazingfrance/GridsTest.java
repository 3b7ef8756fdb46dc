/*
 * Drives the app's grid screens under Robolectric and checks what each one shows and which screen
 * a tap starts. A test starts a screen with start, waits in grid until the cells container is
 * visible, and reads the laid-out cells as text with cells. It then clicks cells, the category
 * strip, the title pull-down or the map buttons, and checks the next started Intent through
 * started. The @Before step writes the preferences every screen reads when it starts, so it has to
 * run before any activity is built. Some tests set the static AmazingFranceApplication flags
 * googleBlocked and googleBlockedComplete and wait on them, so the tests share that state with the
 * code under test.
 */
package com.lansaza.amazingfrance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.lansaza.amazingfrance.comm.ActivityType;
import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.IGridData;
import com.lansaza.amazingfrance.comm.ResourceDownloader;
import com.lansaza.amazingfrance.comm.ResourceDownloader_;
import com.lansaza.amazingfrance.comm.model.FavoriteModel;
import com.lansaza.amazingfrance.comm.model.NewsModel;
import com.lansaza.amazingfrance.utils.SharedPreferences_;

import org.junit.Before;
import org.junit.Test;
import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The content grids: sync, featured tile and placeholder, category strip and sub-filters, title
 * pull-down, map, and what a tap on an item opens.
 */
public class GridsTest extends AppTestBase {

    /**
     * Made fresh for each test in storeCountry. Tests read it to check what a screen stored and
     * write to it to age the last news sync.
     */
    private SharedPreferences_ preferences;

    /** A country is stored and the app was not away, so no advert splash comes in between. */
    @Before
    public void storeCountry() {
        preferences = new SharedPreferences_(RuntimeEnvironment.getApplication());
        // The stored pause time is far past the current clock, so now minus it is negative. At
        // half of Long.MAX_VALUE it can still take an added time span without overflowing a long.
        preferences.edit().country().put("china").lastTimeOnPauseCalled().put(Long.MAX_VALUE / 2).apply();
    }

    /**
     * setup takes the activity through create, start, postCreate, resume and visible, so its views
     * exist and its start-up work has begun before the caller looks at it.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> type) {
        // A plain explicit Intent with no extras, for screens that need nothing passed in.
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The grid once its data is loaded and shown. */
    static RecyclerView grid(Activity activity) throws Exception {
        final View cells = activity.findViewById(R.id.gridCellsContainer);
        // waitFor holds the test until the container becomes visible, so cells read afterwards are
        // the loaded items rather than an empty list. The view is final so the lambda can capture
        // it.
        waitFor(() -> cells.getVisibility() == View.VISIBLE);
        return cells.findViewById(R.id.gridCells);
    }

    /**
     * The titles the grid shows from its top: "-" for a placeholder, "title (n)" for the featured
     * tile showing its first of n slides.
     */
    static List<String> cells(RecyclerView grid) {
        // Runs the main looper's pending tasks first, so adapter and layout updates posted after a
        // click or a filter change are applied before the children are read.
        shadowOf(getMainLooper()).idle();
        List<String> titles = new ArrayList<>();
        // Only the RecyclerView's attached children are visited, so the list is what is laid out
        // on screen, not everything in the adapter.
        for (int i = 0; i < grid.getChildCount(); i++) {
            ViewPager tile = grid.getChildAt(i).findViewById(R.id.featuredPager);
            TextView title = grid.getChildAt(i).findViewById(R.id.grid_txtHead);
            // A cell with no headline view counts as a placeholder. Example: a featured tile
            // titled Silk scarf whose pager adapter holds one page gives "Silk scarf (1)", and a
            // plain cell gives only its title.
            titles.add(title == null ? "-" : title.getText() + (tile == null ? "" : " (" + tile.getAdapter().getCount() + ")"));
        }
        return titles;
    }

    /** Taps the cell at that place on screen and gives the screen it opened. */
    static Intent tap(Activity activity, RecyclerView grid, int cell, Class<?> opened) {
        // cell is an index among the on-screen children, not an adapter position.
        grid.getChildAt(cell).performClick();
        return started(activity, opened);
    }

    static Intent started(Activity activity, Class<?> type) {
        // getNextStartedActivity takes the Intent out of the shadow's queue, so each start is
        // checked once and a second call sees the next start or null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The category strip's groups and the sub-filters of the open group, in their row. */
    static View strip(Activity activity, int place) {
        shadowOf(getMainLooper()).idle();
        // place counts the groups and the open group's sub-filters together in one row. In the
        // French Touch test place 1 is the Shopping group and place 2 is its first sub-filter.
        return ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.gridCategories)).getChildAt(0)).getChildAt(place);
    }

    @Test
    public void newsGridSyncsWhenStaleShowsTheFeaturedTileAndPlaceholderAndOpensAnItem() throws Exception {
        NewsGridActivity_ news = start(NewsGridActivity_.class);
        RecyclerView grid = grid(news);
        assertEquals("Newsroom", ((TextView) news.findViewById(R.id.activityTitle)).getText().toString());
        assertEquals(Arrays.asList("Paris Fashion Week (1)", "-", "Summer wine fairs", "New museum wing opens"), cells(grid));
        // The featured tile opens the news detail and passes its id in newsId, here 101.
        assertEquals(101, tap(news, grid, 0, NewsDetailActivity_.class).getIntExtra("newsId", 0));
        grid.getChildAt(1).performClick();
        // The placeholder starts nothing.
        assertNull(shadowOf(news).getNextStartedActivity());

        // Within two hours the stored items are shown as they are; after that they are synced again.
        RuntimeExceptionDao<NewsModel, Integer> dao = OpenHelperManager.getHelper(news, DatabaseHelper.class)
                .getRuntimeExceptionDao(NewsModel.class);
        // Removing 103 from the local table shows whether the next start reads the table or syncs.
        // While the data is fresh, the removed item stays gone.
        dao.deleteById(103);
        assertEquals(Arrays.asList("Paris Fashion Week (1)", "-", "Summer wine fairs"), cells(grid(start(NewsGridActivity_.class))));
        // Moves the last news sync three hours back (3 * 3600000 ms), past the two-hour limit, so
        // this start syncs again and item 103 returns, giving four cells.
        preferences.lastNews().put(Calendar.getInstance().getTimeInMillis() - 3 * 3600000);
        assertEquals(4, cells(grid(start(NewsGridActivity_.class))).size());
        // Balances the getHelper call above; OpenHelperManager counts the helper's users.
        OpenHelperManager.releaseHelper();
    }

    @Test
    public void productsStripFiltersThePlaceholderEndsTheFirstRowAndNoItemsIsSaid() throws Exception {
        ProductsGridActivity_ products = start(ProductsGridActivity_.class);
        RecyclerView grid = grid(products);
        // The featured tile comes first, then the placeholder, then the other three products.
        assertEquals(Arrays.asList("Silk scarf (1)", "-", "Rose face cream", "Grand cru box", "Lavender soap"), cells(grid));

        // Place 2 keeps the cream and the soap. The placeholder still takes the second place in
        // the filtered list.
        strip(products, 2).performClick();
        assertEquals(Arrays.asList("Rose face cream", "-", "Lavender soap"), cells(grid));
        // The picked category's label turns tr_red.
        assertEquals(products.getResources().getColor(R.color.tr_red),
                ((TextView) strip(products, 2).findViewById(R.id.cat_txtCategory)).getCurrentTextColor());

        // In the filtered list, cell 2 is Lavender soap, which opens product 704.
        assertEquals(704, tap(products, grid, 2, ProductsDetailActivity_.class).getIntExtra("itemId", 0));

        strip(products, 4).performClick();
        // A category with no products leaves the grid empty, and a toast says so.
        assertEquals(Arrays.asList(), cells(grid));
        assertEquals("No items found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void frenchTouchCityOpensItsGridWhoseStripSubFiltersAndPullDownWork() throws Exception {
        FrenchTouchActivity_ cities = start(FrenchTouchActivity_.class);
        // The city list is filled once the loading view is gone.
        waitFor(() -> cities.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals("French Touch in China", ((TextView) cities.findViewById(R.id.activityTitle)).getText().toString());
        ViewGroup list = cities.findViewById(R.id.frenchTouchExpandableList);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first child of each row holds its text. Letter header rows and city rows
            // alternate.
            rows.add(((TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        assertEquals(Arrays.asList("B", "Beijing", "S", "Shanghai"), rows);
        // Row 3 is Shanghai. Choosing it stores the city in preferences and finishes the list
        // screen.
        list.getChildAt(3).performClick();
        assertEquals("Shanghai", preferences.frenchTouchCity().get());
        assertTrue(cities.isFinishing());

        // The grid is started with the exact Intent the list screen sent, so it reads the extras
        // the list passed.
        FrenchTouchGridActivity_ shanghai = start(FrenchTouchGridActivity_.class, started(cities, FrenchTouchGridActivity_.class));
        RecyclerView grid = grid(shanghai);
        assertEquals("Shanghai", ((TextView) shanghai.findViewById(R.id.activityTitle)).getText().toString());
        assertEquals(Arrays.asList("Boutique Rive Gauche (2)", "Brasserie du Bund"), cells(grid));
        // The tile slides; a tap opens the slide shown.
        ((ViewPager) grid.getChildAt(0).findViewById(R.id.featuredPager)).setCurrentItem(1);
        // With the pager on its second slide, the tap opens that slide's item, 311, and not the
        // first slide's.
        assertEquals(311, tap(shanghai, grid, 0, FrenchTouchDetailActivity_.class).getIntExtra("id", 0));

        // Shopping, then its first sub-filter (products): its drop-down, then Beauty.
        strip(shanghai, 1).performClick();
        // With Shopping picked, only the featured tile is left.
        assertEquals(Arrays.asList("Boutique Rive Gauche (2)"), cells(grid));
        strip(shanghai, 2).performClick();
        assertEquals(View.VISIBLE, shanghai.findViewById(R.id.categorySubTitleDropDown).getVisibility());
        ListView dropDown = shanghai.findViewById(R.id.categorySubTitleDropDownList);
        // populateItems makes the ListView build its row views without a layout pass, so
        // getChildAt can reach row 4.
        shadowOf(dropDown).populateItems();
        assertEquals("Beauty", ((TextView) dropDown.getChildAt(4).findViewById(R.id.text)).getText().toString());
        // performItemClick takes the row view, its position and its id. Passing 4 for both picks
        // Beauty.
        dropDown.performItemClick(dropDown.getChildAt(4), 4, 4);
        // Picking a row hides the drop-down, filters the grid to the Beauty item and makes Beauty
        // the sub-filter's label.
        assertEquals(View.INVISIBLE, shanghai.findViewById(R.id.categorySubTitleDropDown).getVisibility());
        assertEquals(Arrays.asList("Maison Rose (1)"), cells(grid));
        assertEquals("Beauty", ((TextView) strip(shanghai, 2).findViewById(R.id.cat_txtCategory)).getText().toString());

        strip(shanghai, 7).performClick();
        // Place 7 matches nothing in Shanghai, so the grid empties and the toast appears, as on
        // the products screen.
        assertEquals(Arrays.asList(), cells(grid));
        assertEquals("No items found", ShadowToast.getTextOfLatestToast());

        shanghai.findViewById(R.id.activityTitle).performClick();
        // Tapping the title opens the city pull-down once the items are loaded.
        assertEquals(View.VISIBLE, shanghai.findViewById(R.id.activityTitleListContainer).getVisibility());
        ListView cityList = shanghai.findViewById(R.id.activityTitleList);
        shadowOf(cityList).populateItems();
        assertEquals("Beijing", ((TextView) cityList.getChildAt(1)).getText().toString());
        // Picking another city does not refilter this grid. It starts a new grid with the city
        // extra set to Beijing and finishes this one.
        cityList.performItemClick(cityList.getChildAt(1), 1, 1);
        assertEquals("Beijing", started(shanghai, FrenchTouchGridActivity_.class).getStringExtra("city"));
        assertTrue(shanghai.isFinishing());
    }

    @Test
    public void theTitleTappedBeforeTheItemsLoadDoesNothing() throws Exception {
        // The screen is started with its items not yet loaded, so the title tap comes before there
        // is anything to list.
        emptyServer(1000);
        NewsGridActivity_ news = start(NewsGridActivity_.class);
        news.findViewById(R.id.activityTitle).performClick();
        // The pull-down container stays INVISIBLE.
        assertEquals(View.INVISIBLE, news.findViewById(R.id.activityTitleListContainer).getVisibility());
    }

    @Test
    public void mapOnOsmShowsTheItemsWithAddressesAndAPopupOpensTheItem() throws Exception {
        NewsGridActivity_ news = start(NewsGridActivity_.class);
        grid(news);
        // Two taps before the app's start is done show the map once: back on the grid, it stays.
        waitFor(AmazingFranceApplication::initializeComplete);
        // With googleBlockedComplete cleared, the map button waits on it. Both taps arrive during
        // that wait.
        AmazingFranceApplication.googleBlockedComplete = false;
        news.findViewById(R.id.btnMap).performClick();
        news.findViewById(R.id.btnMap).performClick();
        // Setting the flag back lets the waiting taps through, and the map is opened once.
        AmazingFranceApplication.googleBlockedComplete = true;
        waitFor(() -> news.findViewById(R.id.gridMap).getVisibility() == View.VISIBLE);
        news.findViewById(R.id.btnGrid).performClick();
        // runFor gives a late second opening time to show up. The map staying GONE proves there
        // was only one.
        runFor(1000);
        assertEquals(View.GONE, news.findViewById(R.id.gridMap).getVisibility());

        news.findViewById(R.id.btnMap).performClick();
        waitFor(() -> news.findViewById(R.id.gridMap).getVisibility() == View.VISIBLE);
        // The map takes the place of the cells container.
        assertEquals(View.GONE, news.findViewById(R.id.gridCellsContainer).getVisibility());
        MapView map = news.findViewById(R.id.osmMapView);
        List<Marker> markers = markers(map);
        // Bordeaux and the featured item's Paris address; the museum's address has no position.
        assertEquals("3-102", markers.get(0).getSnippet());
        assertEquals("1-101", markers.get(1).getSnippet());
        assertEquals(2, markers.size());

        // Opening the info window inflates the popup inside the MapView, so findViewById on the
        // map reaches its views.
        markers.get(1).showInfoWindow();
        assertEquals("Paris Fashion Week", ((TextView) map.findViewById(R.id.grid_txtHead)).getText().toString());
        assertEquals("12 rue du Faubourg Saint-Honore", ((TextView) map.findViewById(R.id.addressDisplayText)).getText().toString());
        // The popup's frameLayout is the area whose click opens the item.
        map.findViewById(R.id.frameLayout).performClick();
        assertEquals(101, started(news, NewsDetailActivity_.class).getIntExtra("newsId", 0));

        news.findViewById(R.id.btnGrid).performClick();
        // The grid button brings the cells back and hides the map.
        assertEquals(View.VISIBLE, news.findViewById(R.id.gridCellsContainer).getVisibility());
        assertEquals(View.GONE, news.findViewById(R.id.gridMap).getVisibility());
    }

    /** The markers on the map, each with the snippet "address id-item id". */
    static List<Marker> markers(MapView map) {
        List<Marker> markers = new ArrayList<>();
        // Only Marker overlays are kept, in the order getOverlays returns them. Other overlays on
        // the map are skipped.
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            }
        }
        return markers;
    }

    @Test
    public void mapOnGoogleShowsTheFilteredItemWithItsPopupThatOpensIt() throws Exception {
        // Waits until the app's own blocked check is done before googleBlocked is changed, so the
        // check cannot reset it afterwards.
        waitFor(() -> AmazingFranceApplication.googleBlockedComplete);
        // With googleBlocked false, the map button shows the googleMap fragment instead of the
        // osmdroid view.
        AmazingFranceApplication.googleBlocked = false;
        NewsGridActivity_ news = start(NewsGridActivity_.class);
        RecyclerView grid = grid(news);
        // Place 3 leaves only the wine fairs item, followed by a placeholder.
        strip(news, 3).performClick();
        assertEquals(Arrays.asList("Summer wine fairs", "-"), cells(grid));
        news.findViewById(R.id.btnMap).performClick();
        waitFor(() -> news.findViewById(R.id.gridMap).getVisibility() == View.VISIBLE);
        // One more idle lets the fragment build its view and popup.
        shadowOf(getMainLooper()).idle();

        // A single item shows its popup at once.
        FrameLayout map = (FrameLayout) news.getFragmentManager().findFragmentById(R.id.googleMap).getView();
        assertEquals("Summer wine fairs", ((TextView) map.findViewById(R.id.grid_txtHead)).getText().toString());
        map.getChildAt(0).performClick();
        assertEquals(102, started(news, NewsDetailActivity_.class).getIntExtra("newsId", 0));
    }

    @Test
    public void videosPlayOnYoutubeWhenGoogleIsReachableElseOnYoukuElseAreNotAvailable() throws Exception {
        VideosGridActivity_ videos = start(VideosGridActivity_.class);
        RecyclerView grid = grid(videos);
        assertEquals(Arrays.asList("Backstage at the show (1)", "A day in Bordeaux", "Baking croissants"), cells(grid));
        // Cell 1 shows the play icon over its picture.
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.grid_image_play).getVisibility());

        // Two taps before the Google check is done open the video once.
        waitFor(() -> AmazingFranceApplication.googleBlockedComplete);
        // As in the map test, clearing the flag holds both taps until it is set again.
        AmazingFranceApplication.googleBlockedComplete = false;
        grid.getChildAt(0).performClick();
        grid.getChildAt(0).performClick();
        AmazingFranceApplication.googleBlockedComplete = true;
        // nextStarted takes the single player that was started. After running on, no second player
        // follows.
        nextStarted(videos, VideosDetailActivity_.class);
        runFor(1000);
        assertNull(shadowOf(videos).getNextStartedActivity());

        grid.getChildAt(0).performClick();
        waitFor(() -> shadowOf(videos).peekNextStartedActivity() != null);
        // With Google still counted as blocked here, the player gets the URL ending in ?youku.
        String youku = started(videos, VideosDetailActivity_.class).getStringExtra("url");
        assertTrue(youku, youku.endsWith("/images/video.png?youku"));

        // Only a YouTube video, and Google blocked.
        grid.getChildAt(1).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's message is the not_available_in_your_country string.
        assertEquals(videos.getString(R.string.not_available_in_your_country), shadowOf(dialog).getMessage().toString());

        // Unblocking Google makes the same cell start the player with its ?youtube URL.
        AmazingFranceApplication.googleBlocked = false;
        grid.getChildAt(0).performClick();
        waitFor(() -> shadowOf(videos).peekNextStartedActivity() != null);
        Intent youtube = started(videos, VideosDetailActivity_.class);
        // Starting the player with that Intent shows its WebView loads the url extra.
        VideosDetailActivity_ player = start(VideosDetailActivity_.class, youtube);
        assertTrue(shadowOf((android.webkit.WebView) player.findViewById(R.id.videoContent)).getLastLoadedUrl()
                .endsWith("/images/video.png?youtube"));
    }

    @Test
    public void partnersOpenTheirDetailOrTheirTravelGuideWhenItIsStored() throws Exception {
        PartnersGridActivity_ partners = start(PartnersGridActivity_.class);
        RecyclerView grid = grid(partners);
        assertEquals(Arrays.asList("Air Example", "Hotel de la Place", "Radio Example"), cells(grid));
        // Cell 0 opens its partner detail with partnerId 801.
        assertEquals(801, tap(partners, grid, 0, PartnersDetailActivity_.class).getIntExtra("partnerId", 0));
        // No subtitle: no text over the picture and nothing to open.
        assertEquals(View.GONE, grid.getChildAt(2).findViewById(R.id.grid_overlay).getVisibility());
        // This click starts nothing. The null check after the next click covers both taps.
        grid.getChildAt(2).performClick();
        // Linked to a travel guide not stored yet, then stored by its region's grid.
        grid.getChildAt(1).performClick();
        assertNull(shadowOf(partners).getNextStartedActivity());
        // Opening region 1's travel-guide grid stores its guides. After that, the same partner
        // cell opens guide 201.
        grid(start(TravelGuideRegionalGridActivity_.class,
                TravelGuideRegionalGridActivity_.intent(partners).regionId(1).get()));
        assertEquals(201, tap(partners, grid, 1, TravelGuideDetailActivity_.class).getIntExtra("id", 0));
    }

    @Test
    public void travelGuideTitlePullDownSwitchesTheRegion() throws Exception {
        TravelGuideRegionalGridActivity_ paris = start(TravelGuideRegionalGridActivity_.class,
                TravelGuideRegionalGridActivity_.intent(RuntimeEnvironment.getApplication()).regionId(1).get());
        grid(paris);
        paris.findViewById(R.id.activityTitle).performClick();
        ListView regions = paris.findViewById(R.id.activityTitleList);
        shadowOf(regions).populateItems();
        // The pull-down lists 13 regions.
        assertEquals(13, regions.getAdapter().getCount());
        assertEquals("Bordeaux", ((TextView) regions.getChildAt(1)).getText().toString());
        // Row 1, Bordeaux, starts a new regional grid with regionId 2 and finishes this one.
        regions.performItemClick(regions.getChildAt(1), 1, 1);
        assertEquals(2, started(paris, TravelGuideRegionalGridActivity_.class).getIntExtra("regionId", 0));
        assertTrue(paris.isFinishing());
    }

    @Test
    public void favoritesShowEveryKindFromTheTopAndOpenEachInItsOwnDetail() throws Exception {
        DatabaseHelper database = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class);
        ResourceDownloader.JSonDataApi server = ResourceDownloader_.getInstance_(RuntimeEnvironment.getApplication())
                .getDataDownloader();
        RuntimeExceptionDao<FavoriteModel, Integer> favorites = database.getRuntimeExceptionDao(FavoriteModel.class);
        // Each row pairs a list fetched through the downloader with the ActivityType its favorites
        // are saved under.
        Object[][] kinds = {{server.getNews().getResult(), ActivityType.NEWS_MAGAZINE},
                {server.getTravelGuides("1").getResult(), ActivityType.FRANCE_TRAVEL_GUIDE_REGIONAL},
                {server.getFrenchTouch().getResult(), ActivityType.FRENCH_TOUCH},
                {server.getGallery().getResult(), ActivityType.GALLERY},
                {server.getProducts().getResult(), ActivityType.PRODUCTS}};
        for (Object[] kind : kinds) {
            // Each item is stored in its own model table and marked as a favorite by its AF id and
            // kind, so the favorites grid can find it.
            for (Object item : (List<?>) kind[0]) {
                // The unchecked cast lets one loop create items of different model classes through
                // the same DAO call.
                database.getRuntimeExceptionDao((Class<Object>) item.getClass()).create(item);
                favorites.create(new FavoriteModel(((IGridData) item).getAFId(), (ActivityType) kind[1]));
            }
        }
        // Released before the screen starts, to balance the getHelper above.
        OpenHelperManager.releaseHelper();

        FavoritesGridActivity_ favorite = start(FavoritesGridActivity_.class);
        RecyclerView grid = grid(favorite);
        // With no strip filter, every kind is listed and the featured tile's pager holds five
        // slides.
        assertEquals(Arrays.asList("Paris Fashion Week (5)", "Summer wine fairs", "New museum wing opens",
                "Maison du Chocolat", "Le Petit Bistrot"), cells(grid));
        // Each cell opens its own kind's detail under that kind's extra key: newsId for news and
        // id for guides. French Touch adds cityName.
        assertEquals(102, tap(favorite, grid, 1, NewsDetailActivity_.class).getIntExtra("newsId", 0));
        assertEquals(202, tap(favorite, grid, 3, TravelGuideDetailActivity_.class).getIntExtra("id", 0));
        Intent frenchTouch = tap(favorite, grid, 4, FrenchTouchDetailActivity_.class);
        assertEquals(302, frenchTouch.getIntExtra("id", 0));
        assertEquals("Beijing", frenchTouch.getStringExtra("cityName"));

        // Place 3 of the strip keeps the gallery favorites and place 4 keeps the products, whose
        // featured tile comes first.
        strip(favorite, 3).performClick();
        assertEquals(Arrays.asList("Runway in the Tuileries", "Lavender fields", "A chef at work"), cells(grid));
        assertEquals(401, tap(favorite, grid, 0, GalleryDetailActivity_.class).getIntExtra("galleryId", 0));
        strip(favorite, 4).performClick();
        assertEquals("Silk scarf (1)", cells(grid).get(0));
        assertEquals(702, tap(favorite, grid, 1, ProductsDetailActivity_.class).getIntExtra("itemId", 0));

        // Their map, whose popup opens the favorite's own detail too.
        favorite.findViewById(R.id.btnMap).performClick();
        waitFor(() -> favorite.findViewById(R.id.gridMap).getVisibility() == View.VISIBLE);
        MapView map = favorite.findViewById(R.id.osmMapView);
        // The map follows the products filter and shows four markers. The third marker is Lavender
        // soap, and its popup opens product 704.
        assertEquals(4, markers(map).size());
        markers(map).get(2).showInfoWindow();
        assertEquals("Lavender soap", ((TextView) map.findViewById(R.id.grid_txtHead)).getText().toString());
        map.findViewById(R.id.frameLayout).performClick();
        assertEquals(704, started(favorite, ProductsDetailActivity_.class).getIntExtra("itemId", 0));
    }
}
