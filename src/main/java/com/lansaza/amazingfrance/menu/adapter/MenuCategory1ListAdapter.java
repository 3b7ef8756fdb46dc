package com.lansaza.amazingfrance.menu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.menu.DTO.DTOMC1;
import com.lansaza.amazingfrance.utils.SharedPreferences_;

import java.util.ArrayList;

/**
 * Lists the first-level menu categories, one title per row. Rows get no click listener of their
 * own: the list's item click opens the category at the same position in items.
 */
public class MenuCategory1ListAdapter extends BaseAdapter {

    Context ctx;
    SharedPreferences_ prefs;
    LayoutInflater inflater;
    ArrayList<DTOMC1> items;

    MenuCategoryItemHolder holder;

    /**
     * prefs is kept for the titles, since the French Touch title depends on the stored country.
     */
    public MenuCategory1ListAdapter(final Context _ctx, final SharedPreferences_ _prefs, final ArrayList<DTOMC1> _items) {
        ctx = _ctx;
        prefs = _prefs;
        items = _items;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        if (convertView == null) {
            holder = new MenuCategoryItemHolder();
            convertView = inflater.inflate(R.layout.menu_category2_item, null);
            //init holder
            holder.title = (TextView) convertView.findViewById(R.id.text_title);

            convertView.setTag(holder);
        } else {
            holder = (MenuCategoryItemHolder) convertView.getTag();
        }

        holder.title.setText(items.get(position).getTitle(ctx, prefs));

        return convertView;
    }
}
