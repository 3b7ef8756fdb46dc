/*
 * Shows the details of one product. After the views are bound, bindAdapter loads the ProductModel
 * whose id came in as the itemId extra. It places the shared detail template into the body frame
 * under the e-shopping title. It then passes the model's fields to the address, website, apps,
 * privileges, favorites and email widgets that the layout provides.
 */
package com.lansaza.amazingfrance;

import android.widget.FrameLayout;

import com.lansaza.amazingfrance.comm.ActivityType;
import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.model.ProductModel;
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

@EActivity(R.layout.activity_products_detail)
public class ProductsDetailActivity extends AmazingFranceActivity {

    @ViewById(R.id.bodyTemplate)
    FrameLayout body;

    @OrmLiteDao(helper = DatabaseHelper.class)
    RuntimeExceptionDao<ProductModel, Integer> dao;

    /**
     * Primary key of the product to show; ProductsGridActivity passes the tapped item's AF id here
     * through the generated intent builder.
     */
    @Extra
    Integer itemId;
    ProductModel model;

    @ViewById(R.id.fragmentAddress)
    WigitAddressesView wigitaddressView;

    @ViewById(R.id.fragmentWebsite)
    WigitWebsiteView wigitwebsiteView;

    @ViewById(R.id.fragmentApps)
    WigitAppsView wigitappsView;

    @ViewById(R.id.fragmentPrivilege)
    WigitPrivilegesView wigitprivilegesView;

    @ViewById(R.id.fragmentFavorites)
    WigitFavoritesView wigitfavoritesView;

    @ViewById(R.id.fragmentEmail)
    WigitEmailView wigitemailView;

    @AfterViews
    public void bindAdapter(){

        // ORMLite's queryForId returns null when no row has this id, and every widget call below
        // reads from model, so the id must name a stored product.
        model = dao.queryForId(itemId);

        TemplateDetailsView.addToView(ProductsDetailActivity.this, model, body, getResources().getString(R.string.tr_e_shopping), ActivityType.PRODUCTS);

        // The address widget also gets the title, the screen type and the AF id along with the
        // addresses, so it can label and tag what it shows.
        wigitaddressView.setData(model.getAddresses(), model.getTitle(), ActivityType.PRODUCTS, model.getAFId());
        wigitwebsiteView.setData(model.getWebsite());
        wigitappsView.setData(model.getAppDownloadLink());
        wigitprivilegesView.setData(model.getPrivileges());
        wigitfavoritesView.setData(model.getAFId(), ActivityType.PRODUCTS);
        // The email body resource is used as a format string, and the product title fills its
        // placeholder; the subject and button text are plain resources.
        wigitemailView.setData(model.getMerchantEmail(), getResources().getString(R.string.tr_buy), getString(R.string.tr_mshopping_buy_email_title), String.format(getString(R.string.tr_mshopping_buy_email_body), model.getTitle()));
    }

}
