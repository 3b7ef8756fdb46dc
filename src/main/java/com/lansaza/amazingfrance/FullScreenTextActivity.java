/*
 * Shows a header, a subheader and HTML body text full screen, with buttons that grow or shrink the
 * body text by fixed factors within size limits.
 */
package com.lansaza.amazingfrance;

import android.text.Html;
import android.util.TypedValue;
import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_full_screen_text)
public class FullScreenTextActivity extends AmazingFranceActivity {

	@Extra
	protected String header;
	@Extra
	protected String subHeader;
	@Extra
	protected String text;
	@Extra
	protected String title;
	@ViewById(R.id.activityTitle)
	protected TextView area;
	@ViewById(R.id.activityText)
	protected TextView activityText;
	@ViewById(R.id.txtHeader)
	protected TextView txtHeader;
	@ViewById(R.id.txtSubHeader)
	protected TextView txtSubHeader;
	
	@AfterViews
	protected void initialize() {
		area.setText(title);
		txtHeader.setText(header);
		txtSubHeader.setText(subHeader);
		// The body is parsed as HTML, so markup in the text is rendered rather than shown
		// literally.
		activityText.setText(Html.fromHtml(text));
	}
	
	@Click(R.id.biggerText)
	protected void biggerClick() {
		// getTextSize returns pixels, so the size is scaled in pixels and the sp limit is
		// converted to pixels before comparing. For example, 20 px becomes 26 px, capped at the
		// maximum if that converts to fewer pixels.
		float currentSize = activityText.getTextSize();
		float requestedSize = (float)(currentSize * 1.3); 
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 
				MAX_TEXT_SIZE, getResources().getDisplayMetrics());
		activityText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
				Math.min(requestedSize, px));
	}
	
	@Click(R.id.smallerText)
	protected void smallerClick() {
		float currentSize = activityText.getTextSize();
		// Each tap shrinks the text to 70 percent, for example 20 px to 14 px, but never below
		// MIN_TEXT_SIZE in pixels. Shrinking by 0.7 does not exactly undo growing by 1.3.
		float requestedSize = (float)(currentSize * 0.7); 
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 
				MIN_TEXT_SIZE, getResources().getDisplayMetrics());
		activityText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
				Math.max(requestedSize, px));
	}
}
