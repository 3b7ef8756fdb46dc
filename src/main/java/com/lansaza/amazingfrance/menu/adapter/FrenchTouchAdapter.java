/*
 * Feeds an expandable list whose groups are the distinct cities of the locally stored
 * FrenchTouchModel rows and whose children, the same for every city, are the shopping categories
 * from resources. Clicking a child opens the French touch grid for that category's json key and
 * the group's city. setSubItems runs on the UI thread and reads the cities. When none are stored,
 * it runs downloadData once in the background, which syncs the table with the server and then
 * calls setSubItems again. The progress bar is shown before that download and hidden at the start
 * of each setSubItems.
 */
package com.lansaza.amazingfrance.menu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansaza.amazingfrance.AmazingFranceActivity;
import com.lansaza.amazingfrance.FrenchTouchGridActivity_;
import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.ResourceDownloader;
import com.lansaza.amazingfrance.comm.model.FrenchTouchModel;
import com.lansaza.amazingfrance.comm.model.Result;
import com.lansaza.amazingfrance.utils.SharedPreferences_;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.OrmLiteDao;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.sharedpreferences.Pref;

import retrofit.RetrofitError;

@EBean
public class FrenchTouchAdapter extends BaseExpandableListAdapter {
	@RootContext
	Context ctx;

	LayoutInflater inflater;
	/**
	 * City names shown as groups; setSubItems replaces them, and the group methods and the click
	 * listener read them.
	 */
	List<String> cities = new ArrayList<>();

	@Bean
	ResourceDownloader downloader;

	/**
	 * childNames and childJson are parallel arrays: the same child position gives a category's
	 * label and its json key.
	 */
	String[] childNames;
	String[] childJson;

	ViewHolderMenuCategory2ExpandableP holder_g;
	ViewHolderMenuCategory2TravelGuideC holder_c;

	@Pref
	protected
	SharedPreferences_ preferences;

	/**
	 * Set before the first download, so an empty table triggers at most one download for each
	 * adapter.
	 */
	private boolean downloadTried;

	@AfterInject
	public void init() {
		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		childNames = ctx.getResources().getStringArray(R.array.categories_shopping);
		childJson = ctx.getResources().getStringArray(R.array.categories_shopping_json);

		setSubItems();
	}

	@OrmLiteDao(helper = DatabaseHelper.class)
	protected RuntimeExceptionDao<FrenchTouchModel, Integer> database;

	/**
	 * Runs on the UI thread and reads the local database; an empty result triggers one download that
	 * calls this method again when done.
	 */
	@UiThread
	public void setSubItems() {
		// Hidden on every call, which also ends the progress shown while a download ran.
		AmazingFranceActivity.getCurrentActivity().hideProgressBar();
		cities.clear();
		try {
			// Raw query of distinct city values, ordered descending; each result row has the city
			// as its only column.
			List<String[]> rows = database.queryBuilder().selectColumns("city").orderBy("city", false).distinct().queryRaw().getResults();
			// With no cities stored, show progress and fetch, once: if the download adds no rows,
			// the list stays empty.
			if (rows.size() == 0 && !downloadTried) {
				downloadTried = true;
				AmazingFranceActivity.getCurrentActivity().showProgressBar();
				downloadData();
			} else {
				// Also reached when the table is still empty after the download, which leaves the
				// list with no groups.
				cities = new ArrayList<>();
				for (String[] row : rows) {
					cities.add(row[0]);
				}
				notifyDataSetChanged();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	@Background
	public void downloadData() {
		try {
			// Fetches only when needToRefresh accepts the last sync time; otherwise the stored
			// rows are used as they are.
			if (AmazingFranceActivity.needToRefresh(preferences.lastFrenchTouch().get())) {
				Result<FrenchTouchModel> result = downloader.getDataDownloader().getFrenchTouch();
				List<FrenchTouchModel> models = result.getResult();

				// Deleted ids are removed before the returned models are inserted or updated by
				// id.
				for (Integer id : result.getDeletedIds()) {
					database.deleteById(id);
				}

				for (FrenchTouchModel m : models) {
					database.createOrUpdate(m);
				}

				// The sync time is stored only when nothing before it threw.
				preferences.lastFrenchTouch().put(Calendar.getInstance().getTimeInMillis());
			}
		} catch (RetrofitError r) {
			// A network failure is reported, and setSubItems still runs, so the progress bar is
			// hidden.
			AmazingFranceActivity.getCurrentActivity().networkNotAvailable();
		}

		setSubItems();
	}

	@Override
	public int getGroupCount() {
		return cities.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every city has the same children.
		return childNames.length;
	}

	@Override
	public String getGroup(int groupPosition) {
		return cities.get(groupPosition);
	}

	@Override
	public String getChild(int groupPosition, int childPosition) {
		return childNames[childPosition];
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// The ids are the positions themselves.
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.menu_category2_item_travelguide_p, parent, false);
			holder_g = new ViewHolderMenuCategory2ExpandableP();
			holder_g.text_title = (TextView) convertView.findViewById(R.id.text_title);
			holder_g.img_thumb = (ImageView) convertView.findViewById(R.id.img_thumb);
			holder_g.img_stat = (ImageView) convertView.findViewById(R.id.img_stat);
			convertView.setTag(holder_g);
		} else {
			holder_g = (ViewHolderMenuCategory2ExpandableP) convertView.getTag();
		}

		// The plus or minus icon follows the expanded state and is set on every bind, because
		// views are recycled.
		if (isExpanded) {
			holder_g.img_stat.setImageResource(R.drawable.img_minus);
		} else {
			holder_g.img_stat.setImageResource(R.drawable.img_plus);
		}

		holder_g.text_title.setText(cities.get(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.menu_category2_item_travelguide_c, parent, false);
			holder_c = new ViewHolderMenuCategory2TravelGuideC();
			holder_c.text_title = (TextView) convertView.findViewById(R.id.text_title);
			holder_c.layout_parent = (RelativeLayout) convertView.findViewById(R.id.layout_parent);
			convertView.setTag(holder_c);
		} else {
			holder_c = (ViewHolderMenuCategory2TravelGuideC) convertView.getTag();
		}

		holder_c.text_title.setText(childNames[childPosition]);
		// A new listener is attached on each bind, so a recycled row carries the positions it now
		// shows.
		holder_c.layout_parent.setOnClickListener(new ItemClickListener(groupPosition,childPosition));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public class ItemClickListener implements android.view.View.OnClickListener
	{
		int groupPosition;
		int childPosition;

		public ItemClickListener(int _groupPosition, int _childPosition)
		{
			groupPosition=_groupPosition;
			childPosition = _childPosition;
		}
		@Override
		public void onClick(View v) {
			// The city is read when the row is clicked, not when it was bound, so it follows the
			// current cities list.
			String city = cities.get(groupPosition);
			FrenchTouchGridActivity_.intent(ctx).selectedCategory(childJson[childPosition]).city(city).start();
		}
	}
}
