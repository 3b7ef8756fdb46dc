/*
 * A grid entry view that only shows the first privileges layout. Its data getters keep the empty
 * defaults of GenericGridItem.
 */
package com.lansaza.amazingfrance.display;

import android.content.Context;
import android.util.AttributeSet;

import com.lansaza.amazingfrance.R;

import org.androidannotations.annotations.EViewGroup;

/**
 * The PrivilegeGridItem1_ subclass inflates this layout in onFinishInflate, so a usable instance
 * comes from its build methods.
 */
@EViewGroup(R.layout.view_privileges_grid1)
public class PrivilegeGridItem1 extends GenericGridItem
{
    public PrivilegeGridItem1(Context context) {
        super(context);
    }

    public PrivilegeGridItem1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrivilegeGridItem1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
