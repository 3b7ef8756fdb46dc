/*
 * Holds one top-level menu entry with its title, json key and sub-entries in c2Item, and resolves
 * the title to show; for the french_touch key that title comes from a per-country resource.
 */
package com.lansaza.amazingfrance.menu.DTO;

import android.content.Context;

import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.utils.SharedPreferences_;

import java.util.ArrayList;
import java.util.Arrays;

public class DTOMC1 {
    public ArrayList<DTOMC2> c2Item = new ArrayList<>();
    private String title;
    private String json;
    public DTOMC1(String title, String json) {
        this.title = title;
        this.json = json;
    }

    public String getTitle(Context ctx, SharedPreferences_ pref) {
        String result;
        // For french_touch, the stored country must be in country_names_json, and its index there
        // selects the entry of french_touch_activity_title.
        if (json.compareToIgnoreCase("french_touch")==0)
        {
            int index = Arrays.asList(ctx.getResources().getStringArray(R.array.country_names_json)).indexOf(pref.country().get());
            String name = ctx.getResources().getStringArray(R.array.french_touch_activity_title)[index];
            result = name.toUpperCase();
        }
        else
        {
            result = title.toUpperCase();
        }

       return result;
    }

    public String getJson() {
        return json;
    }
}
