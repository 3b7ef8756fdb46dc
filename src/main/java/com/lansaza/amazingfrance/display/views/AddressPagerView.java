/*
 * Page holding an expandable list of addresses, with a "not available" text that stays in view
 * until a non-empty adapter is bound.
 */
package com.lansaza.amazingfrance.display.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansaza.amazingfrance.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_address_pager)
public class AddressPagerView extends LinearLayout{
	
	@ViewById(R.id.addressExpandableLsit)
	protected ExpandableListView addressList;
	
	@ViewById(R.id.addressNotAvailable)
	protected TextView addressNotAvailable;

	public AddressPagerView(Context context) {
		super(context);
	}

	public AddressPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AddressPagerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * With zero groups nothing changes: no adapter is set and the not-available text stays
	 * visible.
	 */
	public void bind(ExpandableListAdapter adapter) {
		int groupCount = adapter.getGroupCount();
		if(groupCount>0){
			addressList.setAdapter(adapter);
			// Every group is opened after the adapter is set, since expandGroup works on the
			// adapter's groups; for example, 3 groups opens indexes 0, 1 and 2.
			for (int i = 0; i < groupCount; i++) {
				addressList.expandGroup(i);
			}
			addressNotAvailable.setVisibility(View.GONE);
			// Null removes the group indicator drawable.
			addressList.setGroupIndicator(null);
		}
	}
}
