/*
 * Builds the main menu as a two-page pager: page 0 lists the first-level categories and page 1
 * shows content for the chosen one. A tap on a category sets page 1's title, picks which of its
 * five panels to show from the item's json key, then moves the pager to page 1. For the about key
 * it also loads the first AboutModel row in the background and gives page 1 an about adapter once
 * that load finishes. The settings button shows the settings panel on page 1, and page 1's back
 * listener returns to page 0.
 */
package com.lansaza.amazingfrance.menu.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.ResourceDownloader;
import com.lansaza.amazingfrance.comm.ResourceDownloader_;
import com.lansaza.amazingfrance.comm.model.AboutModel;
import com.lansaza.amazingfrance.menu.DTO.DTOMC1;
import com.lansaza.amazingfrance.menu.views.MViewPager;
import com.lansaza.amazingfrance.menu.views.MenuCategory1View;
import com.lansaza.amazingfrance.menu.views.MenuCategory2View;
import com.lansaza.amazingfrance.menu.views.MenuView;
import com.lansaza.amazingfrance.utils.SharedPreferences_;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MenuViewPagerAdapter extends PagerAdapter {
	
	public static String TAG = "MenuViewPagerAdapter";
	
	Context ctx;
	SharedPreferences_ prefs;
	LayoutInflater inflater;
	MViewPager pager;
	
	MenuCategory1View MC1;
	MenuCategory2View MC2;
	ResourceDownloader downloader;
	ArrayList<DTOMC1> menuCategoryItems;
	MenuView.ClickListener menuListener;
	
	AboutModel aboutData;
	
	LinearLayout layout_Progressbar;
	
	public MenuViewPagerAdapter(Context context, SharedPreferences_ prefs, MenuView.ClickListener listener, MViewPager pager, ArrayList<DTOMC1> menuCategoryItems){
		init(context, prefs, listener, pager, menuCategoryItems);
	}
	 
	public void init(Context context, SharedPreferences_ prefs, MenuView.ClickListener listener, MViewPager pager, ArrayList<DTOMC1> _menuCategoryItems){
		ctx = context;
		this.prefs = prefs;
		this.pager = pager;
		// Pages are changed by the setCurrentItem calls in the listeners below.
		pager.setEnabled(false);
		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		menuListener = listener;
		menuCategoryItems = _menuCategoryItems;
		
		// The downloader is passed on to page 1 in initMC2.
		downloader = ResourceDownloader_.getInstance_(context);
		
		// MC1's listeners reach MC2 only when tapped, which happens after both views exist.
		initMC1();
		initMC2();
	}
	
	public void initMC1(){
		MC1 = (MenuCategory1View) inflater.inflate(R.layout.layout_menu_category_1, null);
		MC1.init(ctx, prefs, menuCategoryItems, menuListener);
		MC1.setOnItemClickListener(new MC1ListItemClickListener());
		MC1.setSettingClickListener(new MC1SettingClickListener());
	}
	
	public void initMC2(){
		MC2 = (MenuCategory2View) inflater.inflate(R.layout.layout_menu_category_2, null);

		// The progress bar sits inside MC2's layout and is kept here so the about loader can show
		// and hide it.
		layout_Progressbar = (LinearLayout)MC2.findViewById(R.id.layout_Progressbar);
		MC2.init(ctx, menuCategoryItems, new GoBackCategoryListener(), downloader, layout_Progressbar);
	}
	
	@Override
	public int getCount() {
		// Always two pages: index 0 is MC1 and any other index MC2.
		return 2;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		
		if(position == 0){
			if(MC1 == null)
				initMC1();
			container.addView(MC1, 0);
			return MC1;
		}else{
			if(MC2 == null)
				initMC2();
			container.addView(MC2, 0);
			return MC2;
		}
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object view) {
		container.removeView((View)view);
	}

	@Override
	public boolean isViewFromObject(View pager, Object view) {
		// Each page view is its own key, so an identity check pairs keys with views.
		return pager == view;
	}
	
	class MC1ListItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
			
			// position indexes menuCategoryItems, the same list MC1 was initialised with.
			DTOMC1 menuItem = menuCategoryItems.get(position);
			
			MC2.setC2Title(menuItem.getTitle(ctx, prefs));
			
			// setListVisibility takes one visibility per panel, and each branch shows exactly one:
			// travel_guide the third, french_touch the fifth, about the second, and favorites or
			// any other key the first; compareTo returning 0 means the key equals the literal.
			if(menuItem.getJson().compareTo("travel_guide") == 0){
				MC2.checkLoginUse(false);
				MC2.setListVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
			}
			else if(menuItem.getJson().compareTo("french_touch") == 0){
				MC2.checkLoginUse(false);
				MC2.setListVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
			}
			else if(menuItem.getJson().compareTo("about") == 0){
				MC2.checkLoginUse(false);
				MC2.setListVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
				// A new task starts on each tap of about, so the record is read again every time.
				new getAboutData().execute();
			}
			else if(menuItem.getJson().compareTo("favorites") == 0){
				// favorites is the only key that passes true to checkLoginUse; like the default
				// branch it points the list at the tapped category's index.
				MC2.checkLoginUse(true);
				MC2.setListVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
				MC2.setDefaultListShowPosition(position);
			}
			else {
				MC2.checkLoginUse(false);
				MC2.setListVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
				MC2.setDefaultListShowPosition(position);
			}
			
			
			pager.setCurrentItem(1);
		}
		
	}
	
	/**
	 * Reads the about record off the UI thread; onPreExecute and onPostExecute run on the UI
	 * thread and show and hide page 1's progress bar around the read.
	 */
	class getAboutData extends AsyncTask<Void, Void, Void>{

		@Override
		protected Void doInBackground(Void... params) {
			DatabaseHelper dataBaseHelper; 
			dataBaseHelper = OpenHelperManager.getHelper(ctx, DatabaseHelper.class);    
			RuntimeExceptionDao<AboutModel, Integer> database = null;
			//커넥션 소스를 사용한 DAO
			try {
				database = RuntimeExceptionDao.createDao(dataBaseHelper.getConnectionSource(), AboutModel.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			
			List<AboutModel> list = database.queryForAll();
			// Releasing right after the query keeps this getHelper call paired with one
			// releaseHelper.
			OpenHelperManager.releaseHelper();
			
			// Only the first row is used; an empty table leaves aboutData null.
			aboutData = list.isEmpty() ? null : list.get(0);
			
			return null;
		}
		
		@Override
		protected void onPreExecute() {
			layout_Progressbar.setVisibility(View.VISIBLE);
		}
		
		@Override
		protected void onPostExecute(Void result) {
			layout_Progressbar.setVisibility(View.GONE);
			// aboutData is set only by doInBackground, so this adapter is built after the load, and
			// only when there is an about record.
			if (aboutData != null)
				MC2.setAboutAdapter(new MenuAboutAdapter(ctx, menuCategoryItems, aboutData));
		}
		
	}
	
	class MC1SettingClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Shows only the fourth panel; the title keeps whatever the last category tap set.
			MC2.setListVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
			pager.setCurrentItem(1);
		}
		
	}
	
	class GoBackCategoryListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Returns to the category list without changing page 1's panels.
			pager.setCurrentItem(0);
		}
	}
	
}
