/*
 * An abstract Android screen that loads items in the background, shows them in a grid, and can
 * switch to a map of their addresses. After views are bound, initialize builds the category strip,
 * the sub-category drop-down and the grid, then starts dataDownloadInternal off the main thread.
 * When it finishes, categories are replaced, and the grid is filled and the layout finished on the
 * UI thread. Subclasses download with dataDownload and choose items in populateGridData, whose
 * addDataItem calls fill the grid and mapData together. The selected category and three filter
 * strings survive recreation and drive each repopulation.
 */
package com.lansaza.amazingfrance;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lansaza.amazingfrance.comm.ActivityType;
import com.lansaza.amazingfrance.comm.AddressDisplayItem;
import com.lansaza.amazingfrance.comm.DataCategory;
import com.lansaza.amazingfrance.comm.DataSubCategory;
import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.IGridData;
import com.lansaza.amazingfrance.comm.IGridDisplayData;
import com.lansaza.amazingfrance.comm.model.AddressModel;
import com.lansaza.amazingfrance.display.adapters.CategoryListAdapter;
import com.lansaza.amazingfrance.display.adapters.GridLayoutAdapter;
import com.lansaza.amazingfrance.display.views.ListItemWithCheckbox;
import com.lansaza.amazingfrance.display.views.ListItemWithCheckbox_;
import com.lansaza.amazingfrance.display.views.MapGoogleView;
import com.lansaza.amazingfrance.display.views.MapGoogleView_;
import com.lansaza.amazingfrance.display.views.MapOSMView;
import com.lansaza.amazingfrance.display.views.MapOSMView_;
import com.lansaza.amazingfrance.display.views.OnMapClickListener;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import it.sephiroth.android.library.widget.ExpandableHListView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OrmLiteDao;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.lucasr.twowayview.ItemClickSupport;
import org.lucasr.twowayview.widget.SpannableGridLayoutManager;
import org.lucasr.twowayview.widget.TwoWayView;

import retrofit.RetrofitError;

/**
 * T is the item type a subclass downloads; implementing OnMapClickListener lets a tapped map
 * marker open an item through itemClicked, the same way a grid tap does.
 */
@EActivity(R.layout.activity_grid)
public abstract class AmazingFranceGridActivity<T extends IGridData> extends AmazingFranceActivity implements OnMapClickListener {

	private static final String TAG = "GRID";
	/**
	 * Pairs the label shown in the title pulldown with an argument string, which getView stores as
	 * the row's tag and activityItemListClick receives back.
	 */
	protected class ActivityPulldownItem {
		public ActivityPulldownItem(String text, String argument) {
			this.text = text;
			this.argument = argument;
		}
		
		private String text;
		private String argument;
		
		public String getText() {
			return text;
		}
		public String getArgument() {
			return argument;
		}
	}
	
	/**
	 * Takes the list from getActivityListItems once, when constructed; a null result becomes an
	 * empty list, so getCount is 0 and initializeUIAfterLoad leaves the pulldown arrow hidden.
	 */
	protected class ActivityPulldownAdapter extends BaseAdapter {
		
		public ActivityPulldownAdapter() {
			data = getActivityListItems();
			if (data == null)
				data = new ArrayList<ActivityPulldownItem>();
		}
		
		List<ActivityPulldownItem> data;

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
			TextView text = null;
			// Rows are plain TextViews built in code; a recycled view keeps its padding and text
			// size, so only its tag and text are rebound below.
			if (convertView == null) {
				text = new TextView(getActivity());
				
		        // getDimension returns pixels, which is why the text size is applied with
		        // COMPLEX_UNIT_PX rather than being scaled again.
		        int spacing = (int)getActivity().getResources().getDimension(R.dimen.item_spacing);
		        int vs = (int)getActivity().getResources().getDimension(R.dimen.activity_vertical_margin);
		        int hs = (int)getActivity().getResources().getDimension(R.dimen.activity_horizontal_margin);
		        int ts = (int)getActivity().getResources().getDimension(R.dimen.text_size_medium);

		        text.setPadding(hs, vs, spacing, vs);
		        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts);

		        // AbsListView layout params are used because the row's parent is a ListView.
		        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		        text.setLayoutParams(params);
			} else {
				text = (TextView)convertView;
			}
			
