/*
 * Presents a list of grid items as a single grid entry that reports the fields of whichever
 * element is current. FeaturedGridItemHolder passes the pager's selected page to setIndex, so the
 * getters follow the visible slide. index starts at 0, so with an empty list every delegating
 * getter throws IndexOutOfBoundsException.
 */
package com.lansaza.amazingfrance.display;

import android.database.DataSetObserver;

import com.lansaza.amazingfrance.comm.IGridDisplayData;

import java.util.ArrayList;
import java.util.List;

public class FeaturedGridItem<T extends IGridDisplayData>
        extends DataSetObserver
        implements IGridDisplayData
{
    private List<T> gridData;
    /**
     * Position in gridData used by every delegating getter. It is not range-checked, so setIndex
     * must keep it below the list size.
     */
    private int index;

    public FeaturedGridItem(List<T> data)
    {
        // Keeps the caller's list rather than a copy, so later changes to that list show through
        // here.
        gridData = data;
    }

    @Override
    public String getTitle() {
        return gridData.get(index).getTitle();
    }

    @Override
    public String getSubTitle() {
        return gridData.get(index).getSubTitle();
    }

    @Override
    public String getSubSubTitle() {
        return gridData.get(index).getSubSubTitle();
    }

    @Override
    public String getPhotoThumbnail() {
        return gridData.get(index).getPhotoThumbnail();
    }

    @Override
    public String[] getAddresses() {
        // Addresses are not taken from the current element; this always returns null.
        return null;
    }

    @Override
    public String getFavorites() {
        return gridData.get(index).getFavorites();
    }

    @Override
    public List<IGridDisplayData> getChildItems() {
        // Builds a fresh list, so callers can change it without touching gridData. The elements
        // themselves are shared.
        List<IGridDisplayData> items = new ArrayList<>();
        items.addAll(gridData);
        return items;
    }

    @Override
    public int getAFId() {
        return gridData.get(index).getAFId();
    }

    @Override
    public String getCategory() {
        return gridData.get(index).getCategory();
    }

    @Override
    public String getSubCategory1() {
        // Sub-categories are empty whichever element is current.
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

    public List<T> getGridData()
    {
        return gridData;
    }

    public void setIndex(int i) {
        index = i;
    }
}
