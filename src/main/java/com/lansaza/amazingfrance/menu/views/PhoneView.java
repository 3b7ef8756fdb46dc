/*
 * Phone layout for the menu. initMenu must be called after this view is inflated. It finds the
 * MViewPager child, calls setPagingDisabled on it and installs a MenuViewPagerAdapter. The adapter
 * receives the preferences, the menu's click listener, the pager itself and the category list
 * built by MenuView.
 */
package com.lansaza.amazingfrance.menu.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.menu.DTO.DTOMC1;
import com.lansaza.amazingfrance.menu.adapter.MenuViewPagerAdapter;
import com.lansaza.amazingfrance.utils.SharedPreferences_;

import java.util.ArrayList;

public class PhoneView extends LinearLayout
{

	MViewPager viewPager;
	MenuViewPagerAdapter pagerAdapter;

	Context ctx;

	public PhoneView(Context context) {
		super(context);

	}

	public PhoneView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public PhoneView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	@TargetApi(21)
	public PhoneView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);

	}

	public void initMenu(Context context, SharedPreferences_ prefs, MenuView.ClickListener menuListener, ArrayList<DTOMC1> menuCategoryItems)
	{
		ctx = context;
		// This view has to be inflated from a layout containing R.id.viewpager; otherwise
		// viewPager is null and the following call fails.
		viewPager = (MViewPager)findViewById(R.id.viewpager);
		viewPager.setPagingDisabled();

		// The pager is passed into its own adapter as well as receiving it via setAdapter.
		pagerAdapter = new MenuViewPagerAdapter(ctx, prefs, menuListener, viewPager, menuCategoryItems);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOffscreenPageLimit(1);
	}
}
