/*
 * Shows the title, street address and phone number of one address, loaded by id from the ORMLite
 * DAO once the views are bound. The title extra appears both in the activity header and in the
 * address block.
 */
package com.lansaza.amazingfrance;

import android.widget.TextView;

import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.model.AddressModel;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OrmLiteDao;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_address_taxi)
public class AddressTaxiActivity extends AmazingFranceActivity {
	@ViewById(R.id.activityTitle)
	TextView activityTitle;
	@ViewById(R.id.addressDisplayTitle)
	TextView addressDisplayTitle;
	@ViewById(R.id.addressDisplayPhone)
	TextView addressPhone;
	@ViewById(R.id.addressDisplayText)
	TextView addressText;

	@OrmLiteDao(helper = DatabaseHelper.class)
	protected RuntimeExceptionDao<AddressModel, Integer> database;

	@Extra
	protected String title;
	@Extra
	protected Integer addressId;

	@AfterViews
	protected void initialize() {
		// ORMLite's queryForId returns null when no row matches addressId.
		AddressModel address = database.queryForId(addressId);
		activityTitle.setText(title);
		addressText.setText(address.getAddress());
		addressPhone.setText(address.getPhone());
		addressDisplayTitle.setText(title);
	}
}
