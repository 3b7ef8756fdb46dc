/*
 * Feeds an expandable list with two levels: each group is a DataCategory and its children are that
 * category's filters. Group and child rows both cache their three views in a CategoryViewHolder
 * stored as the row's tag, so a recycled row skips the findViewById calls. Group rows show the
 * name and a count badge, and their text is coloured red when the category's filter name matches
 * selectedCategory, dark otherwise. Child rows hide the badge and show a single label.
 * setSelectedCategory changes the match and redraws the rows.
 */
package com.lansaza.amazingfrance.display.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.comm.DataCategory;
import com.lansaza.amazingfrance.comm.DataSubCategory;

import java.util.List;

public class CategoryListAdapter extends BaseExpandableListAdapter {

    private String selectedCategory;
    private LayoutInflater layoutInflater;
    private List<DataCategory> dataCategories;
    /**
     * Both colours are resolved once in the constructor instead of on every bind.
     */
    private int red, dark;

    public CategoryListAdapter(Context context, List<DataCategory> objects) {
        this.dataCategories = objects;
        this.layoutInflater = LayoutInflater.from(context);
        // Starts as an empty string rather than null because compareToIgnoreCase in
        // initializeGroupViews throws NullPointerException on a null argument.
        this.selectedCategory = "";
        this.red = context.getResources().getColor(R.color.tr_red);
        this.dark = context.getResources().getColor(R.color.tr_dark);
    }

    @Override
    public int getGroupCount() {
        return dataCategories.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each call reads the filter list again, so a category with a null filter list throws
        // here.
        return dataCategories.get(groupPosition).getFilters().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataCategories.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return dataCategories.get(groupPosition).getFilters().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs both positions into one id, e.g. group 2, child 5 gives 205; ids stay distinct
        // only while every group has fewer than 100 children.
        return (groupPosition * 100) + childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // false tells the list not to rely on these ids staying attached to the same data across
        // changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view;

        if (convertView == null) {
            // A holder is created only for a freshly inflated row; a recycled convertView already
            // carries one in its tag.
            view = layoutInflater.inflate(R.layout.view_category_item, null);
            CategoryViewHolder categoryViewHolder = new CategoryViewHolder();
            categoryViewHolder.catTxtCategory = (TextView) view.findViewById(R.id.cat_txtCategory);
            categoryViewHolder.catLblNumberCategoryLayout = (RelativeLayout) view.findViewById(R.id.cat_lblNumberCategoryLayout);
            categoryViewHolder.catTxtNumberCategory = (TextView) view.findViewById(R.id.cat_txtNumberCategory);
            view.setTag(categoryViewHolder);
        } else {
            view = convertView;
        }

        // A recycled row is rebound completely, so every visible field must be set in
        // initializeGroupViews.
        CategoryViewHolder holder = (CategoryViewHolder) view.getTag();
        DataCategory object = (DataCategory) getGroup(groupPosition);
        initializeGroupViews(object, holder);

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view;

        if (convertView == null) {
            // Child rows use their own layout but the same holder ids, so the layout must contain
            // all three views or the setters below get null.
            view = layoutInflater.inflate(R.layout.view_category_sub_item, null);
            CategoryViewHolder categoryViewHolder = new CategoryViewHolder();
            categoryViewHolder.catTxtCategory = (TextView) view.findViewById(R.id.cat_txtCategory);
            categoryViewHolder.catLblNumberCategoryLayout = (RelativeLayout) view.findViewById(R.id.cat_lblNumberCategoryLayout);
            categoryViewHolder.catTxtNumberCategory = (TextView) view.findViewById(R.id.cat_txtNumberCategory);
            view.setTag(categoryViewHolder);
        } else {
            view = convertView;
        }

        CategoryViewHolder holder = (CategoryViewHolder) view.getTag();
        DataSubCategory object = (DataSubCategory) getChild(groupPosition, childPosition);
        initializeChildViews(object, holder);

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private void initializeChildViews(DataSubCategory object, CategoryViewHolder holder) {

        // Child rows never show the count badge.
        holder.catLblNumberCategoryLayout.setVisibility(View.GONE);
        // The label is taken from getNames() using the value of getSelectedFilter(), not from a
        // fixed name.
        holder.catTxtCategory.setText(object.getNames().get(object.getSelectedFilter()));
    }

    private void initializeGroupViews(DataCategory object, CategoryViewHolder holder) {

        // The badge appears only when the category has a non-empty filter name and a non-zero
        // count.
        if (object.getFilterName().isEmpty() || object.getCount() == 0) {
            holder.catLblNumberCategoryLayout.setVisibility(View.GONE);
        } else {
            holder.catLblNumberCategoryLayout.setVisibility(View.VISIBLE);
        }

        // The match ignores case, e.g. "Museums" against a selection of "museums" gives 0 and the
        // text turns red.
        if (object.getFilterName().compareToIgnoreCase(this.selectedCategory) == 0) {
            holder.catTxtCategory.setTextColor(this.red);
        } else {
            holder.catTxtCategory.setTextColor(this.dark);
        }

        // The count text is written even when the badge is hidden, so a recycled row never shows a
        // stale number.
        holder.catTxtNumberCategory.setText(String.valueOf(object.getCount()));
        holder.catTxtCategory.setText(object.getName());

    }

    public void setSelectedCategory(String selectedCategory) {
        this.selectedCategory = selectedCategory;
        // notifyDataSetChanged makes the list rebind its visible rows so the colours follow the
        // new selection.
        this.notifyDataSetChanged();
    }

    /**
     * Holds the row's views once found, reused for both group and child rows.
     */
    protected class CategoryViewHolder {
        private TextView catTxtCategory;
        private RelativeLayout catLblNumberCategoryLayout;
        private TextView catTxtNumberCategory;
    }
}
