package com.lansaza.amazingfrance.menu.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.lansaza.amazingfrance.R;

/**
 * Lists the settings categories, one name per row. Rows get no click listener of their own: the
 * list's item click opens the panel at the same position.
 */
public class MenuSettingsCategory1ListAdapter extends ArrayAdapter<String> {

    public MenuSettingsCategory1ListAdapter(Context _ctx, String[] _items) {
        // Shares the first-level menu's row layout, so a change to menu_category2_item changes
        // both menus.
        super(_ctx, R.layout.menu_category2_item, R.id.text_title, _items);
    }
}
