/*
 * Feeds the expandable about list. Its groups are the sub-entries of the DTOMC1 whose json key is
 * about, and each group has one child that shows a fixed section of the AboutModel. switchViews
 * fills that child by group position with downloaded images and HTML text, and a touch listener
 * lets the text scroll inside the list. The constructor finds the about entry before init, and
 * init computes a child height from the screen and dimension sizes.
 */
package com.lansaza.amazingfrance.menu.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.comm.ResourceDownloader;
import com.lansaza.amazingfrance.comm.ResourceDownloader_;
import com.lansaza.amazingfrance.comm.model.AboutModel;
import com.lansaza.amazingfrance.menu.DTO.DTOMC1;

import java.util.ArrayList;

public class MenuAboutAdapter extends BaseExpandableListAdapter {
	Context ctx;
	LayoutInflater inflater;
	/**
	 * Top-level menu entries; only the one at showPosition is read.
	 */
	ArrayList<DTOMC1> items;

	ViewHolderMenuCategory2ExpandableP holder_g;
	ViewHolderMenuCategory2AboutC holder_c;
	ResourceDownloader downloader;
	/**
	 * Screen height left after the title bar and two menu_item_size heights; getChildLayoutSize
	 * sets it.
	 */
	float childLayoutHeight;

	/**
	 * Source of every section's images and text; its getters are read on each child bind.
	 */
	AboutModel aboutData;
	/**
	 * Index into items of the about entry, whose sub-items are listed; found by its json key, as
	 * French touch is left out of items for some countries.
	 */
	int showPosition;

	public MenuAboutAdapter(Context _ctx, ArrayList<DTOMC1> _items, AboutModel _aboutData) {
		ctx = _ctx;
		items = _items;
		// The match on the json key is exact and case-sensitive. The last match wins, and
		// showPosition stays 0 if nothing matches.
		for (int i = 0; i < items.size(); i++)
			if (items.get(i).getJson().compareTo("about") == 0)
				showPosition = i;
		aboutData = _aboutData;
		init();
	}

	public void init() {
		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		downloader = ResourceDownloader_.getInstance_(ctx);
		getChildLayoutSize();
	}

