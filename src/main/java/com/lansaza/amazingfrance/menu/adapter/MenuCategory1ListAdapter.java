package com.lansaza.amazingfrance.menu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.menu.DTO.DTOMC1;
import com.lansaza.amazingfrance.utils.SharedPreferences_;

import java.util.ArrayList;

/**
 * Lists the first-level menu categories, one title per row. Rows get no click listener of their
 * own: the list's item click opens the category at the same position in items.
 */
public class MenuCategory1ListAdapter extends ArrayAdapter<DTOMC1> {

    /**
     * Kept for the titles, since the French Touch title depends on the stored country.
     */
    SharedPreferences_ prefs;

    public MenuCategory1ListAdapter(final Context _ctx, final SharedPreferences_ _prefs, final ArrayList<DTOMC1> _items) {
        super(_ctx, R.layout.menu_category2_item, R.id.text_title, _items);
        prefs = _prefs;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // The cast holds only while the root of menu_category2_item is itself the text_title
        // TextView.
        TextView title = (TextView) super.getView(position, convertView, parent);
        // Replaces the toString text that ArrayAdapter set, so each bind reads the current country
        // from prefs.
        title.setText(getItem(position).getTitle(getContext(), prefs));
        return title;
    }
}
