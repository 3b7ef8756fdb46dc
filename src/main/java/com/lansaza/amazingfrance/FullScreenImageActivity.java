/*
 * Shows a swipeable full-screen pager of photos, starting at the photo that was tapped, and closes
 * when the body is tapped. Photo URLs and authors arrive as parallel extras and are combined into
 * AttributedPhoto objects for the centered adapter.
 */
package com.lansaza.amazingfrance;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;

import com.lansaza.amazingfrance.comm.model.AttributedPhoto;
import com.lansaza.amazingfrance.display.adapters.AttributedImageAdapterCentered;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_full_screen_image)
public class FullScreenImageActivity extends AmazingFranceActivity {

	@Extra
	protected AttributedPhoto selectedPhoto;
	@Extra
	protected String[] photos;
	@Extra
	protected String[] authors;
	@Extra
	protected boolean hideCopywrite;
	@ViewById(R.id.viewpager)
	protected ViewPager viewPager;

	@AfterViews
	protected void initialize() {
		// authors must have at least as many entries as photos, with authors[i] crediting
		// photos[i].
		AttributedPhoto[] typedList = new AttributedPhoto[photos.length];
		for (int i = 0; i < photos.length; i++) {
			typedList[i] = new AttributedPhoto();
			typedList[i].setImageUrl(photos[i]);
			typedList[i].setImageAuthor(authors[i]);
		}
		AttributedImageAdapterCentered adapter = new AttributedImageAdapterCentered(
				LayoutInflater.from(this), downloader, typedList,
				hideCopywrite, null);
		viewPager.setAdapter(adapter);
		// Every URL equal to the selected one, ignoring case, moves the pager, so with duplicates
		// the last match wins; with no match it stays on the first page.
		for (int i = 0; i < typedList.length; i++) {
			if (typedList[i].getImageUrl().compareToIgnoreCase(
					selectedPhoto.getImageUrl()) == 0)
				viewPager.setCurrentItem(i);
		}
	}

	@Click(R.id.body)
	protected void bodyClick() {
		finish();
	}
}
