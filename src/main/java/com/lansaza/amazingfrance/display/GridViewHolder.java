package com.lansaza.amazingfrance.display;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Universal Grid Holder for different data types
 */
public abstract class GridViewHolder
        extends RecyclerView.ViewHolder {
    /**
     * Base for all grid row holders; getType tells which bind method the holder offers.
     */
    public GridViewHolder(View itemView) {
        super(itemView);
    }

    public abstract int getType();
}
