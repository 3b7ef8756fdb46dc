package com.lansaza.amazingfrance.display;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Simplier holder to display view (for example, placeholder advertisement)
 */
public class GenericViewHolder extends GridViewHolder
{
    /**
     * Must not clash with the VIEW_TYPE of the other holders.
     */
    public final static int VIEW_TYPE = 3;

    public GenericViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getType()
    {
        return VIEW_TYPE;
    }

    public void bind(GenericGridItem item)
    {
        // A view can have only one parent; a reused item is detached from its old frame first,
        // otherwise addView throws.
        ViewGroup itemParent = (ViewGroup)item.getParent();
        if (itemParent != null) {
            itemParent.removeView(item);
        }

        // Assumes the holder's root view is a FrameLayout; a recycled one drops the item it held.
        FrameLayout frame = (FrameLayout) itemView;
        frame.removeAllViews();
        item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                        ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(item);
    }
}
