/*
 * Checks the data rules behind the grids without building any screen: DataCategory's categories
 * and sub-filters read from resource arrays, IconType's parsing of award names, and
 * AlphanumComparator's order. describe flattens each category to name=filter/pin colour/count, so
 * a whole list can be compared in one assertion. The French Touch test feeds Gson-built items
 * through getSubCategoriesWithCount and checks the counts, each category's filter slots and the
 * areas collected from the items.
 */
package com.lansaza.amazingfrance.comm;

import android.content.Context;

import com.google.gson.Gson;
import com.lansaza.amazingfrance.AppTestBase;
import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.comm.model.FavoriteModel;
import com.lansaza.amazingfrance.comm.model.FrenchTouchModel;
import com.lansaza.amazingfrance.comm.model.VideoModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules the grids rest on: the categories and sub-filters read from the arrays, the award
 * icons named by the server, and the order items are sorted in.
 */
public class GridRulesTest extends AppTestBase {

    /**
     * The Robolectric application supplies the resources the categories are read from.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each category becomes a string such as "Fashion=fashion/Red/0", naming its filter, pin
     * colour and count.
     */
    private static List<String> describe(List<DataCategory> categories) {
        List<String> described = new ArrayList<>();
        for (DataCategory category : categories) {
            described.add(category.getName() + "=" + category.getFilterName() + "/" + category.getPinColour()
                    + "/" + category.getCount());
        }
        return described;
    }

    @Test
    public void categoriesPairEachNameWithTheValueItemsCarry() {
        // getCategories leaves every count at 0, and All has an empty filter name.
        assertEquals(Arrays.asList("All=/Black/0", "Fashion=fashion/Red/0", "Beauty=beauty/Blue/0",
                "Gastronomy=gastronomy/Green/0", "Travel=travel/Orange/0", "Culture=culture/Purple/0"),
                describe(DataCategory.getCategories(context, ActivityType.NEWS_MAGAZINE)));
        assertEquals("sponsor", DataCategory.getCategories(context, ActivityType.PARTNERS).get(1).getFilterName());

        // A favorite's category is its kind's number.
        List<DataCategory> favorites = DataCategory.getCategories(context, ActivityType.MY_FAVORITES);
        // After All, the favorites' categories come in this order of kinds, so there are 6 of
        // them.
        ActivityType[] kinds = {ActivityType.NEWS_MAGAZINE, ActivityType.FRENCH_TOUCH, ActivityType.GALLERY,
                ActivityType.PRODUCTS, ActivityType.FRANCE_TRAVEL_GUIDE_REGIONAL};
        assertEquals(kinds.length + 1, favorites.size());
        for (int i = 0; i < kinds.length; i++) {
            // Each filter name equals FavoriteModel(1, kind).getCategory(), so a stored favorite
            // matches its kind's tab.
            assertEquals(new FavoriteModel(1, kinds[i]).getCategory(), favorites.get(i + 1).getFilterName());
        }

        // The travel guide's areas have no values: each matches every item.
        List<DataCategory> areas = DataCategory.getCategories(context, ActivityType.FRANCE_TRAVEL_GUIDE);
        assertEquals(13, areas.size());
        assertEquals("Paris", areas.get(0).getName());
        assertEquals("", areas.get(12).getFilterName());
    }

