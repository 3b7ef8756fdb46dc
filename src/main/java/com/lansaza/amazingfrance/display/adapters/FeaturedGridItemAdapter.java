/*
 * Shows a caller-supplied list of featured grid items as pages of a PagerAdapter. instantiateItem
 * inflates the grid item layout for one position and binds it through a GridSingleItemViewHolder
 * with the play flag and downloader. It adds the page to the container, gives it the shared click
 * listener and returns the page view as its key. destroyItem removes that page again.
 */
package com.lansaza.amazingfrance.display.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.comm.IGridDisplayFeatured;
import com.lansaza.amazingfrance.comm.ResourceDownloader;
import com.lansaza.amazingfrance.display.GridSingleItemViewHolder;

import java.util.List;

/**
 * Displays featured items in a slidable view page
 */

public class FeaturedGridItemAdapter<T extends IGridDisplayFeatured> extends PagerAdapter {

    private List<T> objects;
    private LayoutInflater layoutInflater;
    private boolean showPlay;
    private ResourceDownloader downloader;
    private View.OnClickListener clickListener;
    private Context context;

    public FeaturedGridItemAdapter(Context context, boolean showPlay, ResourceDownloader downloader, List<T> items, View.OnClickListener clickListener) {
        this.context = context;
        this.showPlay = showPlay;
        this.downloader = downloader;
        layoutInflater = LayoutInflater.from(context);
        this.clickListener = clickListener;

        // The list is kept by reference, not copied, so changes to it must be followed by
        // notifyDataSetChanged for the pager to see them.
        this.objects = items;
    }

    @Override
    public int getCount() {
        return this.objects.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final T featuredItem = this.objects.get(position);

        // Inflated against the container for its layout params but not attached; addView below
        // attaches it.
        final View view = layoutInflater.inflate(R.layout.view_grid_item, container, false);

        GridSingleItemViewHolder gridItem = new GridSingleItemViewHolder(view);
        // The holder is not kept after this call; binding uses the grid's single-item bind with
        // the hide-if-missing-subtitle flag off.
        gridItem.bind(featuredItem, false, this.showPlay, this.downloader);

        container.addView(view);

        // Every page shares one listener, which receives the page view that was tapped; a null
        // listener leaves the page without a click handler.
        view.setOnClickListener(this.clickListener);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Assumes the root of view_grid_item is a RelativeLayout, otherwise this cast throws
        // ClassCastException.
        RelativeLayout view = (RelativeLayout) object;
        container.removeView(view);
    }
}
