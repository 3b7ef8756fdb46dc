/*
 * Concrete TabletView that inflates layout_menu_tablet into itself, binds the annotated fields and
 * wires the click handlers. Each constructor first runs init_, which creates the preference
 * objects, the downloader and the two DAOs. Inflation then happens in onFinishInflate, which hands
 * the view to onViewChanged to look up child views, attach listeners and finally call
 * setAdvertise. Code that creates the view directly should use a build method so that the
 * inflation step runs.
 */
package com.lansaza.amazingfrance.menu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.ResourceDownloader_;
import com.lansaza.amazingfrance.comm.model.AboutModel;
import com.lansaza.amazingfrance.comm.model.AdvertisementsModel;
import com.lansaza.amazingfrance.display.views.LoginUserDisplayView;
import com.lansaza.amazingfrance.menu.listviews.MenuCategory1ListView;
import com.lansaza.amazingfrance.menu.listviews.MenuCategory2AboutList;
import com.lansaza.amazingfrance.menu.listviews.MenuCategory2FrenchTouchList;
import com.lansaza.amazingfrance.menu.listviews.MenuCategory2ListView;
import com.lansaza.amazingfrance.menu.listviews.MenuCategory2TravelGuidList;
import com.lansaza.amazingfrance.utils.SharedPreferences_;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.sql.SQLException;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TabletView_
  extends TabletView
  implements HasViews, OnViewChangedListener
{

  /**
   * Obtained from OpenHelperManager in init_ and used only to create the two DAOs.
   */
  private DatabaseHelper databaseHelper_;
  /**
   * Guards onFinishInflate so the layout is inflated once, even if both build and the framework
   * call it.
   */
  private boolean alreadyInflated_ = false;
  /**
   * Per-instance notifier; it calls onViewChanged once the layout has been inflated.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public TabletView_(Context context) {
    super(context);
    init_();
  }

  public TabletView_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  public TabletView_(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init_();
  }

  public static TabletView build(Context context) {
    TabletView_ instance = new TabletView_(context);
    // A view created in code is not inflated from XML, so onFinishInflate is called here to
    // inflate the layout and bind the fields.
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.layout_menu_tablet, this);
      // Calls onViewChanged on this instance, which binds the children that were just inflated.
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // Swaps in this instance's notifier so the registration below attaches to it, and the last
    // line restores the previous one; the two calls must stay paired.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Each preference field gets its own object over the same context.
    prefs = new SharedPreferences_(getContext());
    preferences = new SharedPreferences_(getContext());
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    downloader = ResourceDownloader_.getInstance_(getContext());
    databaseHelper_ = OpenHelperManager.getHelper(getContext(), DatabaseHelper.class);
    try {
      // On SQLException the error is logged and the DAO field stays null.
      databaseAbout = new RuntimeExceptionDao<AboutModel, Integer>(databaseHelper_.getDao(AboutModel.class));
    } catch (SQLException e) {
      Log.e("TabletView_", "Could not create DAO databaseAbout", e);
    }
    try {
      databaseAdvertise = new RuntimeExceptionDao<AdvertisementsModel, Integer>(databaseHelper_.getDao(AdvertisementsModel.class));
    } catch (SQLException e) {
      Log.e("TabletView_", "Could not create DAO databaseAdvertise", e);
    }
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public static TabletView build(Context context, AttributeSet attrs) {
    TabletView_ instance = new TabletView_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  public static TabletView build(Context context, AttributeSet attrs, int defStyleAttr) {
    TabletView_ instance = new TabletView_(context, attrs, defStyleAttr);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    user_settings = (SettingsView) hasViews.findViewById(R.id.user_settings);
    category1_list = ((MenuCategory1ListView) hasViews.findViewById(R.id.category1_list));
    btn_advertise = ((ImageButton) hasViews.findViewById(R.id.btn_advertise));
    list_about = ((MenuCategory2AboutList) hasViews.findViewById(R.id.list_about));
    list_default = ((MenuCategory2ListView) hasViews.findViewById(R.id.list_default));
    userNotLoggedIn = ((LinearLayout) hasViews.findViewById(R.id.user_not_logged_in));
    userDisplayView = ((LoginUserDisplayView) hasViews.findViewById(R.id.user_account_info));
    list_french_touch = ((MenuCategory2FrenchTouchList) hasViews.findViewById(R.id.list_french_touch));
    list_travel_guide = ((MenuCategory2TravelGuidList) hasViews.findViewById(R.id.list_travel_guide));
    // Each clickable child is looked up and wired only if it exists in the inflated layout.
    View view = hasViews.findViewById(R.id.btnLogin);
    if (view != null) {
      view.setOnClickListener(new OnClickListener() {


        public void onClick(View view) {
          TabletView_.this.loginClick();
        }

      });
    }
    view = hasViews.findViewById(R.id.layout_account);
    if (view != null) {
      view.setOnClickListener(new OnClickListener() {


        public void onClick(View view) {
          TabletView_.this.accountSettingsClicks();
        }

      });
    }
    view = hasViews.findViewById(R.id.layout_settings);
    if (view != null) {
      view.setOnClickListener(new OnClickListener() {


        public void onClick(View view) {
          TabletView_.this.settingsClick();
        }

      });
    }
    if (category1_list != null) {
      category1_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {


        // Forwards just the position, which indexes the category items stored by initMenu.
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
          TabletView_.this.onItemClick(position);
        }

      });
    }
    // Runs last, after btn_advertise and the DAOs are set, so the advertisement setup can use
    // them.
    setAdvertise();
  }

}
