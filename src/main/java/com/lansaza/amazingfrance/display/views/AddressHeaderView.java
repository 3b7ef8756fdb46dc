/*
 * Header row for an expandable address list, showing a single text label.
 */
package com.lansaza.amazingfrance.display.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansaza.amazingfrance.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_expandable_list_header)
public class AddressHeaderView extends LinearLayout{
	
	@ViewById(R.id.expandable_list_header)
	protected TextView addressHeader;

	public AddressHeaderView(Context context) {
		super(context);
	}

	public AddressHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AddressHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * addressHeader is null until the view is inflated through AddressHeaderView_, so calling this
	 * earlier fails.
	 */
	public void bind(String header) {
		addressHeader.setText(header);
	}
}
