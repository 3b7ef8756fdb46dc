/*
 * One subtitle-and-content row of the privileges detail. PrivilegeDetailsItemView_ fills in both
 * text fields after it inflates its layout.
 */
package com.lansaza.amazingfrance.display.views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansaza.amazingfrance.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_privileges_detail_repeater)
public class PrivilegeDetailsItemView extends LinearLayout {

	@ViewById(R.id.privilegesDetailSubTitle)
	protected TextView privilegesDetailSubTitle;

	@ViewById(R.id.privilegesDetailContent)
	protected TextView privilegesDetailContent;

	public PrivilegeDetailsItemView(Context context) {
		super(context);
	}

	public PrivilegeDetailsItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PrivilegeDetailsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Sets the subtitle as plain text and renders the detail through Html.fromHtml, so markup in
	 * the detail shows as styled text. Both fields are null until the view has been built through
	 * PrivilegeDetailsItemView_.
	 */
	public void bind(String subTitle, String detail) {
		privilegesDetailSubTitle.setText(subTitle);
		privilegesDetailContent.setText(Html.fromHtml(detail));
	}
}
