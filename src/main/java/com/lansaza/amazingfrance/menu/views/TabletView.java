/*
 * Tablet menu with a category list on one side and a content area whose panels are swapped by
 * hiding all of them and then showing one. The caller must call initMenu after the views are
 * bound. It stores the context and category items, fills the category list and the default and
 * about lists, then selects the first category. Clicks on a category, the account row, the
 * settings row or the login button each go to a handler here. An advertisement button is set up
 * from the first stored advertisement row once the views exist.
 */
package com.lansaza.amazingfrance.menu.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.lansaza.amazingfrance.LoginActivity_;
import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.ResourceDownloader;
import com.lansaza.amazingfrance.comm.model.AboutModel;
import com.lansaza.amazingfrance.comm.model.AdvertisementsModel;
import com.lansaza.amazingfrance.display.views.LoginUserDisplayView;
import com.lansaza.amazingfrance.menu.DTO.DTOMC1;
import com.lansaza.amazingfrance.menu.adapter.MenuAboutAdapter;
import com.lansaza.amazingfrance.menu.listviews.MenuCategory1ListView;
import com.lansaza.amazingfrance.menu.listviews.MenuCategory2AboutList;
import com.lansaza.amazingfrance.menu.listviews.MenuCategory2FrenchTouchList;
import com.lansaza.amazingfrance.menu.listviews.MenuCategory2ListView;
import com.lansaza.amazingfrance.menu.listviews.MenuCategory2TravelGuidList;
import com.lansaza.amazingfrance.utils.SharedPreferences_;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OrmLiteDao;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EViewGroup(R.layout.layout_menu_tablet)
public class TabletView extends LinearLayout {
	@ViewById(R.id.category1_list)
	MenuCategory1ListView category1_list;
	/**
	 * Passed only to the category list; the login checks below read the separate preferences field
	 * instead.
	 */
	@Pref
	SharedPreferences_ prefs;
	@Bean
	ResourceDownloader downloader;
	@ViewById(R.id.user_settings)
	SettingsView user_settings;
	@ViewById(R.id.btn_advertise)
	ImageButton btn_advertise;
	@ViewById(R.id.user_not_logged_in)
	LinearLayout userNotLoggedIn;
	@ViewById(R.id.user_account_info)
	LoginUserDisplayView userDisplayView;
	@Pref
	SharedPreferences_ preferences;

	@OrmLiteDao(helper = DatabaseHelper.class)
	RuntimeExceptionDao<AdvertisementsModel, Integer> databaseAdvertise;

	@OrmLiteDao(helper = DatabaseHelper.class)
	RuntimeExceptionDao<AboutModel, Integer> databaseAbout;

	// region View

	@ViewById(R.id.list_default)
	MenuCategory2ListView list_default;

	@ViewById(R.id.list_about)
	MenuCategory2AboutList list_about;

	@ViewById(R.id.list_travel_guide)
	MenuCategory2TravelGuidList list_travel_guide;
	@ViewById(R.id.list_french_touch)
	MenuCategory2FrenchTouchList list_french_touch;

	// endregion View

	Context context;
	/**
	 * Category entries shared by the category list and the default list; positions from item
	 * clicks index into this list.
	 */
	ArrayList<DTOMC1> menuCategoryItems;

	public TabletView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TabletView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TabletView(Context context) {
		super(context);
	}

	/**
	 * Must be called after the views are bound. Order matters: the context and items are stored
	 * first because both list inits read them, and initMC2 ends by selecting category 0.
	 */
	public void initMenu(Context _context,
			ArrayList<DTOMC1> _menuCategoryItems) {
		initDefaultSetting(_context, _menuCategoryItems);
		initMC1();
		initMC2();

	}

	private void initDefaultSetting(Context _context,
			ArrayList<DTOMC1> _menuCategoryItems) {
		context = _context;
		menuCategoryItems = _menuCategoryItems;
	}

