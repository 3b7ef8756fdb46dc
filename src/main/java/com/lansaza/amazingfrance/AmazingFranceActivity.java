/*
 * Base for the app's activities. It shows the advertisement splash screen when the app returns
 * after more than ADVERTISEMENT_LAST_ACTIVITY ms away; the time is measured from the pause
 * timestamp kept in shared preferences. It also wires the side menu button and back key to the
 * menu and blocks touches while the loading overlay is visible. Image preloading, message dialogs
 * and the redirect to the no-network screen all run on the UI thread. The most recently created
 * instance is kept in a static field so other code can reach the current activity.
 */
package com.lansaza.amazingfrance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.ResourceDownloader;
import com.lansaza.amazingfrance.comm.model.AdvertisementsModel;
import com.lansaza.amazingfrance.menu.views.MenuView;
import com.lansaza.amazingfrance.utils.MenuProcessManager;
import com.lansaza.amazingfrance.utils.SharedObjects;
import com.lansaza.amazingfrance.utils.SharedPreferences_;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.squareup.picasso.Callback;

import java.util.Calendar;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OrmLiteDao;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity
public abstract class AmazingFranceActivity extends Activity {
	@ViewById(R.id.btnMenu)
	ImageView btnMenu;
	@ViewById(R.id.menu)
	MenuView menu;

	@Pref
	protected SharedPreferences_ preferences;
	@ViewById(R.id.activityBody)
	View rootItem;

	/**
	 * Only CACHE_INVALIDATE_HOURS and ADVERTISEMENT_LAST_ACTIVITY are read in this class.
	 */
	public static final int CACHE_MB = 100;
	public static final int CACHE_INVALIDATE_HOURS = 2;
	public static final float MIN_TEXT_SIZE = 14;
	public static final float MAX_TEXT_SIZE = 30;
	public static final float MAP_PIN_SIZE = 50;
	public static int VIEW_PAGER_SPEED = 4000;
	public static final long SPLASH_TIME_TEST_INTERVAL = 200;
	public static long ADVERTISEMENT_DURATION = 5000;
	public static long ADVERTISEMENT_TIMEOUT = 40000;
	/**
	 * Milliseconds; compared with the time since the last recorded pause.
	 */
	public static long ADVERTISEMENT_LAST_ACTIVITY = 5000;
	public static int BACK_BUTTON_TIMER = 1500;

	/**
	 * When true, needToRefresh always reports false and networkNotAvailable does nothing.
	 */
	private static boolean offline = false;

	/**
	 * Runs after injection and again from onResume. For example, if the app paused at t and this
	 * runs at t+6000, then 6000 > 5000 and the ad starts.
	 */
	@AfterInject
	protected void onAfterInject() {

		// show the advertisement splash screen when the app was paused long enough
		if (Calendar.getInstance().getTimeInMillis()
				- preferences.lastTimeOnPauseCalled().get() > ADVERTISEMENT_LAST_ACTIVITY) {
			// Stores the current time first, so a second call soon after, such as onResume right
			// after injection, sees a gap under 5000 ms and does not open the ad again.
			preferences.lastTimeOnPauseCalled().put(
					Calendar.getInstance().getTimeInMillis());
			Log.i(TAG, "Showing ad");

			// onlyAdd(true) is passed to the splash activity as an extra.
			SplashScreenActivity_.intent(this).onlyAdd(true).start();
		}
	}

	private static final String TAG = "ROOT ACTIVITY";
	@ViewById(R.id.splashScreenAdvert)
	ImageView splashScreenAdvert;
	@ViewById(R.id.preloadImage)
	ImageView preloader;
	@ViewById(R.id.loading)
	FrameLayout progressbar;
	@OrmLiteDao(helper = DatabaseHelper.class)
	RuntimeExceptionDao<AdvertisementsModel, Integer> databaseAds;

	@Bean
	ResourceDownloader downloader;

	/**
	 * Reports whether a timestamp is older than now minus CACHE_INVALIDATE_HOURS. For example, a
	 * time three hours ago returns true and one an hour ago returns false.
	 */
	public static boolean needToRefresh(long milliseconds) {
		if (offline)
			return false;
		Calendar then = Calendar.getInstance();
		then.add(Calendar.HOUR, -CACHE_INVALIDATE_HOURS);
		Calendar deserialized = Calendar.getInstance();
		deserialized.setTimeInMillis(milliseconds);
		return deserialized.before(then);
	}

