/*
 * Popup for a map marker that shows a heading, an address, a phone and a likes count. It sizes
 * itself from the screen width and ignores the parent's limits. setData fills the views and needs
 * them bound by inflation through GridActivityMapPopup_.
 */
package com.lansaza.amazingfrance.display.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.comm.model.AddressModel;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.popup_grid_map_item)
public class GridActivityMapPopup extends FrameLayout {

	@ViewById(R.id.grid_image)
	ImageView gridImage;

	@ViewById(R.id.grid_txtHead)
	TextView gridText;

	@ViewById(R.id.addressDisplayText)
	TextView addressText;
	
	@ViewById(R.id.addressDisplayPhoneHeader)
	TextView addressPhoneHeader;

	@ViewById(R.id.addressDisplayPhone)
	TextView addressPhone;

	@ViewById(R.id.grid_likesText)
	TextView grid_likesText;
	
	@ViewById(R.id.grid_likesFrame)
	LinearLayout grid_likesFrame;
	

	public GridActivityMapPopup(Context context) {
		super(context);
	}

	public GridActivityMapPopup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridActivityMapPopup(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The phone may not be null, since isEmpty is called on it; null likes (tips and partners have
	 * none) hide the likes frame as empty ones do.
	 */
	public void setData(AddressModel address, String gridText,
			String grid_likes) {

		this.gridText.setText(gridText);
		addressText.setText(address.getAddress());

		// INVISIBLE, not GONE, so the phone header keeps its space. Nothing here sets it back to
		// VISIBLE.
		if (address.getPhone().isEmpty())
			addressPhoneHeader.setVisibility(View.INVISIBLE);

		addressPhone.setText(address.getPhone());

		grid_likesFrame.setVisibility(grid_likes == null || grid_likes.isEmpty() ? View.GONE : View.VISIBLE);
		// For null likes String.valueOf writes the text "null", but the frame holding it is
		// already hidden.
		grid_likesText.setText(String.valueOf(grid_likes));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		// The integer resource is a percentage of screen width; for example, 1080 pixels at 80
		// gives 864 pixels.
		int width = (int) (metrics.widthPixels * getResources().getInteger(R.integer.mapPercentPopup) / 100.0f);
		// The width is capped at 400dp converted to pixels; at density 3 that is 1200 pixels, so
		// in the example above the cap has no effect.
		int maxWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 400, getResources().getDisplayMetrics());
		width = Math.min(width, maxWidth);
		// Height is always half the width, so 864 wide gives 432 high.
		int height = width / 2;
		
		// EXACTLY forces these sizes on the children whatever the parent offered.
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
