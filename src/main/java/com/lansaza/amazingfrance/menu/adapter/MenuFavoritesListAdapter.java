package com.lansaza.amazingfrance.menu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.menu.DTO.DTOMC1;
import com.lansaza.amazingfrance.utils.SharedPreferences_;

import java.util.ArrayList;

/**
 * Shows the favorites list only when logged in; otherwise a single placeholder row asks the user
 * to log in.
 */
public class MenuFavoritesListAdapter extends MenuCategory2ListAdapter {
    /**
     * These fields hide the parent's fields of the same names; the parent's methods still read
     * their own copies, so setShowPosition sets both.
     */
    int showPosition = 0;
    Context ctx;
    ArrayList<DTOMC1> items;
    MenuCategoryItemHolder holder;
    LayoutInflater inflater;
    private SharedPreferences_ preferences;

    public MenuFavoritesListAdapter(final Context _ctx,
                                    final ArrayList<DTOMC1> _items, SharedPreferences_ preferences) {
        super(_ctx, _items);
        this.preferences = preferences;
        // this class's own inflater hides the parent's, so it needs its own instance
        inflater = (LayoutInflater) _ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Sets this class's showPosition and the parent's, which its getCount and getView use.
     */
    @Override
    public void setShowPosition(final int position) {
        this.showPosition = position;
        super.setShowPosition(position);
    }

    @Override
    public int getCount() {
        // Exactly one row when logged out, matching the single placeholder view below.
        return preferences.loggedIn().get() ? super.getCount() : 1;
    }

    @Override
    public Object getItem(final int position) {
        return preferences.loggedIn().get() ? super.getItem(position) : new Object();
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView,
                        final ViewGroup parent) {
        // The placeholder is inflated fresh each time and convertView is ignored when logged out;
        // a recycled placeholder, which has no holder tag, is not handed to the parent.
        return preferences.loggedIn().get() ? super.getView(position,
            convertView != null && convertView.getTag() == null ? null : convertView, parent) :
            inflater.inflate(R.layout.view_user_not_logged_in, null);
    }

}