	/**
	 * Static, so it holds the last activity created, even after that activity goes away.
	 */
	private static AmazingFranceActivity context;

	public static AmazingFranceActivity getCurrentActivity() {
		return context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so getCurrentActivity points at this instance during its
		// creation.
		context = this;
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		// preferences is checked for null before the ad check runs.
		if (preferences != null)
			onAfterInject();
		// Only layouts that contain both the menu button and the menu register with the menu
		// manager.
		if (btnMenu != null && menu != null) {
			MenuProcessManager manager = MenuProcessManager.getInstance();
			manager.addRootActivity(this);
		}
	}
	@Override
	protected void onPause()
	{
		super.onPause();
		if (preferences != null)
		{
			// This timestamp is what onAfterInject measures against on return.
			preferences.lastTimeOnPauseCalled().put(Calendar.getInstance().getTimeInMillis());
			Log.i(TAG, "OnPauseCalled");
		}
	}

	@Override
	public void onBackPressed() {
		if (btnMenu != null && menu != null) {
			// When the menu is not out, back toggles it through callActionOpenClose; when it is
			// out, back uses the default behavior.
			if (!menu.menuOut)
				menu.callActionOpenClose();
			else
				super.onBackPressed();  
		} else {
			super.onBackPressed();
			finish();
		}
	}

	/**
	 * Returns the static last-created activity, which may be a different instance from this one.
	 */
	public Context getActivity() {
		return context;
	}

	@AfterViews
	protected void setMenuLayout() {
		if (btnMenu != null && menu != null)
			btnMenu.setOnClickListener(menu.getMenuListener());
		if (progressbar != null)
		{
			progressbar.setClickable(true);
			// Returning true consumes every touch, so views under the visible loading overlay get
			// no input.
			progressbar.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
		}
	}

	public interface ActionCompleteCallback {
		public void actionComplete();
	}

	/**
	 * Shows the overlay and loads the URL into the hidden preloader view. Success calls
	 * preloadComplete; any load error sends the user to the no-network screen.
	 */
	@UiThread
	public void preloadImage(String url, final ActionCompleteCallback action) {
		showProgressBar();
		downloader.getImageDownloader().load(url).centerInside().fit()
				.into(preloader, new Callback() {
					@Override
					public void onSuccess() {
						preloadComplete(action);
					}

					@Override
					public void onError() {
						networkNotAvailable();
					}

				});
	}

	@UiThread
	void preloadComplete(ActionCompleteCallback action) {
		hideProgressBar();
		if (action != null)
			action.actionComplete();
		// Clears the preloaded image by putting the alpha_60 drawable back in the preloader.
		preloader.setImageDrawable(getResources().getDrawable(
				R.drawable.alpha_60));
	}

	@AfterViews
	protected void hideKeyBoard() {
		if (rootItem != null)
			hideKeyboard(rootItem);
	}

	/**
	 * The OK button cancels the dialog, so the cancel callback runs both on OK and on back or
	 * outside-tap dismissal.
	 */
	@UiThread
	public void showMessage(String message,
			DialogInterface.OnCancelListener callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				R.style.DialogTransparent).setMessage(message).setCancelable(
				true).setNeutralButton(R.string.tr_ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		AlertDialog dialog = builder.create();
		dialog.setOnCancelListener(callback);
		dialog.show();

	}

	@UiThread
	public void showProgressBar() {
		if (progressbar != null)
			progressbar.setVisibility(View.VISIBLE);
	}

	@UiThread
	public void hideProgressBar() {
		if (progressbar != null)
			progressbar.setVisibility(View.GONE);
	}

	/**
	 * Returns false so the touch still reaches the view's normal handling after the keyboard is
	 * hidden.
	 */
	protected void hideKeyboard(View view) {
		final AmazingFranceActivity activity = this; 
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				SharedObjects.hideSoftKeyboard(activity);
				return false;
			}

		});
	}

	/**
	 * Opens the no-network screen and finishes this activity, unless the offline flag is set.
	 */
	public void networkNotAvailable() {
		if (!offline) {
			NoNetworkActivity_.intent(this).start();
			finish();
		}
	}

}
