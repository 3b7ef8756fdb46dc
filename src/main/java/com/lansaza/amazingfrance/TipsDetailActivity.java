/*
 * Shows the details of one tip. After the views are bound, bindAdapter loads the TipsModel whose
 * id came in as the tipsId extra. It places the shared detail template into the body frame under
 * the tips title. It then passes the tip's website, app link, addresses and email to the widgets
 * that the layout provides.
 */
package com.lansaza.amazingfrance;

import android.widget.FrameLayout;

import com.lansaza.amazingfrance.comm.ActivityType;
import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.model.TipsModel;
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

@EActivity(R.layout.activity_tips_detail)
public class TipsDetailActivity extends AmazingFranceActivity {

    @ViewById(R.id.bodyTemplate)
    FrameLayout body;

    @OrmLiteDao(helper = DatabaseHelper.class)
    RuntimeExceptionDao<TipsModel, Integer> dao;

    /**
     * Primary key of the tip to show; TipsGridActivity passes the tapped item's AF id here.
     */
    @Extra
    Integer tipsId;

    @ViewById(R.id.fragmentAddress)
    WigitAddressesView wigitaddressView;

    @ViewById(R.id.fragmentWebsite)
    WigitWebsiteView wigitwebsiteView;

    @ViewById(R.id.fragmentApps)
    WigitAppsView wigitappsView;

    @ViewById(R.id.fragmentEmail)
    WigitEmailView wigitemailView;

    TipsModel model;

    @AfterViews
    public void bindAdapter(){
        // ORMLite's queryForId returns null when no row matches, and every widget call below reads
        // from model.
        model = dao.queryForId(tipsId);

        TemplateDetailsView.addToView(TipsDetailActivity.this, model, body, getResources().getString(R.string.tr_tips), ActivityType.TIPS);

        wigitwebsiteView.setData(model.getWebsite());
        wigitappsView.setData(model.getAppLink());
        wigitaddressView.setData(model.getAddresses(), model.getTitle(), ActivityType.TIPS, model.getAFId());
        // Unlike the product screen, the email widget gets the email_vendor resource and an empty
        // string as its last argument, with no title filled in.
        wigitemailView.setData(model.getEmail(), getString(R.string.tr_e_mail), getString(R.string.email_vendor), "");
    }
}
