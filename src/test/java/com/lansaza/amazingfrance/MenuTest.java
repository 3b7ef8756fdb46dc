/*
 * Drives the side menu on the home screen under Robolectric, in the default phone layout and in a
 * landscape tablet configuration. Before each test, SplashAndHomeTest's helpers prepare the
 * database and store a country and a navigation advert. openMenu builds HomeActivity_ once per
 * test, taps the menu button and waits for menuOut to turn false; waitClosed waits for it to turn
 * true again. Picking rows moves the menu's view pager from first-level categories to their
 * sub-categories. The tests check the Intent the home screen started and its extras, or what the
 * menu shows.
 */
package com.lansaza.amazingfrance;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lansaza.amazingfrance.comm.ActivityType;
import com.lansaza.amazingfrance.comm.DataCategory;
import com.lansaza.amazingfrance.comm.ResourceDownloader_;
import com.lansaza.amazingfrance.comm.model.AboutModel;
import com.lansaza.amazingfrance.comm.model.TravelGuideRegionModel;
import com.lansaza.amazingfrance.menu.DTO.DTOMC1;
import com.lansaza.amazingfrance.menu.DTO.DTOMC2;
import com.lansaza.amazingfrance.menu.adapter.MenuFavoritesListAdapter;
import com.lansaza.amazingfrance.menu.views.MViewPager;
import com.lansaza.amazingfrance.menu.views.MenuView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.lansaza.amazingfrance.SplashAndHomeTest.database;
import static com.lansaza.amazingfrance.SplashAndHomeTest.preferences;
import static com.lansaza.amazingfrance.SplashAndHomeTest.startedClass;
import static com.lansaza.amazingfrance.SplashAndHomeTest.storeAdvert;
import static com.lansaza.amazingfrance.SplashAndHomeTest.storeCountry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The side menu on phone and tablet. */
public class MenuTest extends AppTestBase {

    /**
     * Built by the first openMenu call and kept for the rest of the test, so reopening the menu
     * reuses the same screen.
     */
    private HomeActivity_ home;
    private MenuView menu;

    @Before
    public void setUp() {
        database();
        // The French Touch row's title shows this country as UK.
        storeCountry("united_kingdom");
        // The URL the tablet test expects the advert button to open.
        storeAdvert("https://www.example.com/navigation");
    }

    private void openMenu() throws Exception {
        if (home == null) {
            home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
            menu = home.findViewById(R.id.menu);
        }
        home.findViewById(R.id.btnMenu).performClick();
        // menuOut turns false once the menu is out. Waiting on it, instead of checking at once,
        // lets the opening finish before the visibility check.
        waitFor(() -> !menu.menuOut);
        assertEquals(View.VISIBLE, menu.getVisibility());
    }

    private void waitClosed() throws Exception {
        waitFor(() -> menu.menuOut);
        assertEquals(View.INVISIBLE, menu.getVisibility());
    }

