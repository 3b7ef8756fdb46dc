/*
 * Tests a first launch from the splash screen with no country stored. The country dialog can't be
 * dismissed by back, and OK with nothing picked brings the dialog back. Picking list position 6
 * stores entry 6 of country_names_json. The splash then starts the home screen, with
 * advertisements, thirteen regions and one about entry already in the database, and home loads its
 * button labels.
 */
package com.lansaza.amazingfrance;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.model.AboutModel;
import com.lansaza.amazingfrance.comm.model.AdvertisementsModel;
import com.lansaza.amazingfrance.comm.model.TravelGuideRegionModel;
import com.lansaza.amazingfrance.utils.SharedPreferences_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FirstLaunchTest extends AppTestBase {

	@Test
	public void firstLaunchAsksCountryStoresLaunchDataAndOpensHome() throws Exception {
		final SplashScreenActivity_ splash = Robolectric.buildActivity(SplashScreenActivity_.class).setup().get();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		final Dialog first = ShadowDialog.getLatestDialog();
		// Back must leave the dialog showing.
		first.onBackPressed();
		assertTrue("the country dialog can't be dismissed", first.isShowing());
		first.findViewById(R.id.btn_ok).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue("OK with no country picked asks again", dialog.findViewById(R.id.list_location) != null);

		ListView list = dialog.findViewById(R.id.list_location);
		// Builds row 6 through the adapter and clicks it, as a tap on the seventh country would.
		list.performItemClick(list.getAdapter().getView(6, null, list), 6, 6);
		dialog.findViewById(R.id.btn_ok).performClick();

		SharedPreferences_ preferences = new SharedPreferences_(RuntimeEnvironment.getApplication());
		assertEquals(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.country_names_json)[6],
				preferences.country().get());

		// peek waits without taking the intent, so getNextStartedActivity then takes exactly that
		// one.
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent home = shadowOf(splash).getNextStartedActivity();
		assertEquals(HomeActivity_.class.getName(), home.getComponent().getClassName());
		// A new helper on the same database file sees what the splash stored during the launch.
		DatabaseHelper database = new DatabaseHelper(RuntimeEnvironment.getApplication());
		assertFalse(database.getRuntimeExceptionDao(AdvertisementsModel.class).queryForAll().isEmpty());
		assertEquals(13, database.getRuntimeExceptionDao(TravelGuideRegionModel.class).queryForAll().size());
		assertEquals(1, database.getRuntimeExceptionDao(AboutModel.class).queryForAll().size());

		final HomeActivity_ homeActivity = Robolectric.buildActivity(HomeActivity_.class, home).setup().get();
		// The label comes from loaded data, so the test waits for it instead of reading it at
		// once.
		waitFor(() -> "Newsroom".contentEquals(((TextView) homeActivity.findViewById(R.id.home_btnNewsText)).getText()));
		assertEquals("Privileges", ((TextView) homeActivity.findViewById(R.id.home_btnPrivilegesText)).getText().toString());
	}
}
