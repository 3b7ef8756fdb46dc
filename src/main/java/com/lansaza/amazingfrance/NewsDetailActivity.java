/*
 * Shows one news entry, loaded from the local database by the id passed as an extra, inside a
 * shared detail template and a row of widget views. Once views are bound, the model is read once
 * and its fields are handed out. The template gets the whole model, while the website, app link,
 * address, privilege, favourites and email widgets each get only the parts they show. Calls that
 * take a type are tagged NEWS_MAGAZINE.
 */
package com.lansaza.amazingfrance;

import android.widget.FrameLayout;

import com.lansaza.amazingfrance.comm.ActivityType;
import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.model.NewsModel;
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

@EActivity(R.layout.activity_news_detail)
public class NewsDetailActivity extends AmazingFranceActivity {
    @ViewById(R.id.bodyTemplate)
    FrameLayout body;

    @ViewById(R.id.fragmentWebsite)
    WigitWebsiteView wigitwebsiteView;
    @ViewById(R.id.fragmentApps)
    WigitAppsView wigitappsView;
    @ViewById(R.id.fragmentAddress)
    WigitAddressesView wigitaddressView;
    @ViewById(R.id.fragmentPrivilege)
    WigitPrivilegesView wigitprivilegesView;
    @ViewById(R.id.fragmentFavorites)
    WigitFavoritesView wigitfavoritesView;
    @ViewById(R.id.fragmentEmail)
    WigitEmailView wigitemailView;

    /**
     * Must name a row in the local news table, since the loaded model's fields are read at once in
     * bindAdapter.
     */
    @Extra
    Integer newsId;

    @OrmLiteDao(helper = DatabaseHelper.class)
    RuntimeExceptionDao<NewsModel, Integer> dao;

    NewsModel model;

    @AfterViews
    public void bindAdapter() {
        // The database read happens on the thread that runs @AfterViews, before any widget is
        // filled.
        model = dao.queryForId(newsId);
        // The detail template is built into the body frame with the newsroom title as its heading.
        TemplateDetailsView.addToView(this, model, body, getResources().getString(R.string.tr_newsroom), ActivityType.NEWS_MAGAZINE);
        wigitwebsiteView.setData(model.getWebsite());
        wigitappsView.setData(model.getAppLink());
        // Addresses are tagged with the item's title, type and AF id.
        wigitaddressView.setData(model.getAddresses(), model.getTitle(), ActivityType.NEWS_MAGAZINE, model.getAFId());
        wigitprivilegesView.setData(model.getPrivileges());
        // The favourites widget gets only the id and type.
        wigitfavoritesView.setData(model.getAFId(), ActivityType.NEWS_MAGAZINE);
        wigitemailView.setData(model.getEmail(), getString(R.string.tr_e_mail), getString(R.string.email_vendor), "");
    }
}
