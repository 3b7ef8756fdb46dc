/*
 * Header row for the French-touch list that shows a city name.
 */
package com.lansaza.amazingfrance.display.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansaza.amazingfrance.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_french_touch_list_header)
public class FrenchTouchListHeaderView extends LinearLayout{
	
	@ViewById(R.id.frenchTouchCityTitle)
	protected TextView frenchTouchCityTitle;

	public FrenchTouchListHeaderView(Context context) {
		super(context);
	}

	public FrenchTouchListHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FrenchTouchListHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * frenchTouchCityTitle is bound only after inflation through FrenchTouchListHeaderView_, so an
	 * uninflated view fails here.
	 */
	public void bind(String cityName) {
		frenchTouchCityTitle.setText(cityName);		
	}
}
