/*
 * Wraps one DataCategory as a menu sub-entry: it gives the category name for display and opens the
 * grid screen for the category's activity type, passing the category's filter name as the selected
 * category.
 */
package com.lansaza.amazingfrance.menu.DTO;

import android.content.Context;

import com.lansaza.amazingfrance.FavoritesGridActivity_;
import com.lansaza.amazingfrance.GalleryGridActivity_;
import com.lansaza.amazingfrance.NewsGridActivity_;
import com.lansaza.amazingfrance.PartnersGridActivity_;
import com.lansaza.amazingfrance.PrivilegeGridActivity_;
import com.lansaza.amazingfrance.ProductsGridActivity_;
import com.lansaza.amazingfrance.TipsGridActivity_;
import com.lansaza.amazingfrance.VideosGridActivity_;
import com.lansaza.amazingfrance.comm.DataCategory;

public class DTOMC2 {

    /**
     * Source of the display name, and of the activity type and filter name that startIntent uses.
     */
    private DataCategory category;

    public DTOMC2(DataCategory category) {
        this.category = category;
    }

    public String getDisplayName() {
        return category.getName();
    }

    /**
     * Each handled activity type starts its own grid activity with the same filter-name argument.
     * Callers must not pass an ABOUT category, which throws, and a type with no case here starts
     * nothing.
     */
    public void startIntent(Context ctx) {
        switch (category.getActivityType()) {
            case ABOUT:
                throw new RuntimeException("No activity for about area");
            case GALLERY:
                GalleryGridActivity_.intent(ctx).selectedCategory(category.getFilterName()).start();
                break;
            case VIDEOS:
                VideosGridActivity_.intent(ctx).selectedCategory(category.getFilterName()).start();
                break;
            case TIPS:
                TipsGridActivity_.intent(ctx).selectedCategory(category.getFilterName()).start();
                break;
            case PRIVILEGES:
                PrivilegeGridActivity_.intent(ctx).selectedCategory(category.getFilterName()).start();
                break;
            case PARTNERS:
                PartnersGridActivity_.intent(ctx).selectedCategory(category.getFilterName()).start();
                break;
            case NEWS_MAGAZINE:
                NewsGridActivity_.intent(ctx).selectedCategory(category.getFilterName()).start();
                break;
            case MY_FAVORITES:
                FavoritesGridActivity_.intent(ctx).selectedCategory(category.getFilterName()).start();
                break;
            case PRODUCTS:
                ProductsGridActivity_.intent(ctx).selectedCategory(category.getFilterName()).start();
                break;
        }
    }
}
