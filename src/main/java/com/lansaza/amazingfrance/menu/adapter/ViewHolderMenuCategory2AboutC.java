/*
 * Holds the views of an about-content row: a layout, two images and a text.
 */
package com.lansaza.amazingfrance.menu.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ViewHolderMenuCategory2AboutC {
	
	public LinearLayout layout;
	public ImageView img_content1;
	public ImageView img_content2;
	public TextView content;
	
}