    private void swipeLeft(float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP 40 px further left, 50 ms apart, make one short leftward move. The test
        // relies on it closing the menu.
        menu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x - 40, y, 0));
    }

    /** Picks a first-level category on the phone menu. */
    private void pickCategory(int position) {
        ListView categories = menu.findViewById(R.id.listView);
        // No row view is passed; the position is used as both position and id.
        categories.performItemClick(null, position, position);
    }

    private static void clickRow(ListView list, int position, int id) {
        // Has the adapter build a fresh row that is not attached to the list, then clicks the
        // child with that id. The row's own listener runs without laying the list out.
        list.getAdapter().getView(position, null, list).findViewById(id).performClick();
    }

    private static void clickChild(ExpandableListView list, int group, int child) {
        // The same approach for an expandable list: the adapter builds the child row and its
        // layout_parent is clicked.
        list.getExpandableListAdapter().getChildView(group, child, false, null, list)
                .findViewById(R.id.layout_parent).performClick();
    }

    private Intent nextStarted() {
        // Takes the next started Intent out of the queue, so each call sees a later start.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void phoneMenuOpensAndClosesByButtonSwipeAndBack() throws Exception {
        openMenu();
        // The menu's own close button.
        menu.findViewById(R.id.Imgbtn_menu).performClick();
        waitClosed();

        openMenu();
        // The move goes from x 200 to x 160 at a height of 20.
        swipeLeft(200, 20);
        waitClosed();

        openMenu();
        home.onBackPressed();
        waitClosed();
        assertNull("back only closed the menu", ShadowToast.getLatestToast());
        assertFalse(home.isFinishing());
    }

    @Test
    public void phoneCategoriesOpenSubCategoryGridsAndFavoritesAskForLogin() throws Exception {
        openMenu();
        ListView categories = menu.findViewById(R.id.listView);
        // Eleven first-level rows. Row 3 is named after the stored country.
        assertEquals(11, categories.getAdapter().getCount());
        assertEquals("FRENCH TOUCH IN THE UK", ((TextView) categories.getAdapter().getView(3, null, categories)
                .findViewById(R.id.text_title)).getText().toString());
        MViewPager pager = menu.findViewById(R.id.viewpager);
        // Each sub-category row passes the string at its own index as selectedCategory: row 2 of
        // the news list sends fashion[2].
        String[] fashion = home.getResources().getStringArray(R.array.categories_fashion_json);

        // Row 1 moves the pager to page 1, the news sub-categories.
        pickCategory(1);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("NEWSROOM", ((TextView) menu.findViewById(R.id.text_c2_title)).getText().toString());
        ListView subCategories = menu.findViewById(R.id.list_default);
        assertEquals(View.VISIBLE, subCategories.getVisibility());
        clickRow(subCategories, 2, R.id.text_title);
        Intent news = nextStarted();
        assertEquals(NewsGridActivity_.class.getName(), news.getComponent().getClassName());
        assertEquals(fashion[2], news.getStringExtra("selectedCategory"));

        menu.findViewById(R.id.Imgbtn_back).performClick();
        assertEquals(0, pager.getCurrentItem());
        // Row 7 fills the same list_default view with product sub-categories, so subCategories
        // still points at it.
        pickCategory(7);
        clickRow(subCategories, 1, R.id.text_title);
        Intent products = nextStarted();
        assertEquals(ProductsGridActivity_.class.getName(), products.getComponent().getClassName());
        assertEquals(fashion[1], products.getStringExtra("selectedCategory"));

        pickCategory(0);
        // Favorites shows the login prompt in place of its contents while nobody is logged in.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.user_not_logged_in).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.layout_all_contents).getVisibility());
        menu.findViewById(R.id.btnLogin).performClick();
        assertEquals(LoginActivity_.class.getName(), startedClass(home));
    }

    @Test
    public void travelGuideListsRegionsAndFrenchTouchListsCities() throws Exception {
        for (TravelGuideRegionModel region : ResourceDownloader_.getInstance_(RuntimeEnvironment.getApplication())
                .getDataDownloader().getTravelGuideCover().getResult().get(0).parseIntoRegions()) {
            // The regions parsed from the cover are stored first; the travel guide list then has
            // 13 groups.
            database().getRuntimeExceptionDao(TravelGuideRegionModel.class).create(region);
        }
        openMenu();
        String[] shoppingJson = home.getResources().getStringArray(R.array.categories_shopping_json);

        pickCategory(2);
        ExpandableListView regions = menu.findViewById(R.id.list_travel_guide);
        assertEquals(View.VISIBLE, regions.getVisibility());
        assertEquals(13, regions.getExpandableListAdapter().getGroupCount());
        assertEquals("Bordeaux", regions.getExpandableListAdapter().getGroup(1));
        // Child 2 of group 1, Bordeaux, starts its regional grid with regionId 2 and
        // shoppingJson[2].
        clickChild(regions, 1, 2);
        Intent regional = nextStarted();
        assertEquals(TravelGuideRegionalGridActivity_.class.getName(), regional.getComponent().getClassName());
        assertEquals(shoppingJson[2], regional.getStringExtra("selectedCategory"));
        assertEquals(2, regional.getIntExtra("regionId", 0));

        menu.findViewById(R.id.Imgbtn_back).performClick();
        pickCategory(3);
        final ExpandableListView cities = menu.findViewById(R.id.list_french_touch);
        assertEquals(View.VISIBLE, cities.getVisibility());
        // The city groups arrive after the list is shown, so the test waits for the first one.
        waitFor(() -> cities.getExpandableListAdapter().getGroupCount() > 0);
        assertEquals("London", cities.getExpandableListAdapter().getGroup(0));
        // Child 3 under London sends shoppingJson[3] and the city name.
        clickChild(cities, 0, 3);
        Intent city = nextStarted();
        assertEquals(FrenchTouchGridActivity_.class.getName(), city.getComponent().getClassName());
        assertEquals(shoppingJson[3], city.getStringExtra("selectedCategory"));
        assertEquals("London", city.getStringExtra("city"));
    }

    @Test
    public void frenchTouchWithNoCitiesOnTheServerTriesOnceAndShowsNone() throws Exception {
        emptyServer(0);
        openMenu();
        pickCategory(3);
        final ExpandableListView cities = menu.findViewById(R.id.list_french_touch);
        // A positive lastFrenchTouch shows a fetch was made, and the loading view being GONE shows
        // it ended. The list then has no groups.
        waitFor(() -> preferences().lastFrenchTouch().get() > 0
                && home.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals(0, cities.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void favoritesListShowsTheChosenEntryAndTakesBackThePlaceholderRow() {
        Context app = RuntimeEnvironment.getApplication();
        ArrayList<DTOMC1> entries = new ArrayList<>();
        // Two entries, favorites and news, each filled with that type's DataCategory list.
        for (ActivityType type : new ActivityType[] {ActivityType.MY_FAVORITES, ActivityType.NEWS_MAGAZINE}) {
            DTOMC1 entry = new DTOMC1(type.name(), type.name());
            for (DataCategory category : DataCategory.getCategories(app, type)) {
                entry.c2Item.add(new DTOMC2(category));
            }
            entries.add(entry);
        }
        MenuFavoritesListAdapter adapter = new MenuFavoritesListAdapter(app, entries, preferences());
        ListView list = new ListView(app);
        // While logged out, row 0 is a placeholder with a login button.
        View placeholder = adapter.getView(0, null, list);
        assertEquals(View.VISIBLE, placeholder.findViewById(R.id.btnLogin).getVisibility());

        preferences().loggedIn().put(true);
        // After login, with entry 1 chosen, the adapter counts that entry's sub-categories.
        adapter.setShowPosition(1);
        assertEquals(entries.get(1).c2Item.size(), adapter.getCount());
        // Passing the placeholder as the recycled view shows the adapter turns it back into a
        // normal row with row 1's name.
        assertEquals(entries.get(1).c2Item.get(1).getDisplayName(),
                text(adapter.getView(1, placeholder, list), R.id.text_title));
    }

    @Test
    public void aboutShowsItsPages() throws Exception {
        // One about model is stored so the about list has content.
        database().getRuntimeExceptionDao(AboutModel.class).create(
                ResourceDownloader_.getInstance_(RuntimeEnvironment.getApplication())
                        .getDataDownloader().getAboutModel().getResult().get(0));
        openMenu();
        pickCategory(10);
        final ExpandableListView about = menu.findViewById(R.id.list_about);
        // The adapter is set only after the list is shown, so the test waits for it.
        waitFor(() -> about.getExpandableListAdapter() != null);
        ExpandableListAdapter pages = about.getExpandableListAdapter();
        String[] titles = home.getResources().getStringArray(R.array.categories_about);
        assertEquals(titles.length, pages.getGroupCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], pages.getGroup(i));
        }
        // The first page starts expanded.
        assertTrue(about.isGroupExpanded(0));
        assertTrue(((TextView) pages.getChildView(0, 0, true, null, about).findViewById(R.id.content))
                .getText().toString().startsWith("News, travel guides"));
        about.expandGroup(4);
        // Expanding page 4 collapses page 0.
        assertFalse("one page is open at a time", about.isGroupExpanded(0));
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void tabletMenuOpensClosesOpensGridsAndShowsNavigationAdvert() throws Exception {
        openMenu();
        assertEquals("favorites open first and ask for login", View.VISIBLE,
                menu.findViewById(R.id.user_not_logged_in).getVisibility());
        ListView categories = menu.findViewById(R.id.category1_list);
        // On the tablet the first-level list is category1_list, and row 6 lists the video
        // sub-categories.
        categories.performItemClick(null, 6, 6);
        ListView subCategories = menu.findViewById(R.id.list_default);
        assertEquals(View.VISIBLE, subCategories.getVisibility());
        clickRow(subCategories, 0, R.id.text_title);
        assertEquals(VideosGridActivity_.class.getName(), startedClass(home));

        final ImageButton advert = menu.findViewById(R.id.btn_advertise);
        // Waits until the advert image has been set on the button.
        waitFor(() -> advert.getDrawable() != null);
        advert.performClick();
        Intent browser = nextStarted();
        // The advert opens its stored URL in an ACTION_VIEW Intent.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/navigation", browser.getDataString());

        // On the tablet, the menu button also closes the menu.
        menu.findViewById(R.id.btnMenu).performClick();
        waitClosed();
        openMenu();
        home.onBackPressed();
        waitClosed();
    }
}
