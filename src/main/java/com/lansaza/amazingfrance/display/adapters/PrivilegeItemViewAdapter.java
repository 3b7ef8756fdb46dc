/*
 * Lists up to three discount entries of a PrivilegeModel, each as a title and content pair, in a
 * BaseAdapter. A discount is skipped when its title is empty, so list positions do not match
 * discount numbers: with only discounts 1 and 3 titled, the count is 2 and position 1 shows
 * discount 3. Each row is a PrivilegeDetailsItemView bound to one pair.
 */
package com.lansaza.amazingfrance.display.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lansaza.amazingfrance.comm.model.PrivilegeModel;
import com.lansaza.amazingfrance.display.views.PrivilegeDetailsItemView;
import com.lansaza.amazingfrance.display.views.PrivilegeDetailsItemView_;

import java.util.ArrayList;
import java.util.List;

public class PrivilegeItemViewAdapter extends BaseAdapter {

    Context context;
    /**
     * Each element is a two-item array: index 0 holds the title and index 1 the content.
     */
    List<String[]> data;

    public PrivilegeItemViewAdapter(Context context, PrivilegeModel privilege) {
        this.context = context;
        this.data = new ArrayList<>();

        // Only the title decides inclusion; a discount with a title but empty content still gets a
        // row.
        if (!privilege.getDiscount1Title().isEmpty()) {
            data.add(new String[]{privilege.getDiscount1Title(), privilege.getDiscount1Content()});
        }
        if (!privilege.getDiscount2Title().isEmpty()) {
            data.add(new String[]{privilege.getDiscount2Title(), privilege.getDiscount2Content()});
        }
        if (!privilege.getDiscount3Title().isEmpty()) {
            data.add(new String[]{privilege.getDiscount3Title(), privilege.getDiscount3Content()});
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PrivilegeDetailsItemView itemView;
        if (convertView == null) {
            // build creates the row and runs its inflation and view binding before it is used.
            itemView = PrivilegeDetailsItemView_.build(context);
        } else {
            // Recycled rows come from this adapter, so they are always PrivilegeDetailsItemView
            // instances.
            itemView = (PrivilegeDetailsItemView) convertView;
        }
        itemView.bind(data.get(position)[0], data.get(position)[1]);

        return itemView;
    }
}
