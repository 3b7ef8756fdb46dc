/*
 * A grid entry view whose only content is a placeholder layout. It adds no data of its own, so
 * every IGridDisplayData getter returns the empty defaults from GenericGridItem.
 */
package com.lansaza.amazingfrance.display;

import android.content.Context;
import android.util.AttributeSet;

import com.lansaza.amazingfrance.R;

import org.androidannotations.annotations.EViewGroup;

/**
 * The layout named here is inflated by the AFGridPlaceholder_ subclass in onFinishInflate, so a
 * usable instance comes from that subclass.
 */
@EViewGroup(R.layout.view_af_placeholder)
public class AFGridPlaceholder extends GenericGridItem
{
    public AFGridPlaceholder(Context context) {
        super(context);
    }

    public AFGridPlaceholder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AFGridPlaceholder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
