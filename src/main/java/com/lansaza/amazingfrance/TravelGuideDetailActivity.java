/*
 * Shows one travel guide entry, chosen by the id extra. After the views are bound, bindAdapter
 * loads the record, turns its 1-based region number into a name from a string array, renders the
 * body template, and then passes the record's fields to the address, website, apps, favorites,
 * privileges and email widgets. The record must load first, because every later step reads from
 * it.
 */
package com.lansaza.amazingfrance;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.lansaza.amazingfrance.comm.ActivityType;
import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.model.TravelGuideModel;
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

@EActivity(R.layout.activity_travel_guide_detail)
public class TravelGuideDetailActivity extends AmazingFranceActivity {

    @ViewById(R.id.bodyTemplate)
    FrameLayout body;

    @ViewById(R.id.activityTitle)
    TextView title;

    @OrmLiteDao(helper = DatabaseHelper.class)
    RuntimeExceptionDao<TravelGuideModel, Integer> dao;

    /**
     * Must name an existing row: queryForId returns null for an unknown id, and bindAdapter then
     * throws on model.getRegion.
     */
    @Extra
    Integer id;

    TravelGuideModel model;

    // Wigits
    @ViewById(R.id.fragmentWebsite)
    WigitWebsiteView wigitwebsiteView;
    @ViewById(R.id.fragmentAddress)
    WigitAddressesView wigitaddressView;
    @ViewById(R.id.fragmentEmail)
    WigitEmailView wigitemailView;
    @ViewById(R.id.fragmentPrivilege)
    WigitPrivilegesView wigitprivilegesView;
    @ViewById(R.id.fragmentApps)
    WigitAppsView wigitappsView;
    @ViewById(R.id.fragmentFavorites)
    WigitFavoritesView wigitfavoritesView;

    @AfterViews
    public void bindAdapter() {
        model = dao.queryForId(id);
        // Region numbers start at 1 and array indexes at 0, so region 1 reads element 0 of
        // travel_guide_areas; a region beyond the array's length throws.
        String area = getResources().getStringArray(R.array.travel_guide_areas)[model.getRegion() - 1];
        TemplateDetailsView.addToView(this, model, body, area, ActivityType.FRANCE_TRAVEL_GUIDE_REGIONAL);

        title.setText(area);
        // The address widget receives the entry title, the regional activity type and the record's
        // AFId along with the addresses.
        wigitaddressView.setData(model.getAddresses(), model.getTitle(), ActivityType.FRANCE_TRAVEL_GUIDE_REGIONAL, model.getAFId());
        wigitwebsiteView.setData(model.getWebsite());
        wigitappsView.setData(model.getAppLink());
        // Favorites are keyed by the record's AFId together with the same activity type that the
        // address widget gets.
        wigitfavoritesView.setData(model.getAFId(), ActivityType.FRANCE_TRAVEL_GUIDE_REGIONAL);
        wigitprivilegesView.setData(model.getPrivileges());
        wigitemailView.setData(model.getEmail(), getString(R.string.tr_e_mail), getString(R.string.email_vendor), "");
    }
}
