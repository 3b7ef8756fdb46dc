/*
 * Shows a list of addresses, given as string ids, in two swipeable pages: addresses whose country
 * is France and all other addresses. initialize() loads each id through the ORMLite DAO and splits
 * the results by country. It then installs AddressPagerAdapter, which builds each page with an
 * AddressExpandableAdapter over one of the two lists. Each adapter groups its addresses under the
 * first letter of the city. Child rows receive the activity's title, activityType and modelId
 * extras along with their address.
 */
package com.lansaza.amazingfrance;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansaza.amazingfrance.comm.ActivityType;
import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.model.AddressModel;
import com.lansaza.amazingfrance.display.views.AddressDisplayView;
import com.lansaza.amazingfrance.display.views.AddressDisplayView_;
import com.lansaza.amazingfrance.display.views.AddressHeaderView;
import com.lansaza.amazingfrance.display.views.AddressHeaderView_;
import com.lansaza.amazingfrance.display.views.AddressPagerView;
import com.lansaza.amazingfrance.display.views.AddressPagerView_;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OrmLiteDao;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_address)
public class AddressActivity extends AmazingFranceActivity{

	/**
	 * Serves exactly two pages: position 0 is the French list and position 1 the international
	 * list. Both fields are filled in initialize() before this adapter is created.
	 */
	public class AddressPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Stays null for any position other than 0 or 1; getCount() keeps the pager from
			// asking for those.
			AddressPagerView pageView = null;
			switch (position) {
			case 0:
				pageView = AddressPagerView_.build(context);
				AddressExpandableAdapter adapter = new AddressExpandableAdapter(
						frenchModels);
				pageView.bind(adapter);
				// The pager expects instantiateItem to attach the page itself; the returned key is
				// the view, which isViewFromObject relies on.
				container.addView(pageView);
				break;
			case 1:
				pageView = AddressPagerView_.build(context);
				adapter = new AddressExpandableAdapter(internationalModels);
				pageView.bind(adapter);
				container.addView(pageView);
				break;
			}
			return pageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Detaches the page that instantiateItem added; the key object is the page view.
			container.removeView((RelativeLayout) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its own view, so identity comparison is enough.
			return view == object;
		}

		/**
		 * Supplies the localized labels shown in the PagerTitleStrip; unknown positions get no
		 * title.
		 */
		@Override
		public String getPageTitle(int position) {
			switch (position) {
			default:
				return null;
			case 0:
				return getResources().getString(R.string.tr_france);
			case 1:
				return getResources().getString(R.string.tr_international);
			}
		}

	}

	/**
	 * Turns a flat address list into expandable groups keyed by the first character of each city.
	 * keys.get(i) is the letter of group i, and addresses.get(i) holds that group's members in
	 * input order.
	 */
	public class AddressExpandableAdapter extends BaseExpandableListAdapter {

		ArrayList<Character> keys;
		List<ArrayList<AddressModel>> addresses;

		public AddressExpandableAdapter(ArrayList<AddressModel> list) {
			keys = new ArrayList<Character>();
			addresses = new ArrayList<ArrayList<AddressModel>>();
			// group addresses by the first letter of their city
			for (AddressModel address : list) {
				// indexOf returns -1 for a letter not yet seen, so ~index is 0 and the new group
				// is inserted at the front. For example, cities Paris, Lyon, Pau give keys [L, P],
				// with Paris and Pau both under P.
				int index = keys.indexOf(address.getCity().charAt(0));
				if (index >= 0) {
					ArrayList<AddressModel> adrList = addresses.get(index);
					adrList.add(address);
				} else {
					keys.add(~index, address.getCity().charAt(0));
					ArrayList<AddressModel> adrList = new ArrayList<AddressModel>();
					adrList.add(address);
					addresses.add(~index, adrList);
				}
			}

		}

		@Override
		public int getGroupCount() {
			// One group per distinct first letter; an empty input list gives zero groups.
			return keys.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return addresses.get(groupPosition).size();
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
			AddressHeaderView header = null;
			// Reuses the recycled header view when the list offers one, and builds a new one
			// otherwise.
			if (convertView == null)
				header = AddressHeaderView_.build(context);
			else
				header = (AddressHeaderView) convertView;
			header.bind(String.valueOf(keys.get(groupPosition)));
			return header;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			AddressDisplayView addressView = null;
			if (convertView == null)
				addressView = AddressDisplayView_.build(context);
			else
				addressView = (AddressDisplayView) convertView;

			// Passes the activity-level extras with each address so the row view can use them
			// along with the address itself.
			addressView.setData(title,
					addresses.get(groupPosition).get(childPosition), activityType, modelId);

			return addressView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Rows are not selectable as list items.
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

	@ViewById(R.id.addressPager)
	protected ViewPager addressPager;
	@ViewById(R.id.addressPagerTitle)
	protected PagerTitleStrip addressPagerTitle;
	/**
	 * Address ids as strings; each is parsed with Integer.valueOf, so a non-numeric entry throws
	 * NumberFormatException.
	 */
	@Extra
	protected String[] addresses;
	@Extra
	protected String title;
	@Extra
	protected Integer modelId;
	@Extra
	protected ActivityType activityType;

	@OrmLiteDao(helper = DatabaseHelper.class)
	protected RuntimeExceptionDao<AddressModel, Integer> database;

	@ViewById(R.id.activityTitle)
	protected TextView activityTitle;
	/**
	 * Set to this activity in initialize(), before the adapters that build views with it are
	 * created.
	 */
	protected Context context;

	private ArrayList<AddressModel> frenchModels;
	private ArrayList<AddressModel> internationalModels;

	@AfterViews
	protected void initialize() {
		// Must be assigned before the pager adapter is installed, because page and row views are
		// built from this field.
		context = this;
		activityTitle.setText(title);
		List<AddressModel> models = new ArrayList<AddressModel>();
		for (String address : addresses) {
			// ORMLite's queryForId returns null when no row has that id.
			AddressModel model = database.queryForId(Integer.valueOf(address));
			models.add(model);
		}
		frenchModels = new ArrayList<AddressModel>();
		internationalModels = new ArrayList<AddressModel>();
		for (AddressModel model : models) {
			// Country matching ignores case, so "FRANCE" and "France" both land on the first page.
			if (model.getCountry().compareToIgnoreCase("france") == 0) {
				frenchModels.add(model);
			} else {
				internationalModels.add(model);
			}
		}

		AddressPagerAdapter adapter = new AddressPagerAdapter();
		addressPager.setAdapter(adapter);
		// Both lists are complete at this point, so the pager can build its pages from them.
		adapter.notifyDataSetChanged();
	}
}
