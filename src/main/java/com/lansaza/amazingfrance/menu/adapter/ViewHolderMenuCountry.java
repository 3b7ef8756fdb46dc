/*
 * Plain holder of one row's title text, its img_checked image and its parent layout; it has no
 * behaviour of its own.
 */
package com.lansaza.amazingfrance.menu.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewHolderMenuCountry {
	public TextView title;
	public ImageView img_checked;
	public RelativeLayout layout_parent;
}
