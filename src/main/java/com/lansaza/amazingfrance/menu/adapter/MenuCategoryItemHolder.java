/*
 * Caches a row's title view so recycled rows skip the lookup.
 */
package com.lansaza.amazingfrance.menu.adapter;

import android.widget.TextView;

public class MenuCategoryItemHolder {
	public TextView title;
}