    @Test
    public void frenchTouchCountsItsItemsAndGivesEachCategoryItsSubFilters() {
        Gson gson = new Gson();
        List<FrenchTouchModel> items = new ArrayList<>();
        // 'shopping' and 'SHOPPING' both count as Shopping, which gives Shopping 3, Culture 1 and
        // All 4.
        for (String item : new String[] {"{category:'shopping',area:'Xintiandi'}", "{category:'SHOPPING',area:'Bund'}",
                "{category:'shopping',area:'Xintiandi'}", "{category:'culture',area:''}"}) {
            items.add(gson.fromJson(item, FrenchTouchModel.class));
        }
        List<DataCategory> categories = DataCategory.getSubCategoriesWithCount(context, ActivityType.FRENCH_TOUCH, items);
        assertEquals(Arrays.asList("All=/Black/4", "Shopping=shopping/Red/3", "Travel=travel/Blue/0",
                "Epicurean=epicurean/Green/0", "Culture=culture/Orange/1", "Lifestyle=lifestyle/Purple/0"),
                describe(categories));

        // Each category's sub-filters, by the slot they set: products or kind, type, area.
        int[][] slots = {{}, {1, 2, 3}, {1, 3}, {1, 3}, {1, 3}, {1, 2, 3}};
        // All has no sub-filters; Shopping and Lifestyle have slots 1, 2 and 3, and the other
        // categories have slots 1 and 3. Every sub-filter starts with All mapped to "".
        for (int i = 0; i < slots.length; i++) {
            List<DataSubCategory> filters = categories.get(i).getFilters();
            assertEquals(slots[i].length, filters.size());
            for (int j = 0; j < slots[i].length; j++) {
                assertEquals(slots[i][j], filters.get(j).getFilterNumber());
                assertEquals("All", filters.get(j).getNames().get(0));
                assertEquals("", filters.get(j).getFilters().get(0));
            }
        }
        // Epicurean's first sub-filter holds exactly the values of its resource array.
        assertEquals(Arrays.asList(context.getResources().getStringArray(R.array.categories_shopping_sub_epicuran_category_json)),
                categories.get(3).getFilters().get(0).getFilters());
        // The areas come from the items of the category: sorted after All, each once, none empty.
        DataSubCategory shoppingAreas = categories.get(1).getFilters().get(2);
        // Xintiandi twice and Bund once give All, Bund, Xintiandi; Culture's only area is empty,
        // so its area filter at index 1 holds only All.
        assertEquals(Arrays.asList("All", "Bund", "Xintiandi"), shoppingAreas.getNames());
        assertEquals(Arrays.asList("", "Bund", "Xintiandi"), shoppingAreas.getFilters());
        assertEquals(Arrays.asList("All"), categories.get(4).getFilters().get(1).getNames());
    }

    @Test
    public void iconNamesGiveTheirAwardsWithTheirOwnPictures() {
        // Eight names give seven awards in input order: "colbert" yields none, and "mof" and
        // "Maitre_D_Art" match whatever their case.
        assertEquals(Arrays.asList(IconType.EPV, IconType.MOF, IconType.VENDOME, IconType.MICHELIN_2,
                IconType.MAITRE_DART, IconType.MICHELIN_1, IconType.MICHELIN_3),
                IconType.fromStrings(new String[] {"EPV", "mof", "colbert", "comite_vendome", "michelin_2_stars",
                        "Maitre_D_Art", "michelin_1_star", "michelin_3_stars"}));
        // VENDOME has its own thumbnail, detail image, title and text resources.
        assertEquals(R.drawable.icon_vendome_small, IconType.VENDOME.getThumbnailId());
        assertEquals(R.drawable.icon_vendome_detail, IconType.VENDOME.getImageId());
        assertEquals(R.string.tr_icon_comite_vendome_name, IconType.VENDOME.getTitleId());
        assertEquals(R.string.tr_icon_comite_vendome_text, IconType.VENDOME.getTextId());
    }

    @Test
    public void itemsSortByTheNumbersInTheirOrderAndWithoutOneLast() {
        // Digit runs compare as numbers, so "9" comes before "10" and "a9x" before "a10"; "9"
        // sorts ahead of "09".
        List<Object> orders = new ArrayList<Object>(Arrays.asList("a10", "10", "9", "a9", "b", "a9x", "09"));
        Collections.sort(orders, new AlphanumComparator());
        assertEquals(Arrays.asList("9", "09", "10", "a9", "a9x", "a10", "b"), orders);

        Gson gson = new Gson();
        List<VideoModel> items = new ArrayList<>();
        // Orders "", "100", "12" and "2" sort to 2, 12, 100, with the empty order placed last.
        for (String order : new String[] {"", "100", "12", "2"}) {
            items.add(gson.fromJson("{order:'" + order + "'}", VideoModel.class));
        }
        Collections.sort(items, new AlphanumComparator());
        List<String> sorted = new ArrayList<>();
        for (VideoModel item : items) {
            sorted.add(item.getOrder());
        }
        assertEquals(Arrays.asList("2", "12", "100", ""), sorted);
        // A string that is a prefix of another sorts first: "a1" comes before "a1b".
        assertTrue(new AlphanumComparator().compare("a1", "a1b") < 0);
    }
}
