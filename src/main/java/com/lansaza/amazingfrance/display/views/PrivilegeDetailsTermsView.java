/*
 * Displays the terms text of a privilege in one text view, which PrivilegeDetailsTermsView_ sets
 * after inflating its layout.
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

@EViewGroup(R.layout.view_privileges_detail_terms)
public class PrivilegeDetailsTermsView extends LinearLayout {
	@ViewById(R.id.privilegeDetailTerms)
	protected TextView privilegesDetailTerms;

	public PrivilegeDetailsTermsView(Context context) {
		super(context);
	}

	public PrivilegeDetailsTermsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PrivilegeDetailsTermsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Html.fromHtml turns any markup in the terms into styled text. The field is set only once the
	 * subclass has inflated the layout.
	 */
	public void bind(String terms) {
		privilegesDetailTerms.setText(Html.fromHtml(terms));
	}
}
