/*
 * Creates a MenuTravelGuideAdapter from the context and downloader passed to init, binds it to
 * this expandable list and adds an expand listener. Before init, the list has neither.
 */
package com.lansaza.amazingfrance.menu.listviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import com.lansaza.amazingfrance.comm.ResourceDownloader;
import com.lansaza.amazingfrance.menu.adapter.MenuTravelGuideAdapter;

/*****************************************************************************
 * MenuCategory2TravelGuidList
 * description : expandable list that keeps only one group expanded at a time.
 * **************************************************************************/
public class MenuCategory2TravelGuidList extends ExpandableListView{
	Context          ctx;
	MenuTravelGuideAdapter adapter;
	ResourceDownloader downloader;
	
	public MenuCategory2TravelGuidList(Context context) {
		super(context);
	}
	public MenuCategory2TravelGuidList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MenuCategory2TravelGuidList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void init(Context _ctx, ResourceDownloader _downloader){
		this.ctx = _ctx;
		this.downloader = _downloader;
		// Uses the ctx and downloader fields just assigned, so the two lines above must stay
		// before this one.
		adapter = new MenuTravelGuideAdapter(ctx, downloader);
		this.setAdapter(adapter);
		this.setOnGroupExpandListener(new TravelGuideOpenerListener());
	}
	
	class TravelGuideOpenerListener implements android.widget.ExpandableListView.OnGroupExpandListener{
		@Override
		public void onGroupExpand(int groupPosition) {
			// Collapses each group except the one opening, checked against the adapter's count at
			// that moment; for example, with groups 0 to 4 and group 4 opening, groups 0 to 3
			// collapse.
			int count = adapter.getGroupCount();
			for (int i=0;i<count;i++){
				if (i!=groupPosition) collapseGroup(i);
			}
		}
	}
}