			text.setTag(data.get(position).getArgument());
			text.setText(data.get(position).getText());
			return text;
		}
		
	}
    
	/**
	 * Holds one DataSubCategory at a time; setData notifies the list so it redraws. Until setData
	 * is called getCount is 0, while getItem and getView read the category directly.
	 */
	protected class SubCategoryAdapter extends BaseAdapter {
		DataSubCategory category = null;
		
		public SubCategoryAdapter() {
		}
		
		public DataSubCategory getData() {
			return category;
		}
		
		public void setData(DataSubCategory data) {
			category = data;
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return category != null? category.getNames().size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return category.getNames().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ListItemWithCheckbox text = null;
			if (convertView == null) {
				text = ListItemWithCheckbox_.build(getActivity());
			} else {
				text = (ListItemWithCheckbox)convertView;
			}
			
			// Row 0 always shows the localized "all" text whatever name the category holds there,
			// and the checkbox is ticked only on the row equal to the category's selected filter
			// index.
			String label = category.getNames().get(position);
			if (position == 0) label = getActivity().getResources().getString(R.string.tr_all);
			
			text.bind(label, category.getSelectedFilter() == position);
			return text;
		}
		
	}

	/**
	 * Keeps at most one group of the horizontal category list open: expanding a group collapses
	 * every other one.
	 */
	class SingleGroupOpenListener implements ExpandableHListView.OnGroupExpandListener {
		
		@Override
		public void onGroupExpand(int groupPosition) {
			final int groupCount = gridCategoriesAdapter.getGroupCount();
			for (int i=0; i<groupCount; i++) {
				if (i != groupPosition) {
					gridCategories.collapseGroup(i);
				}
			}
		}
	};
		
	/**
	 * Shared by populateGridDataInternal, which clears it, addDataItem, which fills it, and the
	 * grid click listener, which reads items back by position.
	 */
	protected GridLayoutAdapter gridDataAdapter;

	@ViewById(R.id.gridLoading) protected FrameLayout gridLoading;
	@ViewById(R.id.gridCellsContainer) protected FrameLayout gridViewContainer;
	@ViewById(R.id.gridCells) protected TwoWayView gridView;
	
	@ViewById(R.id.gridCategories) protected ExpandableHListView gridCategories;
	protected CategoryListAdapter gridCategoriesAdapter;
	
	@ViewById(R.id.activityTitle) protected TextView gridTitle;
	@ViewById(R.id.activityTitleList) protected ListView activityTitleList;
	@ViewById(R.id.activityTitlePulldown) protected ImageView activityTitlePulldown;
	@ViewById(R.id.activityTitleListContainer) protected RelativeLayout activityListContainer;
	
	@ViewById(R.id.activityTitleListContainerFaider) FrameLayout overlay;
	
	@ViewById(R.id.btnMap) protected ImageView btnMap;
	@ViewById(R.id.btnGrid) protected ImageView btnGrid;
	
	@ViewById(R.id.gridMap) protected FrameLayout mapPlaceholder;
	@ViewById(R.id.gridMap) protected FrameLayout mapLayout;
	
	@ViewById(R.id.categorySubTitleDropDown) protected RelativeLayout categorySubTitleDropDown;
	@ViewById(R.id.categorySubTitleDropDownList) protected ListView categorySubTitleDropDownList;

	/**
	 * Saved with the instance state and used as the position the grid scrolls to once loading
	 * completes.
	 */
	@InstanceState
	protected int scroll;
	
	/**
	 * Can arrive as an intent extra and is also kept across recreation. The three filter strings
	 * hold the value chosen for sub-category filter numbers 1 to 3, empty meaning none.
	 */
	@Extra
	@InstanceState
	String selectedCategory = "";
	@InstanceState
	String selectedFilter1 = "";
	@InstanceState
	String selectedFilter2 = "";
	@InstanceState
	String selectedFilter3 = "";
	
	protected int columns;
	/**
	 * Each flag is true while its pulldown is visible; both pulldowns share the same overlay view.
	 */
	private boolean showActivityPulldown;
	private boolean showSubCategoryPulldown;
	
	/**
	 * allData grows as downloads arrive and mapData is rebuilt on each repopulation. allCategories
	 * is the same list instance given to CategoryListAdapter, so it is changed in place rather
	 * than replaced.
	 */
	private List<T> allData;
	private List<DataCategory> allCategories;
	private List<AddressDisplayItem> mapData;
	
	/**
	 * One of these is built the first time the map is shown, depending on googleBlocked at that
	 * moment, and then reused.
	 */
	private MapGoogleView googleMap = null;
	private MapOSMView osmMap = null;
	
	private ActivityType activityType;
	
	protected abstract ActivityType getActivityType();
	/**
	 * Runs on the UI thread and must call addDataItem for each item to show; if it adds none,
	 * populateGridDataInternal shows a no-items toast.
	 */
	abstract void populateGridData(List<T> data);
	abstract void galleryItemClick(IGridData item);
	abstract void activityItemListClick(ActivityPulldownItem selectedItem);
	abstract List<ActivityPulldownItem> getActivityListItems();
	/**
	 * Runs on a background thread. A SQLException is only printed and a RetrofitError triggers
	 * networkNotAvailable; in both cases initializeUIAfterLoad is never reached.
	 */
	abstract List<T> dataDownload() throws SQLException;
	
	/**
	 * Injected DAO, passed to whichever map view is built so it can read addresses.
	 */
	@OrmLiteDao(helper = DatabaseHelper.class) RuntimeExceptionDao<AddressModel, Integer> databaseAddresses;
	
	/**
	 * Measures each row unconstrained and keeps the largest width; the previous view is passed
	 * back as convertView, so a recycling adapter builds only one. The FrameLayout gives getView a
	 * parent without attaching anything. Widths 120, 200 and 150 give 200; an empty adapter gives
	 * 0.
	 */
	public static int getWidestView(Context context, Adapter adapter) {
		int maxWidth = 0;
		View view = null;
		FrameLayout fakeParent = new FrameLayout(context);
		int n = adapter.getCount();
		for (int i = 0; i < n; i++) {
			view = adapter.getView(i, view, fakeParent);
			view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			int w = view.getMeasuredWidth();
			if (w > maxWidth) maxWidth = w;
		}
		return maxWidth;
	}
	
	@Click({R.id.gridCategories, R.id.activityTitle})
	protected void activityTitleClick() {
		
		// The title pulldown only opens or closes when it has at least one entry; it has no
		// adapter until the data has loaded.
		if (activityTitleList.getAdapter() != null && activityTitleList.getAdapter().getCount() != 0) {
			// Opening shows the list and the overlay; closing makes the list INVISIBLE and removes
			// the overlay with GONE, and the flag is flipped afterwards to match.
			if (!showActivityPulldown) {
				activityListContainer.setVisibility(View.VISIBLE);
				overlay.setVisibility(View.VISIBLE);
			} else {
				activityListContainer.setVisibility(View.INVISIBLE);
				overlay.setVisibility(View.GONE);
			}
			showActivityPulldown = !showActivityPulldown;
		}
	}
	
	/**
	 * Tapping the overlay closes the title pulldown when it is open, and otherwise toggles the
	 * sub-category drop-down.
	 */
	@Click(R.id.activityTitleListContainerFaider)
	protected void activityTitleListContainerFaiderClick() {
		if (showActivityPulldown) {
			activityTitleClick();
		} else {
			subCategoryClick();
		}
	}
	
	private void subCategoryClick() {
		if (showSubCategoryPulldown) {
			categorySubTitleDropDown.setVisibility(View.INVISIBLE);
			overlay.setVisibility(View.GONE);
		} else {
			categorySubTitleDropDown.setVisibility(View.VISIBLE);
			overlay.setVisibility(View.VISIBLE);
		}
		showSubCategoryPulldown = !showSubCategoryPulldown;
	}
	
	/**
	 * Back closes the title pulldown first, then the sub-category drop-down, and leaves the screen
	 * only when neither is open.
	 */
	@Override
	public void onBackPressed() {
		if (showActivityPulldown) {
			activityTitleClick();
		} else if (showSubCategoryPulldown) {
			subCategoryClick();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * The categories are loaded before CategoryListAdapter takes them, the sub-category adapter
	 * exists before any child click casts it, and gridDataAdapter is created before the download
	 * can reach populateGridDataInternal.
	 */
	@AfterViews
	protected void initialize() {
		
		mapData = new ArrayList<AddressDisplayItem>();
		allData = new ArrayList<T>();
		allCategories = new ArrayList<DataCategory>();

		activityType = getActivityType();
		
		allCategories.addAll(DataCategory.getCategories(this, activityType));
		categorySubTitleDropDownList.setAdapter(new SubCategoryAdapter());
		
		gridCategoriesAdapter = new CategoryListAdapter(this, allCategories);
		gridCategories.setAdapter(gridCategoriesAdapter);
		// Stops the list saving its own view state; the selection is reapplied from
		// selectedCategory in populateGridDataInternal instead.
		gridCategories.setSaveEnabled(false);
		gridCategories.setOnGroupExpandListener(new SingleGroupOpenListener());
		
		gridCategoriesAdapter.notifyDataSetChanged();
		gridCategories.setOnGroupClickListener(new ExpandableHListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableHListView parent, View v, int groupPosition, long id) {
				// Choosing a group resets all three filters and repopulates; returning false lets
				// the list go on to expand or collapse the group.
				selectedCategory = ((DataCategory)gridCategoriesAdapter.getGroup(groupPosition)).getFilterName();
				selectedFilter1 = "";
				selectedFilter2 = "";
				selectedFilter3 = "";
				populateGridDataInternal();
				return false;
			}
		});
		
		gridCategories.setOnChildClickListener(new ExpandableHListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableHListView parent, View v, int groupPosition, int childPosition, long id) {
	            @SuppressWarnings("unchecked")
				SubCategoryAdapter adapter = (SubCategoryAdapter)categorySubTitleDropDownList.getAdapter();
	            // Loads the tapped child's DataSubCategory into the drop-down before measuring it,
	            // so the width below fits these rows.
	            adapter.setData((DataSubCategory)gridCategoriesAdapter.getChild(groupPosition, childPosition));

	            // The widest row plus 20%, plus the list padding: a widest row of 200 px gives 240
	            // px before padding.
	            int w = (int)(getWidestView(getActivity(), categorySubTitleDropDownList.getAdapter()) * 1.2) 
	            		+ categorySubTitleDropDownList.getListPaddingLeft()
	            		+ categorySubTitleDropDownList.getPaddingRight();
	            categorySubTitleDropDownList.getLayoutParams().width = w;
	            
	            int[] location = new int[2];
	            v.getLocationOnScreen(location);
	            
	            int x = location[0];
	            int y = location[1];
	            
	            // Center the drop down horizontally under the clicked child
	            int mx = x + v.getWidth()/2;
	            int my = y; 
	            
	            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)categorySubTitleDropDown.getLayoutParams();
	            // The left margin is the centre of the clicked child minus half the list width,
	            // kept on screen. For example, a child at x=100 that is 80 px wide gives mx=140,
	            // and with w=240 the left margin is 20.
	            int screenWidth = ((View) categorySubTitleDropDown.getParent()).getWidth();
	            // The clamp also handles the right edge: with a 720 px parent, mx=700 and w=240,
	            // 700-120=580 exceeds 720-240=480, so the margin is 480.
	            params.setMargins(Math.max(0, Math.min(mx - (w/2), screenWidth - w)), my, 0, 0);
	            categorySubTitleDropDown.setLayoutParams(params);

	            subCategoryClick();
				
				return false;
			}
		});

		initializeGridData();
		dataDownloadInternal();
	}
	
	@Click(R.id.btnMap)
	protected void btnMapClick() {
		showProgressBar();

		// Poll until the application has finished initializing, then show the map; a second tap
		// replaces the poll of the first.
		if (timer != null)
			timer.cancel();
		timer = new Timer();
		// The task runs on the timer's own thread every 200 ms, starting at once;
		// btnMapClickActual is posted to the UI thread, and the task cancels its timer after the
		// first success.
		timer.scheduleAtFixedRate(new TimerTask() {
	        public void run() {
	        	if (AmazingFranceApplication_.initializeComplete()) {
	        		btnMapClickActual();
	        		timer.cancel();
	        	}
	        }
		}, 0, 200);
	}	
	
	@ItemClick(R.id.categorySubTitleDropDownList)
	protected void subCategorySelected(int position) {
		
		@SuppressWarnings("unchecked")
		SubCategoryAdapter adapter = (SubCategoryAdapter)categorySubTitleDropDownList.getAdapter();
		DataSubCategory category = adapter.getData();
		
		// The filter string is read from getFilters at the same index as the label from getNames,
		// so the two lists must line up. A filter number outside 1 to 3 changes none of the
		// strings, but the grid is still repopulated.
		category.setSelectedFilter(position);
		
		String selectedFilter = category.getFilters().get(position);
		switch (category.getFilterNumber()) {
		case 1: selectedFilter1 = selectedFilter; break;
		case 2: selectedFilter2 = selectedFilter; break;
		case 3: selectedFilter3 = selectedFilter; break;
		}
		
		populateGridDataInternal();
		subCategoryClick();
	}
	
	/**
	 * Swaps the buttons and hides the grid; the map view is built and added to the placeholder
	 * only once, and each later call just passes it the current mapData.
	 */
	@UiThread
	protected void btnMapClickActual() {
		hideProgressBar();
		btnMap.setVisibility(View.GONE);
		btnGrid.setVisibility(View.VISIBLE);
		mapLayout.setVisibility(View.VISIBLE);
		gridViewContainer.setVisibility(View.GONE);
		
		if (AmazingFranceApplication_.googleBlocked) {
			if (osmMap == null) {
				osmMap = MapOSMView_.build(this);
				mapPlaceholder.addView(osmMap);
				osmMap.init(this, databaseAddresses);
			}
			osmMap.setAddresses(mapData);
		} else {
			if (googleMap == null) {
				googleMap = MapGoogleView_.build(this);
				mapPlaceholder.addView(googleMap);
				googleMap.init(this, databaseAddresses);
			}
			googleMap.setAddresses(mapData);
		}
	}

	@Click(R.id.btnGrid)
	void btnGridClick() {
		btnMap.setVisibility(View.VISIBLE);
		btnGrid.setVisibility(View.GONE);
		mapLayout.setVisibility(View.GONE);
		gridViewContainer.setVisibility(View.VISIBLE);
	}

	private void initializeGridData() {

		// The third argument is true only for video screens; downloader comes from the parent
		// activity.
		this.gridDataAdapter = new GridLayoutAdapter(this, hideEmptySubtitles(), activityType == ActivityType.VIDEOS, this.downloader);
		gridView.setAdapter(this.gridDataAdapter);
		
		Configuration configuration = getResources().getConfiguration();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float screenWidth = configuration.screenWidthDp;
		float pixels =  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, screenWidth, dm);
		
		// Columns are the screen width in pixels divided by the cell size, truncated: 360 dp at
		// density 2 is 720 px, and a 180 px cell gives 4 columns.
		columns = (int)(pixels / getGridSize());
		
		final SpannableGridLayoutManager manager = (SpannableGridLayoutManager)gridView.getLayoutManager();
		manager.setNumColumns(columns);

		// Set the item click listener
        ItemClickSupport itemClick = ItemClickSupport.addTo(gridView);
        itemClick.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
			@Override 
			public void onItemClick(RecyclerView parent, View child, int position, long id) {
				
				// Items are looked up by adapter position, so this relies on the adapter order
				// matching the displayed grid.
				IGridData cachedData = gridDataAdapter.getItem(position);
				if (cachedData.getAFId() == -1) {
					
				} else {
					galleryItemClick(cachedData);
				}
			}
        });
	}

	/**
	 * Passed to GridLayoutAdapter; a subclass can override this to return true.
	 */
	boolean hideEmptySubtitles() {
		return false;
	}
	
	/**
	 * Shared by btnMapClick, its own task and onDestroy; a new poll cancels the old one, so at
	 * most one runs.
	 */
	Timer timer;

	@Override
	protected void onDestroy() {
		// A map or video poll still waiting for the application ends with the screen.
		if (timer != null)
			timer.cancel();
		super.onDestroy();
	}
	
	/**
	 * The UI-thread steps below are posted to the main thread in order: categories are set, then
	 * the grid is populated, then loading ends.
	 */
	@Background
	protected void dataDownloadInternal() {
		try {
			mapData = new ArrayList<AddressDisplayItem>();
			allData.addAll(dataDownload());
			
			// Sub-categories and their counts come from the full downloaded list, not from the
			// current filter.
			List<DataCategory> categories = DataCategory.getSubCategoriesWithCount(this, activityType, allData);
			setDataCategories(categories);
			
			populateGridDataInternal();
			
			initializeUIAfterLoad();
			
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (RetrofitError re) {
			networkNotAvailable();
		}
	}

    /**
     * Refills the list in place because the category adapter holds this same instance; the adapter
     * is notified later, in initializeUIAfterLoad.
     */
    @UiThread protected void setDataCategories(List<DataCategory> list) {
		allCategories.clear();
		allCategories.addAll(list);
    }
	
	@UiThread
	protected void initializeUIAfterLoad() {
		
		// The title pulldown gets its adapter only now, so activityTitleClick does nothing before
		// data loads. Its width uses the same widest-row-plus-20% rule as the sub-category list.
		activityTitleList.setAdapter(new ActivityPulldownAdapter());
		if (activityTitleList.getAdapter().getCount() > 0) {
			activityTitlePulldown.setVisibility(View.VISIBLE);
			int w = AmazingFranceGridActivity.getWidestView(this, activityTitleList.getAdapter());
			activityTitleList.getLayoutParams().width = (int)(w * 1.2) 
					+ activityTitleList.getListPaddingLeft()
					+ activityTitleList.getPaddingRight();
		}
        
		gridLoading.setVisibility(View.GONE);
		gridViewContainer.setVisibility(View.VISIBLE);
		
		gridCategoriesAdapter.notifyDataSetChanged();
		
		// The map button appears only when items were downloaded and the activity type supports a
		// map.
		if (allData.size() > 0 && activityType.hasMap() )
			btnMap.setVisibility(View.VISIBLE);

		Log.i(TAG, "Scrolling to " + scroll);
		gridView.scrollToPosition(scroll);
	}
	
	/**
	 * Cleared by populateGridDataInternal and set by either addDataItem, telling whether
	 * populateGridData added anything.
	 */
	private boolean addedData;
	
	/**
	 * Rebuilds the grid and mapData from allData under the current category and filters, then
	 * pushes the new mapData to any map already built, so an open map follows the filter.
	 */
	@UiThread
	protected void populateGridDataInternal() {
		gridDataAdapter.clear();
		gridDataAdapter.notifyDataSetChanged();
		
		mapData.clear();

		addedData = false;

		
		gridCategoriesAdapter.setSelectedCategory(selectedCategory);
		
		populateGridData(allData);

		if (!addedData) {
			Log.i(TAG, "No data for category, clearing filter and calling again");
			Toast.makeText(this, getResources().getString(R.string.tr_no_items_found), Toast.LENGTH_LONG).show();
		}

		if (googleMap != null)
			googleMap.setAddresses(mapData);
		if (osmMap != null)
			osmMap.setAddresses(mapData);
	}
	
	/**
	 * This overload adds map entries from the item's child items, not from the item itself; an
	 * item with null children adds none.
	 */
	protected void addDataItem(int position, IGridDisplayData data) {
		Log.d(TAG, "Adding item at position:" + position);
		Log.d(TAG, "Adding item :" + data.getTitle());
		addedData = true;
		gridDataAdapter.addItem(position, data);
		gridDataAdapter.notifyDataSetChanged();

		if (data.getChildItems() != null) {
			for (int i=0; i<data.getChildItems().size(); i++)
				addDataMapItem(data.getChildItems().get(i));
		}
	}
	
	/**
	 * This overload appends to the grid and adds the item itself to the map data.
	 */
	protected void addDataItem(IGridDisplayData data) {
		Log.d(TAG, "Adding item at end");
		Log.d(TAG, "Adding item :" + data.getTitle());
		addedData = true;
		gridDataAdapter.addItem(data);
		gridDataAdapter.notifyDataSetChanged();
		
		addDataMapItem(data);
	}
	
	private void addDataMapItem(IGridDisplayData data) {
		
		// get(0) requires at least one category. The first category whose filter name matches the
		// item's category ignoring case is used; a null item category matches the first one.
		DataCategory category = allCategories.get(0);
		for (DataCategory cat : allCategories) {
			// An item with no category, or with one the list lacks (a favorite keeps its own
			// section's category), takes the first category in the list.
			if (data.getCategory() == null
					|| cat.getFilterName().compareToIgnoreCase(data.getCategory()) == 0) {
				category = cat;
				break;
			}
		}
		
		// Only items with addresses become map entries, identified by their AF id as a string.
		if (data.getAddresses() != null) 
			mapData.add(new AddressDisplayItem(category, String.valueOf(data.getAFId()), data.getAddresses(), data.getPhotoThumbnail(), data.getTitle(), data.getFavorites()));
	}
	
	@ItemClick(R.id.activityTitleList)
	protected void activityListItemClick(int position) {
		// Hands the tapped row's item, label and argument together, to the subclass.
		ActivityPulldownItem selectedItem = (ActivityPulldownItem)activityTitleList.getAdapter().getItem(position);
		activityItemListClick(selectedItem);
	}
	
	public float getGridSize() {
		// The cell size in pixels, used to work out the column count.
		return getResources().getDimension(R.dimen.gridSize);
	}
	
    @Override
    public void itemClicked(int id) {
        for (int i=0; i<allData.size(); i++) {
            if (allData.get(i).getAFId() == id) {
                galleryItemClick(allData.get(i));
                break;
            }
        }
    }
}
