/*
 * Tests the side menu's settings on the default phone layout and, through the Config qualifiers,
 * on a wide landscape layout: the mail intent, the account views and a change of country. setUp
 * stores a country and an advert, shortens the two advertisement timings, builds HomeActivity_,
 * waits until a home item is stored and opens the menu. restore puts the timings back, because
 * they are static fields and new values would otherwise carry into later tests. Both country tests
 * end in closeMessageAndCheckCountryApplied, which expects the app to drop its stored home
 * content, finish and start again from the splash. That splash must then have fetched the new
 * country's advert.
 */
package com.lansaza.amazingfrance;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.model.AdvertisementsModel;
import com.lansaza.amazingfrance.comm.model.HomeModel;
import com.lansaza.amazingfrance.comm.model.UserModel;
import com.lansaza.amazingfrance.menu.views.MViewPager;
import com.lansaza.amazingfrance.menu.views.MenuView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lansaza.amazingfrance.SplashAndHomeTest.database;
import static com.lansaza.amazingfrance.SplashAndHomeTest.preferences;
import static com.lansaza.amazingfrance.SplashAndHomeTest.startedClass;
import static com.lansaza.amazingfrance.SplashAndHomeTest.storeAdvert;
import static com.lansaza.amazingfrance.SplashAndHomeTest.storeCountry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings in the side menu: country, e-mail and account, on phone and tablet. */
public class SettingsTest extends AppTestBase {

    /**
     * The helper from SplashAndHomeTest.database(), used to seed the user and to check which home
     * and advert rows are stored.
     */
    private DatabaseHelper database;
    /**
     * Built afresh by setUp for each test; intents it starts are read back through its shadow.
     */
    private HomeActivity_ home;
    /**
     * The side menu inside home; every settings view is looked up from here.
     */
    private MenuView menu;

    @Before
    public void setUp() throws Exception {
        // Obtained before the country and advert are stored, so those stores come after the helper
        // has been made.
        database = database();
        storeCountry("united_kingdom");
        // The full country name is stored next to the country code; the tablet test expects it as
        // the selected-location label.
        preferences().edit().selectedCountryFull().put("United Kingdom").apply();
        storeAdvert("");
        // 300 and 1000 replace the 5000 and 40000 that restore puts back, so the app's
        // advertisement waits end within the test's polling.
        AmazingFranceActivity.ADVERTISEMENT_DURATION = 300;
        AmazingFranceActivity.ADVERTISEMENT_TIMEOUT = 1000;
        home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        // The menu is used only once at least one HomeModel row is stored, that is once the home
        // content has loaded.
        waitFor(() -> !database.getRuntimeExceptionDao(HomeModel.class).queryForAll().isEmpty());
        menu = home.findViewById(R.id.menu);
        // The menu button is tapped, and the tests carry on once MenuView's menuOut flag reads
        // false.
        home.findViewById(R.id.btnMenu).performClick();
        waitFor(() -> !menu.menuOut);
    }

    @After
    public void restore() {
        AmazingFranceActivity.ADVERTISEMENT_DURATION = 5000;
        AmazingFranceActivity.ADVERTISEMENT_TIMEOUT = 40000;
    }

    /**
     * A user row with id 7 is stored and the loggedIn preference is set to true; the tests then
     * expect the account views to show that user's first and last name joined by a space.
     */
    private void logIn() {
        database.getRuntimeExceptionDao(UserModel.class).create(
                new Gson().fromJson("{id:7,firstname:'Anne',lastname:'Martin'}", UserModel.class));
        preferences().edit().loggedIn().put(true).apply();
    }

    private void openPhoneSettings() throws Exception {
        menu.findViewById(R.id.btn_settings).performClick();
        // The settings list is not there as soon as the button is clicked, so this waits until
        // listView can be found under layout_settings.
        waitFor(() -> menu.findViewById(R.id.layout_settings).findViewById(R.id.listView) != null);
    }

    /** The phone's settings list shows the panel of a row. */
    private View settingsPanel(int row, int panel) {
        ListView rows = menu.findViewById(R.id.layout_settings).findViewById(R.id.listView);
        // The row index is passed as both position and id with a null view; the panel is then
        // looked up in the whole menu, not in the list.
        rows.performItemClick(null, row, row);
        return menu.findViewById(panel);
    }

