/*
 * Binds the adapter returned by FrenchTouchAdapter_.getInstance_ to this expandable list in init,
 * along with an expand listener. Before init runs, the list has neither an adapter nor a listener,
 * and the listener would fail on the null adapter field.
 */
package com.lansaza.amazingfrance.menu.listviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import com.lansaza.amazingfrance.comm.ResourceDownloader;
import com.lansaza.amazingfrance.menu.adapter.FrenchTouchAdapter_;

/*****************************************************************************
 * MenuCategory2FrenchTouchList
 * description : expandable list that keeps only one group expanded at a time.
 * **************************************************************************/
public class MenuCategory2FrenchTouchList extends ExpandableListView{
	Context          ctx;
	FrenchTouchAdapter_ adapter;
	ResourceDownloader downloader;
	
	public MenuCategory2FrenchTouchList(Context context) {
		super(context);
	}
	public MenuCategory2FrenchTouchList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MenuCategory2FrenchTouchList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void init(Context _ctx, ResourceDownloader _downloader){
		this.ctx = _ctx;
		this.downloader = _downloader;
		// The adapter comes from getInstance_ rather than a constructor; the group count read by
		// the listener comes from this same object.
		adapter = FrenchTouchAdapter_.getInstance_(_ctx);
		this.setAdapter(adapter);
		this.setOnGroupExpandListener(new FrenchTouchOpenerListener());
	}
	
	class FrenchTouchOpenerListener implements android.widget.ExpandableListView.OnGroupExpandListener{
		@Override
		public void onGroupExpand(int groupPosition) {
			// The count is read on every expand, so groups added to the adapter later are still
			// covered; for example, with three groups and group 0 opening, groups 1 and 2
			// collapse.
			int count = adapter.getGroupCount();
			for (int i=0;i<count;i++){
				if (i!=groupPosition) collapseGroup(i);
			}
		}
	}
	
}
