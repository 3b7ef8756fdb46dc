/*
 * Shows the country names from a string array resource as a single-choice list, marking the name
 * stored in preferences. loadCountries finds the stored name's index, ignoring case, and getView
 * draws that row with a check mark and the selected colors. setChangeData stores the tapped name,
 * moves the mark, redraws and then applies the location through SettingsView.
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
import com.lansaza.amazingfrance.menu.views.SettingsView;
import com.lansaza.amazingfrance.utils.SharedPreferences_;

public class MenuSettingsChooseListAdapter extends BaseAdapter {

	String[] items;
	
	Context ctx;
	LayoutInflater inflater;
	ViewHolderMenuCountry holder;
	
	/**
	 * -1 means no row is marked; it stays -1 when the stored name matches no entry.
	 */
	int selectedIndex = -1;
	
	SharedPreferences_ preferences;
	
	public MenuSettingsChooseListAdapter(Context _ctx, SharedPreferences_ _preferences){
		ctx = _ctx;
		preferences = _preferences;
		init();
	}
	
	public void init(){
		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		loadCountries();
	}
	
	public void loadCountries(){
		items = ctx.getResources().getStringArray(R.array.country_names);
		
		String selectedCountry = preferences.selectedCountryFull().get();
		// The selectedIndex < 0 test ends the loop at the first match, so if a name appears twice
		// the earlier index is marked.
		for(int i = 0; i < items.length && selectedIndex < 0; i ++){
			if(items[i].equalsIgnoreCase(selectedCountry))
				selectedIndex = i;
		}
	}
	
	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public String getItem(final int position) {
		return items[position];
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		
		if (convertView == null) {
			holder = new ViewHolderMenuCountry();
			convertView = inflater.inflate(R.layout.menu_setings_country_item, null);
			//init holder
			holder.layout_parent = (RelativeLayout) convertView.findViewById(R.id.layout_parent);
			holder.title = (TextView)convertView.findViewById(R.id.text_title);
			holder.img_checked = (ImageView)convertView.findViewById(R.id.img_checked);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderMenuCountry) convertView.getTag();
		}
		
		// Both branches set the check mark, background and text color, because a recycled row may
		// still carry the other state.
		if(position == selectedIndex) {
			holder.img_checked.setVisibility(View.VISIBLE);
			holder.layout_parent.setBackgroundColor(Color.parseColor("#FF5F5F5F"));
			holder.title.setTextColor(Color.parseColor("#FFFFFFFF"));
		}
		else {
			holder.img_checked.setVisibility(View.GONE);
			holder.layout_parent.setBackgroundColor(Color.parseColor("#FFF6F6F6"));
			holder.title.setTextColor(Color.parseColor("#FF000000"));
		}
		
		holder.title.setText(items[position]);
		
		return convertView;
	}
	
	public void setChangeData(int _position){
		
		// The choice is saved first, so it is already stored when the list redraws and when
		// applyLocation runs with the same preferences.
		preferences.edit().selectedCountryFull().put(items[_position]).apply();
		
		// Moving selectedIndex and redrawing moves the check mark without reloading the array.
		selectedIndex = _position;
		notifyDataSetChanged();

		// Applied as the tablet's location dialog does.
		SettingsView.applyLocation(ctx, preferences);
	}
}
