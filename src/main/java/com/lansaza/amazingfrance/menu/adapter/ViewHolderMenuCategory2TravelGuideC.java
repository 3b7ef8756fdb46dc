/*
 * Plain holder of one row's title text view and its parent layout; it has no behaviour.
 */
package com.lansaza.amazingfrance.menu.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewHolderMenuCategory2TravelGuideC {
	public TextView       text_title;
	public RelativeLayout layout_parent;
}
