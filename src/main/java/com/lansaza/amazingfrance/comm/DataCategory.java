/*
 * Builds the category list shown for each screen type from string-array resources and counts how
 * many grid items fall into each category. getCategories pairs each translated name with its
 * untranslated filter value and an optional map pin colour. getSubCategoriesWithCount builds that
 * list, attaches sub-category filters through getShoppingFilters for the regional travel guide and
 * French Touch, and then walks the items. For each matching category it raises the count and
 * passes the item's third-level sub-category to its filters. A category's filter list is created
 * on first access and only grows.
 */
package com.lansaza.amazingfrance.comm;

import android.content.Context;

import com.lansaza.amazingfrance.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The class represents a data category and subcategories.
 * 
 */
public class DataCategory {

    /**
     * This is the translated label; toString returns it as well.
     */
    private String name;
    /* auxiliary field for getting items from database * */
    private String filterName;
    /**
     * Starts at 0 and is raised only while getSubCategoriesWithCount walks the items.
     */
    private int itemCount;
    /**
     * Null when the screen type has no marker array.
     */
    private PinColour pinColour;
    private ActivityType activityType;
    private List<DataSubCategory> filters;

    /**
     * itemCount begins at 0, and filters stays null until getFilters is first called.
     */
    public DataCategory(String name, String filterName, PinColour pinColour, ActivityType activityType) {
        this.name = name;
        this.filterName = filterName;
        this.pinColour = pinColour;
        this.activityType = activityType;
        this.itemCount = 0;
    }

    public static List<DataCategory> getCategories(Context ctx, ActivityType category) {
        String[] subCategories = null;
        String[] subCategoriesNonTranslated = null;
        String[] subCategoryMarkers = null;

        // Every ActivityType constant has its own branch, which chooses up to three parallel
        // arrays: translated names, untranslated filter values and pin marker names.
        if (category == ActivityType.NEWS_MAGAZINE) {
            subCategories = ctx.getResources().getStringArray(R.array.categories_fashion);
            subCategoriesNonTranslated = ctx.getResources().getStringArray(R.array.categories_fashion_json);
            subCategoryMarkers = ctx.getResources().getStringArray(R.array.categories_mapMarkers);
        } else if (category == ActivityType.FRANCE_TRAVEL_GUIDE) {
            // Travel guide areas have no untranslated array and no marker array, so these
            // categories get an empty filter name and no pin.
            subCategories = ctx.getResources().getStringArray(R.array.travel_guide_areas);
        } else if (category == ActivityType.TIPS) {
            subCategories = ctx.getResources().getStringArray(R.array.categories_tips);
            subCategoriesNonTranslated = ctx.getResources().getStringArray(R.array.categories_tips_json);
            subCategoryMarkers = ctx.getResources().getStringArray(R.array.categories_mapMarkers);
        } else if (category == ActivityType.GALLERY) {
            subCategories = ctx.getResources().getStringArray(R.array.categories_fashion);
            subCategoriesNonTranslated = ctx.getResources().getStringArray(R.array.categories_fashion_json);
        } else if (category == ActivityType.VIDEOS) {
            subCategories = ctx.getResources().getStringArray(R.array.categories_fashion);
            subCategoriesNonTranslated = ctx.getResources().getStringArray(R.array.categories_fashion_json);
        } else if (category == ActivityType.PRODUCTS) {
            subCategories = ctx.getResources().getStringArray(R.array.categories_fashion);
            subCategoriesNonTranslated = ctx.getResources().getStringArray(R.array.categories_fashion_json);
            subCategoryMarkers = ctx.getResources().getStringArray(R.array.categories_mapMarkers);
        } else if (category == ActivityType.PRIVILEGES) {
            subCategories = ctx.getResources().getStringArray(R.array.categories_fashion);
            subCategoriesNonTranslated = ctx.getResources().getStringArray(R.array.categories_fashion_json);
        } else if (category == ActivityType.PARTNERS) {
            subCategories = ctx.getResources().getStringArray(R.array.categories_parteners);
            subCategoriesNonTranslated = ctx.getResources().getStringArray(R.array.categories_parteners_json);
            subCategoryMarkers = ctx.getResources().getStringArray(R.array.categories_mapMarkers);
        } else if (category == ActivityType.ABOUT) {
            subCategories = ctx.getResources().getStringArray(R.array.categories_about);
        } else if (category == ActivityType.FRANCE_TRAVEL_GUIDE_REGIONAL) {
            subCategories = ctx.getResources().getStringArray(R.array.categories_shopping);
            subCategoriesNonTranslated = ctx.getResources().getStringArray(R.array.categories_shopping_json);
            subCategoryMarkers = ctx.getResources().getStringArray(R.array.categories_mapMarkers);
        } else if (category == ActivityType.FRENCH_TOUCH) {
            subCategories = ctx.getResources().getStringArray(R.array.categories_shopping);
            subCategoriesNonTranslated = ctx.getResources().getStringArray(R.array.categories_shopping_json);
            subCategoryMarkers = ctx.getResources().getStringArray(R.array.categories_mapMarkers);
        } else if (category == ActivityType.MY_FAVORITES) {
            subCategories = ctx.getResources().getStringArray(R.array.categories_favorite);
            subCategoriesNonTranslated = ctx.getResources().getStringArray(R.array.categories_favorite_json);
            subCategoryMarkers = ctx.getResources().getStringArray(R.array.categories_mapMarkers);
        }

        ArrayList<DataCategory> result = new ArrayList<DataCategory>();

        // The optional arrays are read at the same index i, so each must be at least as long as
        // the names array.
        for (int i = 0; i < subCategories.length; i++) {
            String name = subCategories[i];
            // An empty filter name makes the category match every item when counting.
            String nonTranslated = subCategoriesNonTranslated == null ? "" : subCategoriesNonTranslated[i];
            PinColour pin = null;
            if (subCategoryMarkers != null) { 
                // valueOf needs the exact constant name and throws IllegalArgumentException for
                // any other text.
                pin = PinColour.valueOf(subCategoryMarkers[i]);
            }

            result.add(new DataCategory(name,
                    nonTranslated,
                    pin,
                    category));
        }

        return result;
    }

