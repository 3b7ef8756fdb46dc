/*
 * Lists the second-level entries of one first-level menu item and opens an entry's intent when its
 * title is tapped. The item is chosen by showPosition among the DTOMC1 list passed in.
 * setShowPosition switches which item's c2Item list backs getCount, getItem and getView, then asks
 * for a redraw. Rows are reused through a MenuCategoryItemHolder stored as each view's tag.
 */
package com.lansaza.amazingfrance.menu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.menu.DTO.DTOMC1;
import com.lansaza.amazingfrance.menu.DTO.DTOMC2;

import java.util.ArrayList;

public class MenuCategory2ListAdapter extends BaseAdapter{
	
	Context ctx;
	LayoutInflater inflater;
	ArrayList<DTOMC1> items;
	/**
	 * Index into items of the first-level entry whose c2Item list is shown; it must be a valid
	 * index whenever the list is drawn, because getCount reads items.get(showPosition).
	 */
	int showPosition = 0;
	
	/**
	 * Holder of the row bound last; reassigned on every getView call, so it carries no per-row
	 * state between calls.
	 */
	MenuCategoryItemHolder holder;
	
	public MenuCategory2ListAdapter(final Context _ctx, final ArrayList<DTOMC1> _items){
		ctx = _ctx;
		items = _items;
		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setShowPosition(final int position){
		showPosition = position;
		// A redraw is needed because the count and every row derive from showPosition.
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items.get(showPosition).c2Item.size();
	}

	@Override
	public Object getItem(final int position) {
		return items.get(showPosition).c2Item.get(position);
	}

	@Override
	public long getItemId(final int position) {
		// Ids are plain positions, so the same id names a different entry after showPosition
		// changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		
		if (convertView == null) {
			holder = new MenuCategoryItemHolder();
			convertView = inflater.inflate(R.layout.menu_category2_item, null);
			//init holder
			holder.title = (TextView)convertView.findViewById(R.id.text_title);
			
			// The tag lets a recycled row take the else branch and skip the findViewById lookup.
			convertView.setTag(holder);
		} else {
			holder = (MenuCategoryItemHolder) convertView.getTag();
		}
		
		ArrayList<DTOMC2> subItems = items.get(showPosition).c2Item;
		holder.title.setText(subItems.get(position).getDisplayName());

		// Captured as final so the listener opens the entry bound now; setOnClickListener replaces
		// the previous listener, so a recycled row never opens the entry it showed before.
		final DTOMC2 subItem= subItems.get(position);
		holder.title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				subItem.startIntent(ctx);
			}
		});
		
		return convertView;
	}
	
}