	public void getChildLayoutSize()
	{
		Resources r = ctx.getResources();
		DisplayMetrics metrics = r.getDisplayMetrics();

		// Each resource dimension is passed to applyDimension as a dip value, and the title bar
		// gets one added before conversion.
		float topHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, r.getDimension(R.dimen.title_bar_size)+1, metrics);
		float aboutPHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, r.getDimension(R.dimen.menu_item_size), metrics);

		float PlayoutHeight = metrics.heightPixels;
		// For example, with a screen of 1920 px, a topHeight of 150 and an aboutPHeight of 120,
		// childLayoutHeight is 1920 - 150 - 240 = 1530.
		childLayoutHeight = PlayoutHeight - topHeight - (2*aboutPHeight);

		Log.e("size", "topHeight : " + topHeight);
		Log.e("size", "aboutPHeight : " + aboutPHeight);
		Log.e("size", "PlayoutHeight : " + PlayoutHeight);
		Log.e("size", "childLayoutHeight : " + childLayoutHeight);
	}

	@Override
	public int getGroupCount() {
		// One group for each sub-entry of the about entry.
		return items.get(showPosition).c2Item.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group has exactly one child; switchViews picks its content by group position.
		return 1;
	}

	@Override
	public String getGroup(int groupPosition) {
		return items.get(showPosition).c2Item.get(groupPosition).getDisplayName();
	}

	@Override
	public Integer getChild(int groupPosition, int childPosition) {
		// The child is only its position, always 0 given one child per group; switchViews supplies
		// the content.
		return childPosition;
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
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.menu_category2_item_about_p, parent, false);
			holder_g = new ViewHolderMenuCategory2ExpandableP();
			holder_g.text_title = (TextView) convertView.findViewById(R.id.text_title);
			holder_g.img_stat = (ImageView) convertView.findViewById(R.id.img_stat);
			convertView.setTag(holder_g);
		} else {
			holder_g = (ViewHolderMenuCategory2ExpandableP) convertView.getTag();
		}

		if (isExpanded) {
			holder_g.img_stat.setImageResource(R.drawable.img_minus);
		} else {
			holder_g.img_stat.setImageResource(R.drawable.img_plus);
		}

		// The title is upper-cased only for display; getGroup returns it as stored.
		holder_g.text_title.setText(items.get(showPosition).c2Item.get(groupPosition).getDisplayName().toUpperCase());

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.menu_category2_item_about_c, parent, false);
			holder_c = new ViewHolderMenuCategory2AboutC();
			holder_c.layout = (LinearLayout) convertView.findViewById(R.id.layout_parent);
			holder_c.img_content1 = (ImageView) convertView.findViewById(R.id.img_content1);
			holder_c.img_content2 = (ImageView) convertView.findViewById(R.id.img_content2);
			holder_c.content = (TextView) convertView.findViewById(R.id.content);
			// LinkMovementMethod makes links in the HTML text clickable and lets the text scroll.
			holder_c.content.setMovementMethod(LinkMovementMethod.getInstance());
			// The touch listener is set once for each new view and holds that view's own TextView.
			holder_c.content.setOnTouchListener(new scrollViewTouchEvent(holder_c.content));
			convertView.setTag(holder_c);
		} else {
			holder_c = (ViewHolderMenuCategory2AboutC) convertView.getTag();
		}

		// The content is chosen from the group position alone, since each group has one child.
		switchViews(groupPosition, holder_c);

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows are not selectable; the text handles its own touches through its touch
		// listener.
		return false;
	}

	public void switchViews(int position, ViewHolderMenuCategory2AboutC holder_c) {
		// Group positions 0 to 4 map to fixed about sections. Any other position leaves the
		// recycled view as it was. The images of a recycled view are dropped first, so a section
		// without an image URL shows none.
		downloader.getImageDownloader().cancelRequest(holder_c.img_content1);
		downloader.getImageDownloader().cancelRequest(holder_c.img_content2);
		holder_c.img_content1.setImageDrawable(null);
		holder_c.img_content2.setImageDrawable(null);
		switch (position) {
		case 0:
			holder_c.img_content1.setVisibility(View.VISIBLE);
			holder_c.img_content2.setVisibility(View.GONE);
			holder_c.content.setVisibility(View.VISIBLE);
			// An image is loaded only when a URL is present.
			if (aboutData.getAboutAppImage() != null)
				downloader.getImageDownloader().load(aboutData.getAboutAppImage()).into(holder_c.img_content1);
			// Html.fromHtml turns the HTML content into styled text that keeps its links.
			holder_c.content.setText(Html.fromHtml(aboutData.getAboutAppContent()));

			break;
		case 1:
			holder_c.img_content1.setVisibility(View.VISIBLE);
			holder_c.img_content2.setVisibility(View.GONE);
			holder_c.content.setVisibility(View.VISIBLE);
			if (aboutData.getAdvertiseImage() != null)
				downloader.getImageDownloader().load(aboutData.getAdvertiseImage()).into(holder_c.img_content1);
			holder_c.content.setText(Html.fromHtml(aboutData.getAdvertiseContent()));

			break;
		case 2:
			holder_c.img_content1.setVisibility(View.VISIBLE);
			holder_c.img_content2.setVisibility(View.GONE);
			holder_c.content.setVisibility(View.VISIBLE);
			if (aboutData.getAboutAmazingFranceImage() != null)
				downloader.getImageDownloader().load(aboutData.getAboutAmazingFranceImage()).into(holder_c.img_content1);
			holder_c.content.setText(Html.fromHtml(aboutData.getAboutAmazingFranceContent()));

			break;
		// The contact section shows two images and hides the text.
		case 3:
			holder_c.img_content1.setVisibility(View.VISIBLE);
			holder_c.img_content2.setVisibility(View.VISIBLE);
			holder_c.content.setVisibility(View.GONE);
			if (aboutData.getContactImage1() != null)
				downloader.getImageDownloader().load(aboutData.getContactImage1()).into(holder_c.img_content1);
			if (aboutData.getContactImage2() != null)
				downloader.getImageDownloader().load(aboutData.getContactImage2()).into(holder_c.img_content2);

			break;
		// The legal section shows only a string resource, with both images hidden.
		case 4:
			holder_c.img_content1.setVisibility(View.GONE);
			holder_c.img_content2.setVisibility(View.GONE);
			holder_c.content.setVisibility(View.VISIBLE);
			holder_c.content.setText(R.string.legal_content);
			break;
		}

	}

	/**
	 * Keeps ancestor views from taking over touches while a finger is down on the text, so the
	 * text can scroll.
	 */
	class scrollViewTouchEvent implements View.OnTouchListener {
		TextView myView;

		public scrollViewTouchEvent(TextView view) {
			myView = view;
		}

		@Override
		public boolean onTouch(View v, MotionEvent motionevent) {
			if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {

				// Between down and up the ancestors do not intercept, so vertical moves scroll the
				// text instead of the list.
				myView.getParent().requestDisallowInterceptTouchEvent(true);
				Log.e("scroll", "scroll height : " + myView.getHeight());
				Log.e("scroll", "scroll Measured height : " + myView.getMeasuredHeight());
				Log.e("scroll", "scroll scroll y : " + myView.getScrollY());

			} else if (motionevent.getAction() == MotionEvent.ACTION_UP)
				myView.getParent().requestDisallowInterceptTouchEvent(false);
			// Every event is passed to the TextView itself and reported as consumed by returning
			// true.
			myView.onTouchEvent(motionevent);
			return true;
		}
	}

}