    public static void getShoppingFilters(Context ctx, List<DataCategory> categories) {

        // Filters go to the fixed positions 1 to 5 of a list built from the shopping arrays, and
        // position 0 gets none. The list must have at least six entries, and calling this twice on
        // one list adds each filter again.
        categories.get(1)
                .getFilters()
                .add(getSubCategories(ctx,
                        R.array.categories_shopping_sub_shopping_products,
                        R.array.categories_shopping_sub_shopping_products_json,
                        1));

        categories.get(1)
                .getFilters()
                .add(
                        getSubCategories(ctx,
                                R.array.categories_shopping_sub_type,
                                R.array.categories_shopping_sub_type_json,
                                2));

        categories.get(1)
                .getFilters()
                .add(
                        getSubCategories(ctx,
                                R.array.categories_shopping_sub_areas,
                                R.array.categories_shopping_sub_areas_json,
                                3));

        // This category gets only filters 1 and 3; the areas arrays are shared by several
        // categories, but each call builds its own DataSubCategory.
        categories.get(2)
                .getFilters()
                .add(
                        getSubCategories(ctx,
                                R.array.categories_shopping_sub_travel_category,
                                R.array.categories_shopping_sub_travel_category_json,
                                1));

        categories.get(2)
                .getFilters()
                .add(
                        getSubCategories(ctx,
                                R.array.categories_shopping_sub_areas,
                                R.array.categories_shopping_sub_areas_json,
                                3));

        categories.get(3)
                .getFilters()
                .add(
                        getSubCategories(ctx,
                                R.array.categories_shopping_sub_epicuran_category,
                                R.array.categories_shopping_sub_epicuran_category_json,
                                1));

        categories.get(3)
                .getFilters()
                .add(
                        getSubCategories(ctx,
                                R.array.categories_shopping_sub_areas,
                                R.array.categories_shopping_sub_areas_json,
                                3));

        categories.get(4)
                .getFilters()
                .add(
                        getSubCategories(ctx,
                                R.array.categories_shopping_sub_culture_category,
                                R.array.categories_shopping_sub_culture_category_json,
                                1));

        categories.get(4)
                .getFilters()
                .add(
                        getSubCategories(ctx,
                                R.array.categories_shopping_sub_areas,
                                R.array.categories_shopping_sub_areas_json,
                                3));

        categories.get(5)
                .getFilters()
                .add(
                        getSubCategories(ctx,
                                R.array.categories_shopping_sub_lifestyle_category,
                                R.array.categories_shopping_sub_lifestyle_category_json,
                                1));

        categories.get(5)
                .getFilters()
                .add(
                        getSubCategories(ctx,
                                R.array.categories_shopping_sub_type,
                                R.array.categories_shopping_sub_type_json,
                                2));

        categories.get(5)
                .getFilters()
                .add(
                        getSubCategories(ctx,
                                R.array.categories_shopping_sub_areas,
                                R.array.categories_shopping_sub_areas_json,
                                3));
    }

