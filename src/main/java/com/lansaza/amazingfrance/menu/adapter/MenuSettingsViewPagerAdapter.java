/*
 * Drives a two-page settings pager: page 0 holds a category list and page 1 a detail view, both
 * built once in the constructor and then reused. Tapping a category passes its name and index to
 * the detail view and moves the pager to page 1; the detail view's back listener returns to page
 * 0. instantiateItem rebuilds a page only when its field is null, and destroyItem removes the view
 * from the container but keeps the field.
 */
package com.lansaza.amazingfrance.menu.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.menu.views.MViewPager;
import com.lansaza.amazingfrance.menu.views.MenuSettingsCategory1View;
import com.lansaza.amazingfrance.menu.views.MenuSettingsCategory2View;

public class MenuSettingsViewPagerAdapter extends PagerAdapter{

	public static String TAG = "MenuSettingsViewPagerAdapter";
	
	private Context ctx;
	private LayoutInflater inflater;
	private MViewPager pager;
	
	private MenuSettingsCategory1View view1;
	private MenuSettingsCategory2View view2;
	private View.OnClickListener backListener;
	private String[] items;
	private LinearLayout progressbar;
	
	public MenuSettingsViewPagerAdapter(Context _ctx, MViewPager _pager, View.OnClickListener _backListener, String[] _items, LinearLayout _progressbar){
		Log.e("settingAdapter", "MenuSettingsViewPagerAdapter create");
		ctx = _ctx;
		pager = _pager;
		backListener = _backListener;
		items = _items;
		inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		progressbar = _progressbar;
		initViews();
	}
	
	public void initViews(){
		initView1();
		initView2();
	}
	
	public void initView1(){
		view1 = (MenuSettingsCategory1View) inflater.inflate(R.layout.layout_menu_settings_category_1_phone, null);
		// view1 receives the caller's backListener, while view2 receives this adapter's
		// GoBackCategoryListener.
		view1.init(ctx, backListener, items, new categoryItemClickListener());
		
	}
	
	public void initView2(){
		view2 = (MenuSettingsCategory2View) inflater.inflate(R.layout.layout_menu_settings_category_2_phone, null);
		view2.init(ctx, new GoBackCategoryListener(), progressbar);
	}
	
	@Override
	public int getCount() {
		// Always two pages: index 0 is view1 and any other index view2.
		return 2;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		
		if(position == 0){
			if(view1 == null)
				initView1();
			container.addView(view1, 0);
			return view1;
		}else{
			if(view2 == null)
				initView2();
			container.addView(view2, 0);
			return view2;
		}
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object view) {
		container.removeView((View)view);
	}

	@Override
	public boolean isViewFromObject(View pager, Object view) {
		// Each page view is returned as its own key, so an identity check matches a key to its
		// view.
		return pager == view;
	}
	
	class categoryItemClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
			
			// position is used as an index into items, and the title is set before switching so
			// page 1 already shows the tapped category.
			view2.setTitle(items[position], position);
			pager.setCurrentItem(1);
		}
		
	}
	
	class GoBackCategoryListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			pager.setCurrentItem(0);
		}
	}
	
}
