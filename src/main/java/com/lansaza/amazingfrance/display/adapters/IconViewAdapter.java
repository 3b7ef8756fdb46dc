package com.lansaza.amazingfrance.display.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lansaza.amazingfrance.comm.IconType;

import java.util.List;

/**
 * Shows one award badge per icon; each view carries its IconType as its tag, which the list's
 * item click reads to open the icon's popup.
 */
public class IconViewAdapter extends BaseAdapter {

    Context context;
    List<IconType> icons;

    public IconViewAdapter(Context context, List<IconType> icons) {
        this.context = context;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        // The list is kept as passed, not copied, so later changes to it show after
        // notifyDataSetChanged.
        return icons.size();
    }

    @Override
    public Object getItem(int position) {
        return icons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list's order does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view;
        if (convertView != null) {
            view = (ImageView) convertView;
        } else {
            view = new ImageView(context);
            // Set only on new views, since recycled ones already carry it.
            view.setAdjustViewBounds(true);
        }
        IconType icon = icons.get(position);
        view.setImageResource(icon.getThumbnailId());
        // The tag is set on every bind, so a recycled view carries the icon it now shows.
        view.setTag(icon);
        return view;
    }
}
