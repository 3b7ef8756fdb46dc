/*
 * Feeds an expandable list where each group is a travel guide region loaded from the local
 * database and every region has the same children, the category names from a string array
 * resource. setSubItems reads all TravelGuideRegionModel rows once, through an ORMLite DAO, while
 * the adapter is built. Group rows show the region title, a plus or minus marker for the expanded
 * state and a thumbnail loaded through the downloader. Tapping a child opens the regional grid
 * activity with the region's id and the entry at the same index in a parallel category array.
 */
package com.lansaza.amazingfrance.menu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.TravelGuideRegionalGridActivity_;
import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.ResourceDownloader;
import com.lansaza.amazingfrance.comm.model.TravelGuideRegionModel;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.sql.SQLException;
import java.util.List;

public class MenuTravelGuideAdapter extends BaseExpandableListAdapter {
	
	LayoutInflater inflater;
	Context ctx;
	/**
	 * Display names of the child categories; the same list is shown under every region.
	 */
	String[] childNames;
	
	/**
	 * Region rows in the order the query returns them; group positions index this list.
	 */
	List<TravelGuideRegionModel> models;
	
	/**
	 * Holders of the group and child rows bound last, reassigned on every bind.
	 */
	ViewHolderMenuCategory2ExpandableP holder_g;
	ViewHolderMenuCategory2TravelGuideC holder_c;
	
	ResourceDownloader downloader;
	
	public MenuTravelGuideAdapter(Context _ctx, ResourceDownloader _downloader){
		ctx = _ctx;
		downloader = _downloader;
		init();
	}
	
	public void init(){
		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		childNames = ctx.getResources().getStringArray(R.array.categories_shopping);
		
		setSubItems();
	}
	
	public void setSubItems(){
		//sqlitedb연결
		DatabaseHelper dataBaseHelper; 
		// The helper taken here is released right after the query, so each getHelper call is
		// paired with one releaseHelper.
		dataBaseHelper = OpenHelperManager.getHelper(ctx, DatabaseHelper.class);    
		RuntimeExceptionDao<TravelGuideRegionModel, Object> database = null;
		//커넥션 소스를 사용한 DAO
		try {
			database = RuntimeExceptionDao.createDao(dataBaseHelper.getConnectionSource(), TravelGuideRegionModel.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		// The query runs on the calling thread, which is the constructor's thread.
		models = database.queryForAll();
		OpenHelperManager.releaseHelper();
		
	}
	
	@Override
	public int getGroupCount() {
		return models.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every region has the same children, so the count ignores groupPosition.
		return childNames.length;
	}

	@Override
	public String getGroup(int groupPosition) {
		return models.get(groupPosition).getAreaTitle();
	}

	@Override
	public String getChild(int groupPosition, int childPosition) {
		return childNames[childPosition];
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		if(convertView == null){
			// Inflated with the parent but not attached, so the row gets layout params from the
			// list while the list adds it itself.
			convertView = inflater.inflate(R.layout.menu_category2_item_travelguide_p, parent, false);
			holder_g = new ViewHolderMenuCategory2ExpandableP();
			holder_g.text_title = (TextView) convertView.findViewById(R.id.text_title);
			holder_g.img_thumb = (ImageView) convertView.findViewById(R.id.img_thumb);
			holder_g.img_stat = (ImageView) convertView.findViewById(R.id.img_stat);
			convertView.setTag(holder_g);
		}
		else{
			holder_g = (ViewHolderMenuCategory2ExpandableP) convertView.getTag();
		}
		
		// The marker is minus for an expanded group and plus for a collapsed one; both branches
		// set it because rows are recycled.
		if(isExpanded){
			holder_g.img_stat.setImageResource(R.drawable.img_minus);
		}
		else{
			holder_g.img_stat.setImageResource(R.drawable.img_plus);
		}

		// A recycled view drops the image it showed before, so a region without a thumbnail shows
		// none.
		downloader.getImageDownloader().cancelRequest(holder_g.img_thumb);
		holder_g.img_thumb.setImageDrawable(null);
		if(models.get(groupPosition).getAreaNavigationThumbnail() != null)
			downloader.getImageDownloader().load(models.get(groupPosition).getAreaNavigationThumbnail()).into(holder_g.img_thumb);

		holder_g.text_title.setText(models.get(groupPosition).getAreaTitle());
		
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		if(convertView == null){
			convertView = inflater.inflate(R.layout.menu_category2_item_travelguide_c, parent, false);
			holder_c = new ViewHolderMenuCategory2TravelGuideC();
			holder_c.text_title = (TextView) convertView.findViewById(R.id.text_title);
			holder_c.layout_parent = (RelativeLayout) convertView.findViewById(R.id.layout_parent);
			convertView.setTag(holder_c);
		}
		else{
			holder_c = (ViewHolderMenuCategory2TravelGuideC) convertView.getTag();
		}
		
		holder_c.text_title.setText(childNames[childPosition]);
		
		// A new listener is set on each bind so a recycled child row opens the group and child it
		// now shows.
		holder_c.layout_parent.setOnClickListener(new ItemClickListener(groupPosition, childPosition));
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * Holds the positions captured at bind time; the region is looked up only when the row is
	 * tapped.
	 */
	public class ItemClickListener implements View.OnClickListener{

		int groupPosition;
		int childPosition;
		
		public ItemClickListener(int _groupPosition, int _childPosition){
			groupPosition = _groupPosition;
			childPosition = _childPosition;
		}
		
		@Override
		public void onClick(View v) {
			// Read at click time from models by the captured group index.
			TravelGuideRegionModel model = models.get(groupPosition);
			
			// Opens the grid for the region's id filtered by the tapped category's server name.
			TravelGuideRegionalGridActivity_.intent(ctx).selectedCategory(ctx.getResources().getStringArray(R.array.categories_shopping_json)[childPosition]).regionId(model.getAFId()).start();
		}
		
	}

}
