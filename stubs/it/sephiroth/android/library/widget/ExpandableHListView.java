// Stand-in for HListView's ExpandableHListView (it.sephiroth.android.library.widget), not served
// here: a horizontal list of groups, each expanded group followed by its children. A click on a
// group goes to the group click listener; unless that handles it, the group expands (telling the
// expand listener) or collapses. A click on a child goes to the child click listener.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ExpandableListAdapter;

import java.util.HashSet;
import java.util.Set;

public class ExpandableHListView extends HListView {

    public interface OnGroupExpandListener {

        void onGroupExpand(int groupPosition);
    }

    public interface OnGroupClickListener {

        boolean onGroupClick(ExpandableHListView parent, View v, int groupPosition, long id);
    }

    public interface OnChildClickListener {

        boolean onChildClick(ExpandableHListView parent, View v, int groupPosition, int childPosition, long id);
    }

    private final Set<Integer> expandedGroups = new HashSet<>();
    private ExpandableListAdapter expandableAdapter;
    private final RowAdapter rowAdapter = new RowAdapter();
    private OnGroupExpandListener onGroupExpandListener;
    private OnGroupClickListener onGroupClickListener;
    private OnChildClickListener onChildClickListener;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rowAdapter.notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            rowAdapter.notifyDataSetChanged();
        }
    };

    public ExpandableHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passing null throws here when the observer is registered. Android's ExpandableListView
     * accepts a null adapter, and the library's list is built the same way.
     */
    public void setAdapter(ExpandableListAdapter adapter) {
        if (expandableAdapter != null) {
            expandableAdapter.unregisterDataSetObserver(observer);
        }
        expandableAdapter = adapter;
        expandedGroups.clear();
        adapter.registerDataSetObserver(observer);
        setAdapter(rowAdapter);
    }

    public void setOnGroupExpandListener(OnGroupExpandListener listener) {
        onGroupExpandListener = listener;
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        onGroupClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        onChildClickListener = listener;
    }

    /**
     * Returns whether the group was expanded.
     */
    public boolean collapseGroup(int groupPosition) {
        // This stub calls no collapse listener and does not call the adapter's onGroupCollapsed.
        // The library's list tells both when a group collapses.
        if (!expandedGroups.remove(groupPosition)) {
            return false;
        }
        rowAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    boolean performItemClick(View view, int position, long id) {
        int[] place = rowAdapter.place(position);
        int group = place[0];
        if (place[1] >= 0) {
            return onChildClickListener != null
                    && onChildClickListener.onChildClick(this, view, group, place[1], id);
        }
        if (onGroupClickListener != null && onGroupClickListener.onGroupClick(this, view, group, id)) {
            return true;
        }
        if (!collapseGroup(group)) {
            // Expanding here does not call the adapter's onGroupExpanded, which the library's list
            // calls when a group expands.
            expandedGroups.add(group);
            rowAdapter.notifyDataSetChanged();
            if (onGroupExpandListener != null) {
                onGroupExpandListener.onGroupExpand(group);
            }
        }
        return true;
    }

    /**
     * The groups and the children of the expanded groups, in one row.
     */
    private class RowAdapter extends BaseAdapter {

        /**
         * The group and child of a row position; the child is -1 for a group.
         */
        int[] place(int position) {
            int group = 0;
            while (true) {
                if (position == 0) {
                    return new int[] {group, -1};
                }
                position--;
                int children = expandedGroups.contains(group) ? expandableAdapter.getChildrenCount(group) : 0;
                if (position < children) {
                    return new int[] {group, position};
                }
                position -= children;
                group++;
            }
        }

        @Override
        public int getCount() {
            int count = 0;
            for (int group = 0; group < expandableAdapter.getGroupCount(); group++) {
                count++;
                if (expandedGroups.contains(group)) {
                    count += expandableAdapter.getChildrenCount(group);
                }
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            int[] place = place(position);
            return place[1] < 0 ? expandableAdapter.getGroup(place[0])
                    : expandableAdapter.getChild(place[0], place[1]);
        }

        @Override
        public long getItemId(int position) {
            int[] place = place(position);
            return place[1] < 0 ? expandableAdapter.getGroupId(place[0])
                    : expandableAdapter.getChildId(place[0], place[1]);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int[] place = place(position);
            if (place[1] < 0) {
                return expandableAdapter.getGroupView(place[0], expandedGroups.contains(place[0]), convertView, parent);
            }
            boolean lastChild = place[1] == expandableAdapter.getChildrenCount(place[0]) - 1;
            return expandableAdapter.getChildView(place[0], place[1], lastChild, convertView, parent);
        }
    }
}
