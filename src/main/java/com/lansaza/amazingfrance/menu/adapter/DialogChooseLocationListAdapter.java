/*
 * Lists the country names from resources for a choose-location dialog, marking the one stored in
 * preferences with a check icon and a highlight color. setChangeData stores a newly chosen name
 * and redraws the list so the mark moves.
 */
package com.lansaza.amazingfrance.menu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.utils.SharedPreferences_;

public class DialogChooseLocationListAdapter extends BaseAdapter {
	String[] items;
	Context ctx;
	SharedPreferences_ preferences;
	ViewHolderMenuCountry holder;
	LayoutInflater inflater;
	/**
	 * Index into items of the selected row; it stays -1 when the stored name matches no entry, and
	 * then no row is marked.
	 */
	int selectedIndex = -1;

	public DialogChooseLocationListAdapter(Context _ctx, SharedPreferences_ _preferences) {
		ctx = _ctx;
		preferences = _preferences;
		init();
	}

	public void init() {
		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		loadCountries();
	}

	public void loadCountries() {
		items = ctx.getResources().getStringArray(R.array.country_names);
		String selectedCountry = preferences.selectedCountryFull().get();
		// The loop stops at the first case-insensitive match. Because the loop also needs
		// selectedIndex below zero, a repeat call keeps an earlier match.
		for (int i=0; i<items.length && selectedIndex<0; i++) {
			if (items[i].compareToIgnoreCase(selectedCountry)==0) {
				selectedIndex = i;
			}
		}
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public String getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Row views are recycled: a new view gets a holder kept in its tag, and a reused view gets
		// its holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolderMenuCountry();
			convertView = inflater.inflate(R.layout.dialog_location_item, null);
			holder.layout_parent = (RelativeLayout) convertView.findViewById(R.id.layout_parent);
			holder.title = (TextView) convertView.findViewById(R.id.text_title);
			holder.img_checked = (ImageView) convertView.findViewById(R.id.img_checked);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderMenuCountry) convertView.getTag();
		}

		// Both branches set visibility and color, since a recycled view may still carry the state
		// of another row.
		if (position == selectedIndex)
		{
			holder.img_checked.setVisibility(View.VISIBLE);
            holder.title.setTextColor(Color.parseColor("#FFDA2A30"));
		}
		else
		{
			holder.img_checked.setVisibility(View.GONE);
            holder.title.setTextColor(Color.parseColor("#FF000000"));
		}

		holder.title.setText(items[position]);
		return convertView;
	}

	public void setChangeData(int _position) {

        // The preference is written before the index changes and the list is redrawn; apply saves
        // asynchronously.
        preferences.edit().selectedCountryFull().put(items[_position]).apply();
		selectedIndex = _position;
		this.notifyDataSetChanged();
	}

}