    private Intent mail() {
        // getNextStartedActivity removes the intent it returns, so each mail() call checks one tap
        // and the next call needs a new one.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        // The expected address comes from the string resource, so this check follows the resource.
        assertEquals("mailto:" + home.getString(R.string.tr_privileges_report_email_to), intent.getDataString());
        return intent;
    }

    /** Closing the message applies the country: content emptied, the app starts again from the splash. */
    private void closeMessageAndCheckCountryApplied() throws Exception {
        // Runs the main looper so the message raised by the country choice exists before
        // getLatestAlertDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.tr_please_choose_location_2), shadowOf(message).getMessage().toString());
        // The neutral button is the one that applies the chosen country.
        message.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 of either country list is expected to give china, stored both as a code and as a
        // full name.
        assertEquals("china", preferences().country().get());
        assertEquals("China", preferences().selectedCountryFull().get());
        assertTrue(database.getRuntimeExceptionDao(HomeModel.class).queryForAll().isEmpty());
        // The home activity must finish and start SplashScreenActivity_ in its place.
        assertTrue(home.isFinishing());
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SplashScreenActivity_.class.getName(), intent.getComponent().getClassName());

        // The splash is built from the very intent home started; it must go on to start
        // HomeActivity_ again.
        final SplashScreenActivity_ splash = Robolectric.buildActivity(SplashScreenActivity_.class, intent).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(HomeActivity_.class.getName(), startedClass(splash));
        // The first stored advert's landing link must be the new country's, so the splash fetched
        // the adverts again after the change.
        assertEquals("the advert of the new country", "https://www.example.com/china-offer",
                database.getRuntimeExceptionDao(AdvertisementsModel.class).queryForAll().get(0).getLandingPageLink());
    }

    @Test
    public void phoneSettingsSendMailGoBackAndChangeCountry() throws Exception {
        openPhoneSettings();
        MViewPager pages = menu.findViewById(R.id.settings_viewpager);
        // On the phone the settings sit in a view pager: page 0 holds the list, and picking a row
        // moves to page 1.
        assertEquals(View.VISIBLE, pages.getVisibility());
        View list = (View) menu.findViewById(R.id.layout_settings).findViewById(R.id.listView).getParent();
        assertEquals(home.getString(R.string.tr_share_settings),
                ((TextView) list.findViewById(R.id.text_c1_title)).getText().toString());

        // Row 2 opens the send panel on page 1.
        View send = settingsPanel(2, R.id.layout_settings_send);
        assertEquals(1, pages.getCurrentItem());
        assertEquals(View.VISIBLE, send.getVisibility());
        send.findViewById(R.id.btn_mail).performClick();
        assertEquals(home.getString(R.string.tr_you_can_send_discovery), mail().getStringExtra(Intent.EXTRA_SUBJECT));
        // checkActivities(true) makes a start with no matching activity throw, so the second tap
        // must catch it and show the toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        send.findViewById(R.id.btn_mail).performClick();
        assertEquals("No app to send e-mail is installed.", ShadowToast.getTextOfLatestToast());
        // Turned off again, so later starts in this test are recorded instead of failing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        send.findViewById(R.id.Imgbtn_back).performClick();
        assertEquals(0, pages.getCurrentItem());

        // Row 1 opens the settings panel, whose back button also returns to page 0.
        View settings = settingsPanel(1, R.id.layout_settings_settings);
        assertEquals("Settings", ((TextView) settings.findViewById(R.id.text_title)).getText().toString());
        settings.findViewById(R.id.Imgbtn_back).performClick();
        assertEquals(0, pages.getCurrentItem());

        // Row 3 opens the country chooser; picking row 0 starts the change that
        // closeMessageAndCheckCountryApplied follows to the splash.
        ListView countries = settingsPanel(3, R.id.layout_settings_choose).findViewById(R.id.list_country);
        countries.performItemClick(null, 0, 0);
        closeMessageAndCheckCountryApplied();
    }

    /** Android tells the views when the window shows; Robolectric leaves the window hidden. */
    private void windowShows() {
        // GONE is sent before VISIBLE so each view sees its window go from hidden to shown, not
        // just a second report of the same state.
        View window = home.getWindow().getDecorView();
        window.dispatchWindowVisibilityChanged(View.GONE);
        window.dispatchWindowVisibilityChanged(View.VISIBLE);
    }

    @Test
    public void phoneAccountPanelAsksForLoginThenShowsTheUser() throws Exception {
        openPhoneSettings();
        // Row 0 opens the account panel; windowShows makes it re-read the login state before the
        // checks.
        View account = settingsPanel(0, R.id.layout_account);
        windowShows();
        assertEquals(View.VISIBLE, account.getVisibility());
        assertEquals(View.VISIBLE, account.findViewById(R.id.btn_login).getVisibility());
        assertEquals(View.GONE, account.findViewById(R.id.user_account_info).getVisibility());
        // Logged out, the login button must start LoginActivity_.
        account.findViewById(R.id.btn_login).performClick();
        assertEquals(LoginActivity_.class.getName(), startedClass(home));

        logIn();
        // After logIn the activity is not rebuilt; showing the window again is what makes the same
        // panel hide the login button and show the user.
        windowShows();
        assertEquals(View.VISIBLE, account.getVisibility());
        assertEquals(View.GONE, account.findViewById(R.id.btn_login).getVisibility());
        View user = account.findViewById(R.id.user_account_info);
        assertEquals(View.VISIBLE, user.getVisibility());
        assertEquals("Anne Martin", ((TextView) user.findViewById(R.id.loginDisplayFullName)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void tabletSettingsSendMailAndChangeCountryThroughDialog() throws Exception {
        // With the wide landscape qualifiers the menu shows the settings in place; a tap on
        // layout_settings itself reveals user_settings.
        menu.findViewById(R.id.layout_settings).performClick();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.user_settings).getVisibility());
        assertEquals("United Kingdom", ((TextView) menu.findViewById(R.id.text_selected_location)).getText().toString());
        // The tablet's mail button must start the same mailto intent as the phone's.
        menu.findViewById(R.id.btn_send_email).performClick();
        mail();

        // OK with no country known: the message closes and the location stays.
        preferences().edit().selectedCountryFull().put("").apply();
        // The chooser is opened and confirmed with OK before any country is picked.
        menu.findViewById(R.id.btn_choose_location).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing that message with its neutral button must leave the country united_kingdom and
        // home not finishing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("united_kingdom", preferences().country().get());
        assertFalse(home.isFinishing());

        menu.findViewById(R.id.btn_choose_location).performClick();
        // The list is read from the dialog fetched earlier, so the test expects the chooser to
        // show that same Dialog instance again.
        ListView countries = dialog.findViewById(R.id.list_location);
        countries.performItemClick(null, 0, 0);
        dialog.findViewById(R.id.btn_ok).performClick();
        closeMessageAndCheckCountryApplied();
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void tabletAccountShowsUserWhenLoggedInAndLoginWhenNot() throws Exception {
        // Logged out, a tap on layout_account shows the not-logged-in view and hides the user's
        // details.
        menu.findViewById(R.id.layout_account).performClick();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.user_not_logged_in).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.user_account_info).getVisibility());

        logIn();
        // After logIn a second tap on layout_account must read the new state and show the user's
        // details.
        menu.findViewById(R.id.layout_account).performClick();
        assertEquals(View.GONE, menu.findViewById(R.id.user_not_logged_in).getVisibility());
        View user = menu.findViewById(R.id.user_account_info);
        assertEquals(View.VISIBLE, user.getVisibility());
        assertEquals("Anne Martin", ((TextView) user.findViewById(R.id.loginDisplayFullName)).getText().toString());
        // The user has no country: editing opens all the same.
        user.findViewById(R.id.loginDisplayEdit).performClick();
        // loginDisplayButtons2 becoming visible is what shows that the edit mode opened.
        assertEquals(View.VISIBLE, user.findViewById(R.id.loginDisplayButtons2).getVisibility());
    }
}
