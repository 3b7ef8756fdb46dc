/*
 * Plain holder of one list row's title text view and its two image views; it has no behaviour.
 */
package com.lansaza.amazingfrance.menu.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolderMenuCategory2ExpandableP {
	public TextView       text_title;
	public ImageView      img_stat;
	public ImageView      img_thumb;
}
