/*
 * Popup card that shows an IconType's title, text and image, all loaded from resource ids, and
 * reports a tap on its close button through a dialog cancel listener. bind must run after the
 * views are bound, and it sets the listener used by close. The card sizes itself to a fixed share
 * of the screen.
 */
package com.lansaza.amazingfrance.display.views;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.comm.IconType;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.popup_comitee)
public class IconTypePopup extends LinearLayout{
	@ViewById(R.id.comiteeImage)
	ImageView image;
	
	@ViewById(R.id.comiteeTitle)
	TextView title;
	
	@ViewById(R.id.comiteeText)
	TextView bodyText;
	
	/**
	 * Public and reassigned by each bind call; while it is null the close button does nothing.
	 */
	public DialogInterface.OnCancelListener cancelListener;
	
	private IconType type;

	public IconTypePopup(Context context) {
		super(context);
	}

	public IconTypePopup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IconTypePopup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void bind(IconType type, DialogInterface.OnCancelListener cancelListener) {
		this.type = type;
		this.cancelListener = cancelListener;
		
		// The type supplies resource ids, so these calls load the string and image resources
		// rather than literal text.
		this.title.setText(type.getTitleId());
		this.bodyText.setText(type.getTextId());
		this.image.setImageResource(type.getImageId());
	}
	
	@Click(R.id.comiteeClose)
	protected void btnCloseClick()
	{
		if(cancelListener != null)
		{
			// Passes null as the DialogInterface, so the listener must not use its argument.
			cancelListener.onCancel(null);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
		// Takes 80% of each screen dimension; for example, 1080×1920 pixels gives 864×1536.
		int width = (int) (displayMetrics.widthPixels * 0.8f);
		int height = (int) (displayMetrics.heightPixels * 0.8f);
		
		// EXACTLY ignores the sizes the parent offers, so the card keeps this size whatever
		// container holds it.
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