    public static DataSubCategory getSubCategories(Context ctx, int namesId, int filtersId, int filterNumber) {
        String[] names = ctx.getResources().getStringArray(namesId);
        // Both arrays are read on each call and handed, with the filter number, to a new
        // DataSubCategory.
        String[] filters = ctx.getResources().getStringArray(filtersId);

        return new DataSubCategory(names, filters, filterNumber);
    }

    public static <T extends IGridData> List<DataCategory> getSubCategoriesWithCount(Context ctx,
            ActivityType activityType, List<T> items) {
        // A fresh list is built on each call, so counts and filters never carry over between
        // calls.
        List<DataCategory> categories = getCategories(ctx, activityType);

        // Only these two types use the shopping arrays in getCategories, so only they get
        // sub-category filters.
        if ((activityType == ActivityType.FRANCE_TRAVEL_GUIDE_REGIONAL) ||
                (activityType == ActivityType.FRENCH_TOUCH)) {
            getShoppingFilters(ctx, categories);
        }

        // Every item is tested against every category, so one item can raise several counts; with
        // filter names empty, a and b and items in a, b and a, the counts become 3, 2 and 1.
        for (int i = 0; i < items.size(); i++) {
            T model = items.get(i);

            for (int j = 0; j < categories.size(); j++) {
                DataCategory cat = categories.get(j);

                // Category matching ignores case, the same as the category test in the grid
                // activities.
                if (cat.getFilterName().isEmpty() || cat.getFilterName().compareToIgnoreCase(model.getCategory()) == 0) {
                    cat.increaseItemCount();

                    for (int k = 0; k < cat.getFilters().size(); k++) {
                        DataSubCategory subCat = cat.getFilters().get(k);
                        // Only filters numbered 3 receive the item's third sub-category here;
                        // filters 1 and 2 get nothing from the items.
                        if (subCat.getFilterNumber() == 3) {
                            subCat.addFilter(model.getSubCategory3());
                        }
                    }
                }
            }
        }

        return categories;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return itemCount;
    }

    /**
     * Private, so counts change only while getSubCategoriesWithCount walks the items.
     */
    private void increaseItemCount() {
        itemCount++;
    }

    public PinColour getPinColour() {
        return pinColour;
    }

    public String toString() {
        return name;
    }

    public String getFilterName() {
        return filterName;
    }

    public ActivityType getActivityType() {
        return activityType;
    }

    public List<DataSubCategory> getFilters() {
        // Created lazily, so a category without filters returns an empty list and
        // getShoppingFilters can add to it directly.
        if (filters == null) {
            filters = new ArrayList<DataSubCategory>();
        }

        return filters;
    }
}
