/*
 * Shows the details of one partner. It loads the partner from the local ORMLite table using the
 * partnerId extra, puts the shared detail template into the body frame, and hands the partner's
 * website, app link, addresses and email to their widgets.
 */
package com.lansaza.amazingfrance;

import android.widget.FrameLayout;

import com.lansaza.amazingfrance.comm.ActivityType;
import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.model.PartnersModel;
import com.lansaza.amazingfrance.display.views.TemplateDetailsView;
import com.lansaza.amazingfrance.display.views.WigitAddressesView;
import com.lansaza.amazingfrance.display.views.WigitAppsView;
import com.lansaza.amazingfrance.display.views.WigitEmailView;
import com.lansaza.amazingfrance.display.views.WigitWebsiteView;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OrmLiteDao;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_partners_detail)
public class PartnersDetailActivity extends AmazingFranceActivity {

    @ViewById(R.id.fragmentEmail)
    WigitEmailView wigitemailView;

    @ViewById(R.id.bodyTemplate)
    FrameLayout body;

    @OrmLiteDao(helper = DatabaseHelper.class)
    RuntimeExceptionDao<PartnersModel, Integer> dao;

    @ViewById(R.id.fragmentApps)
    WigitAppsView wigitappsView;

    @ViewById(R.id.fragmentAddress)
    WigitAddressesView wigitaddressView;

    /**
     * Supplied by the grid's click handler through
     * PartnersDetailActivity_.intent(...).partnerId(...), using the item's AFId.
     */
    @Extra
    Integer partnerId;

    @ViewById(R.id.fragmentWebsite)
    WigitWebsiteView wigitwebsiteView;

    PartnersModel model;

    @AfterViews
    public void bindAdapter() {
        // The row is read from local storage only; the grid screen has already saved partners from
        // the server before this runs.
        model = dao.queryForId(partnerId);
        // The template gets the partners title and ActivityType.PARTNERS, and the same activity
        // type is passed to the address widget below.
        TemplateDetailsView.addToView(this, model, body, getResources().getString(R.string.tr_partners), ActivityType.PARTNERS);
        wigitwebsiteView.setData(model.getWebsite());
        wigitappsView.setData(model.getAppLink());
        wigitaddressView.setData(model.getAddresses(), model.getTitle(), ActivityType.PARTNERS, model.getAFId());
        // The email widget also gets a localized label and the email_vendor string, and an empty
        // string as its last argument.
        wigitemailView.setData(model.getEmail(), getString(R.string.tr_e_mail), getString(R.string.email_vendor), "");
    }
}
