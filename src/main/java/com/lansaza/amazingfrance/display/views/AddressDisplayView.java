/*
 * Shows one address (city as the heading, street address and phone) and opens the taxi or map
 * screen for it. setData must run before either button is tapped, because both click handlers
 * forward the title, activity type, model id and address id that it stores. The text views are
 * bound only after the layout is inflated through AddressDisplayView_, so setData also needs an
 * inflated view.
 */
package com.lansaza.amazingfrance.display.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lansaza.amazingfrance.AddressMapActivity_;
import com.lansaza.amazingfrance.AddressTaxiActivity_;
import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.comm.ActivityType;
import com.lansaza.amazingfrance.comm.model.AddressModel;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_address_display)
public class AddressDisplayView extends FrameLayout {
	
	@ViewById(R.id.addressDisplayPhone)
	TextView addressPhone;
	
	@ViewById(R.id.addressDisplayTitle)
	TextView addressTitle;
	
	@ViewById(R.id.addressDisplayText)
	TextView addressText;
	
	private String title;
	private ActivityType type;
	/**
	 * Stays 0, and the other stored fields stay null, until setData runs.
	 */
	private int modelId;
	private Integer addressId;

	public AddressDisplayView(Context context) {
		super(context);
	}

	public AddressDisplayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AddressDisplayView(Context context, AttributeSet attrs,
		int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setData(String title, AddressModel address, ActivityType type, int modelId) {
		
		this.title = title;
		this.type = type;
		this.modelId = modelId;
		this.addressId = address.getAFId();
		
		// The heading shows the address's city, not the title argument; the title is kept only to
		// pass on to the launched screens.
		addressTitle.setText(address.getCity());
		addressText.setText(address.getAddress());
		addressPhone.setText(address.getPhone());
	}
	
	@Click(R.id.addressBtnTaxi)
	protected void btnTaxiClick() {
		// The taxi screen gets only the title and address id; the activity type and model id go to
		// the map screen alone.
		AddressTaxiActivity_.intent(getContext()).title(title).addressId(addressId).start();
	}
	
	@Click(R.id.addressBtnMap)
	protected void btnMapClick() {
		
		AddressMapActivity_.intent(getContext()).title(title).activityType(type).modelId(modelId).addressId(addressId).start();
	}

}
