/*
 * Expandable list that, once init is called, collapses every other group when one opens;
 * setAboutAdapter binds the data and opens the first group.
 */
package com.lansaza.amazingfrance.menu.listviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import com.lansaza.amazingfrance.menu.adapter.MenuAboutAdapter;

public class MenuCategory2AboutList extends ExpandableListView{
	Context ctx;
	MenuAboutAdapter adapter;
	
	public MenuCategory2AboutList(Context context) {
		super(context);
	}
	public MenuCategory2AboutList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MenuCategory2AboutList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void init(Context _ctx){
		this.ctx = _ctx;
		this.setOnGroupExpandListener(new AboutOpenerListener());
	}
	
	public void setAboutAdapter(MenuAboutAdapter _adapter){
		// Stored before setAdapter and expandGroup, so the expand listener, which reads this
		// field, already sees the new adapter.
		adapter = _adapter;
		this.setAdapter(_adapter);
		this.expandGroup(0);
	}
	
	class AboutOpenerListener implements android.widget.ExpandableListView.OnGroupExpandListener{
		@Override
		public void onGroupExpand(int groupPosition) {
			// For example, with four groups and group 2 opening, groups 0, 1 and 3 are collapsed.
			int count = adapter.getGroupCount();
			for (int i=0;i<count;i++){
				if (i!=groupPosition) collapseGroup(i);
			}
		}
	}
}