	@AfterViews
	protected void setAdvertise() {
		// Uses only the first advertisement row, and an empty table makes get(0) throw. An empty
		// image or link just leaves that part of the button unset.
		final AdvertisementsModel adv = databaseAdvertise.queryForAll().get(0);
		if (adv.getNavigationPageImage() != null
				&& !adv.getNavigationPageImage().isEmpty())
			downloader.getImageDownloader().load(adv.getNavigationPageImage())
					.into(btn_advertise);
		if (adv.getNavigationPageLink() != null
				&& !adv.getNavigationPageLink().isEmpty()) {

			btn_advertise.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {

					// Reads the context field when clicked, so it relies on initMenu having stored
					// it; the link opens in whichever app handles ACTION_VIEW for that URI.
					Uri uri = Uri.parse(adv.getNavigationPageLink());
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					context.startActivity(it);

				}
			});
		}
	}

	public void initMC1() {
		category1_list.init(context, prefs, menuCategoryItems);
	}

	public void initMC2() {
		list_default.init(context, menuCategoryItems);
		list_about.init(context);
		// Selects the first category so the content area starts filled; an empty item list throws
		// here.
		onItemClick(0);
	}

	@ItemClick(R.id.category1_list)
	protected void onItemClick(int position) {
		// Every panel is hidden first so that only the one chosen below ends up visible.
		hideContent();
		DTOMC1 menuItem = menuCategoryItems.get(position);
		// The category's json key picks the panel, and any key not matched below falls through to
		// the default list at this position. For example, "favorites" with loggedIn false shows
		// the not-logged-in panel instead of the list.
		if (menuItem.getJson().compareTo("travel_guide") == 0) {
			list_travel_guide.setVisibility(VISIBLE);
			// init runs on every selection of this category, not just the first.
			list_travel_guide.init(context, downloader);

		} else if (menuItem.getJson().compareTo("french_touch") == 0) {
			list_french_touch.setVisibility(VISIBLE);
			list_french_touch.init(context, downloader);
		} else if (menuItem.getJson().compareTo("about") == 0) {
			list_about.setVisibility(VISIBLE);
			// The about adapter gets the first stored AboutModel row; an empty table throws from
			// get(0).
			list_about
					.setAboutAdapter(new MenuAboutAdapter(context,
							menuCategoryItems, databaseAbout.queryForAll()
									.get(0)));
		} else if (menuItem.getJson().compareTo("favorites") == 0) {
			if (preferences.loggedIn().get()) {
				list_default.setVisibility(VISIBLE);
				list_default.setShowPosition(position);
			} else {
				userNotLoggedIn.setVisibility(VISIBLE);
			}
		} else {
			list_default.setVisibility(VISIBLE);
			list_default.setShowPosition(position);
		}

	}

	@Click(R.id.layout_account)
	protected void accountSettingsClicks() {
		// Same hide-then-show pattern: the account panel for a logged-in user, otherwise the login
		// prompt panel.
		hideContent();
		if (preferences.loggedIn().get()) {
			userDisplayView.setVisibility(VISIBLE);
			userDisplayView.init();
		} else {
			userNotLoggedIn.setVisibility(VISIBLE);
		}
	}

	@Click(R.id.btnLogin)
	protected void loginClick() {
		LoginActivity_.intent(context).start();
	}

	/**
	 * Covers all seven content panels. A panel added to the layout must also be hidden here, or it
	 * stays on screen next to another one.
	 */
	private void hideContent() {
		list_default.setVisibility(GONE);
		list_about.setVisibility(GONE);
		list_travel_guide.setVisibility(GONE);
		list_french_touch.setVisibility(GONE);
		userNotLoggedIn.setVisibility(GONE);
		userDisplayView.setVisibility(GONE);
		user_settings.setVisibility(GONE);
	}
	
	@Click(R.id.layout_settings)
    protected void settingsClick(){
        hideContent();
        user_settings.setVisibility(VISIBLE);
        // init is called on every click, so the settings view looks up its views again and, on a
        // tablet, re-reads the stored selected country each time it is shown.
        user_settings.init(context, preferences);
    }
}
