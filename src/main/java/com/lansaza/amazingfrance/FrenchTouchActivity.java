/*
 * Lists French Touch cities as an expandable list grouped by first letter, and opens that city's
 * grid when a city is tapped. initialize shows a progress bar and sets the country-specific title.
 * downloadData then runs on a background thread, syncs the local table with the server when a
 * refresh is due, and hands off to showData on the UI thread. showData reads all rows sorted by
 * city and builds FrenchTouchExpandableAdapter, which turns them into letter groups of distinct
 * sorted city names. Every group is expanded and kept open.
 */
package com.lansaza.amazingfrance;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.model.FrenchTouchModel;
import com.lansaza.amazingfrance.comm.model.Result;
import com.lansaza.amazingfrance.display.views.AddressHeaderView;
import com.lansaza.amazingfrance.display.views.AddressHeaderView_;
import com.lansaza.amazingfrance.display.views.FrenchTouchListHeaderView;
import com.lansaza.amazingfrance.display.views.FrenchTouchListHeaderView_;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OrmLiteDao;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import retrofit.RetrofitError;

@EActivity(R.layout.activity_french_touch)
public class FrenchTouchActivity extends AmazingFranceActivity {
	@ViewById(R.id.frenchTouchExpandableList)
	protected ExpandableListView listOfCities;
	@ViewById(R.id.activityTitle)
	protected TextView activityTitle;
	@OrmLiteDao(helper = DatabaseHelper.class)
	protected RuntimeExceptionDao<FrenchTouchModel, Integer> database;
	
	protected Activity context;
	private final String TAG = "FRENCH TOUCH ACTIVITY";
	
	@AfterViews
	protected void initialize() {
		context = this;
		showProgressBar();
		// The saved country must be present in the country name array; its position selects the
		// title at the same index in the title array, so both arrays must stay aligned.
		int countryIndex = Arrays.asList(getResources()
				.getStringArray(R.array.country_names_json))
				.indexOf(preferences.country().get());
		activityTitle.setText(
			getResources().getStringArray(R.array.french_touch_activity_title)
				[countryIndex]);
		downloadData();
	}
	
	@Background
	protected void downloadData() {
		try {
			// Skips the network while the last sync timestamp is still fresh; a RetrofitError
			// falls through to showing the rows already stored.
			if (needToRefresh(preferences.lastFrenchTouch().get())) {
				Result<FrenchTouchModel> result;
				result = downloader.getDataDownloader().getFrenchTouch();
				List<FrenchTouchModel> models = result.getResult();
				// Deletions are applied before upserts, and the timestamp is written only after
				// both, so an interrupted sync is retried on the next visit.
				for (Integer i: result.getDeletedIds()) database.deleteById(i);
				for (FrenchTouchModel m: models) database.createOrUpdate(m);
				preferences.lastFrenchTouch()
					.put(Calendar.getInstance().getTimeInMillis());
			}
		} catch (RetrofitError error) {networkNotAvailable();}
		// Runs whether the download was skipped, succeeded or failed, so stored data is shown in
		// every case.
		showData();
	}
	
	@UiThread 
	protected void showData() {
		hideProgressBar();
		try {
			// Descending order is required by the adapter, which inserts each new letter at the
			// front; the reversal yields ascending groups.
			List<FrenchTouchModel> models = 
					database.queryBuilder().orderBy("city", false).query();
			FrenchTouchExpandableAdapter adapter = 
					new FrenchTouchExpandableAdapter(models);
			listOfCities.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			int count = adapter.getGroupCount();
			// All groups start expanded, and the group click listener below consumes every group
			// click, so groups cannot be collapsed.
			for (int index = 0; index < count; index++) 
				listOfCities.expandGroup(index);
		} catch (SQLException e) {
			Log.e(TAG, "Getting french touch models", e);
			e.printStackTrace();
			// Without readable rows there is nothing to list, so the screen closes.
			finish();
		}
		listOfCities.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, 
					int groupPosition, long id) {
				return true;
			}
		});
	}

	/**
	 * keys holds first letters of city names, and cities holds, at the same index, the sorted
	 * distinct names starting with that letter.
	 */
	public class FrenchTouchExpandableAdapter extends BaseExpandableListAdapter {
		ArrayList<Character> keys = new ArrayList<Character>();
		ArrayList<ArrayList<String>> cities = new ArrayList<ArrayList<String>>();
		
		public FrenchTouchExpandableAdapter(List<FrenchTouchModel> models) {
			for (FrenchTouchModel model: models) {
				String cityName = model.getCity();
				// indexOf returns -1 for a new letter, so ~index is 0 and the letter and its group
				// go to the front. With descending input such as Paris, Lyon, Bordeaux, keys
				// become P, then L P, then B L P.
				int index = keys.indexOf(model.getCity().charAt(0));
				if ( index < 0) {
					keys.add(~index, cityName.charAt(0));
					ArrayList<String> cityGroup = new ArrayList<String>();
					cityGroup.add(cityName);
					cities.add(~index, cityGroup);
				} else {
					// Inside an existing group, a found name gives a non-negative index and is
					// skipped as a duplicate; otherwise ~childIndex is the insertion point that
					// keeps names ascending.
					int childIndex = 
						Collections.binarySearch(cities.get(index), cityName);
					if (childIndex < 0) 
						cities.get(index).add(~childIndex, cityName);
				}
			}
		}
		
		@Override
		public int getGroupCount() {
			return keys.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return cities.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return null;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			AddressHeaderView item;
			// Reuses the recycled header view when the list supplies one.
			if (convertView == null) 
				item = AddressHeaderView_.build(context);
			else item = (AddressHeaderView) convertView;
			item.bind(String.valueOf(keys.get(groupPosition)));
			return item;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			FrenchTouchListHeaderView item;
			if (convertView == null) {
				item = FrenchTouchListHeaderView_.build(context);
			} else item = (FrenchTouchListHeaderView)convertView;
			String city = cities.get(groupPosition).get(childPosition);
			item.bind(city);
			// Taps are handled on the child view itself because isChildSelectable returns false;
			// the city is stored as the preferred one before the grid opens and this list
			// finishes.
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					preferences.frenchTouchCity().put(city);
					FrenchTouchGridActivity_.intent(context)
						.city(city).start();
					context.finish();
				}
			});
			return item;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}
		
		@Override
		public void onGroupCollapsed(int groupPosition) {
			super.onGroupCollapsed(groupPosition);
		}
		
		@Override
		public void onGroupExpanded(int groupPosition) {
			super.onGroupExpanded(groupPosition);
		}
	}
	
}
