package com.lansaza.amazingfrance.menu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansaza.amazingfrance.R;

/**
 * Lists the settings categories, one name per row. Rows get no click listener of their own: the
 * list's item click opens the panel at the same position.
 */
public class MenuSettingsCategory1ListAdapter extends BaseAdapter {

    String[] items;

    Context ctx;
    LayoutInflater inflater;
    MenuCategoryItemHolder holder;

    public MenuSettingsCategory1ListAdapter(Context _ctx, String[] _items) {
        ctx = _ctx;
        items = _items;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

        holder.title.setText(items[position]);

        return convertView;
    }
}
