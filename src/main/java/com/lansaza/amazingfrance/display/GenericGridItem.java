/*
 * Base view for grid entries that are whole layouts rather than data records. It is a LinearLayout
 * that also implements IGridDisplayData, so it can sit in the same lists as data items. Every
 * getter returns a fixed default: null text, a null child list, id -1 and empty sub-categories.
 * Subclasses such as PrivilegeGridItem1 and AFGridPlaceholder add only a layout, and
 * GenericViewHolder shows such a view by moving it into its frame.
 */
package com.lansaza.amazingfrance.display;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lansaza.amazingfrance.comm.IGridDisplayData;

import java.util.List;

import org.androidannotations.annotations.EViewGroup;

/**
 * Placeholder for every advertisement item to be displayed in listing
 */
@EViewGroup
public class GenericGridItem extends LinearLayout implements IGridDisplayData
{
    public GenericGridItem(Context context) {
        super(context);
    }

    public GenericGridItem(Context context, AttributeSet attrs) {
    	super(context, attrs);
    }

    public GenericGridItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSubTitle() {
        return null;
    }

    @Override
    public String getSubSubTitle() {
        return null;
    }

    @Override
    public String getPhotoThumbnail() {
        return null;
    }

    @Override
    public String[] getAddresses() {
        return null;
    }

    @Override
    public String getFavorites() { return null; }

    @Override
    public List<IGridDisplayData> getChildItems() {
        // Returns null rather than an empty list, so callers must check before iterating.
        return null;
    }

    @Override
    public int getAFId() {
        // Every generic view reports the same id, so views of this kind cannot be told apart by
        // it.
        return -1;
    }

    @Override
    public String getCategory() {
        return null;
    }

    @Override
    public String getSubCategory1() {
        // Sub-categories are empty strings, unlike the other null text getters, so string methods
        // called on them do not throw.
        return "";
    }

    @Override
    public String getSubCategory2() {
        return "";
    }

    @Override
    public String getSubCategory3() {
        return "";
    }
}
