/*
 * Shows one French Touch entry, identified by the city name and entry id passed as intent extras.
 * The entry is loaded from the local table by that id. Its fields are spread over the template
 * body and the website, app, address, email, privilege and favorites widgets. bindAdapter runs
 * once after the views are bound, so every widget is filled from the same model instance.
 */
package com.lansaza.amazingfrance;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.lansaza.amazingfrance.comm.ActivityType;
import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.model.FrenchTouchModel;
import com.lansaza.amazingfrance.display.views.TemplateDetailsView;
import com.lansaza.amazingfrance.display.views.WigitAddressesView;
import com.lansaza.amazingfrance.display.views.WigitAppsView;
import com.lansaza.amazingfrance.display.views.WigitEmailView;
import com.lansaza.amazingfrance.display.views.WigitFavoritesView;
import com.lansaza.amazingfrance.display.views.WigitPrivilegesView;
import com.lansaza.amazingfrance.display.views.WigitWebsiteView;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OrmLiteDao;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_french_touch_detail)
public class FrenchTouchDetailActivity extends AmazingFranceActivity {
    @Extra
    String cityName;
    @ViewById(R.id.activityTitle)
    TextView activityTitle;
    @Extra
    Integer id;
    @OrmLiteDao(helper = DatabaseHelper.class)
    RuntimeExceptionDao<FrenchTouchModel, Integer> dao;

    @ViewById(R.id.bodyTemplate)
    FrameLayout body;
    @ViewById(R.id.fragmentWebsite)
    WigitWebsiteView wigitwebsiteView;
    @ViewById(R.id.fragmentApps)
    WigitAppsView wigitappsView;
    @ViewById(R.id.fragmentAddress)
    WigitAddressesView wigitaddressView;
    @ViewById(R.id.fragmentEmail)
    WigitEmailView wigitemailView;
    @ViewById(R.id.fragmentPrivilege)
    WigitPrivilegesView wigitprivilegesView;
    @ViewById(R.id.fragmentFavorites)
    WigitFavoritesView wigitfavoritesView;

    @AfterViews
    public void bindAdapter() {
        activityTitle.setText(cityName);
        // The id must match a stored row; the model comes from the local table, not the network.
        FrenchTouchModel model = dao.queryForId(id);
        // The shared detail template receives the model together with the city name and the French
        // Touch type.
        TemplateDetailsView.addToView(this, model, body, cityName,
                ActivityType.FRENCH_TOUCH);
        wigitwebsiteView.setData(model.getWebsite());
        wigitappsView.setData(model.getAppDownloadLink());
        // The address and favorites widgets also get the AF id and type, so actions taken from
        // them refer back to this entry.
        wigitaddressView
                .setData(model.getAddresses(), model.getTitle(),
                        ActivityType.FRENCH_TOUCH,model.getAFId());
        // The merchant email is paired with two localized strings and an empty final argument.
        wigitemailView.setData(model.getMerchantEmail(),
                getString(R.string.tr_e_mail),
                getString(R.string.email_vendor), "");
        wigitprivilegesView.setData(model.getPrivileges());
        wigitfavoritesView.setData(model.getAFId(),ActivityType.FRENCH_TOUCH);
    }
}
