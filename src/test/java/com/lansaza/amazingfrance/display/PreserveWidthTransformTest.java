/*
 * Loads one image through the app's Picasso instance into two ImageViews, measured 100 and 200
 * pixels wide, each with its own PreserveWidthTransform. It then checks that each displayed bitmap
 * is exactly as wide as its view.
 */
package com.lansaza.amazingfrance.display;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.lansaza.amazingfrance.AppTestBase;
import com.lansaza.amazingfrance.comm.ResourceDownloader_;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;

import static org.junit.Assert.assertEquals;

public class PreserveWidthTransformTest extends AppTestBase {

	@Test
	public void oneImageInViewsOfTwoWidthsIsScaledForEach() throws Exception {
		Picasso picasso = ResourceDownloader_.getInstance_(RuntimeEnvironment.getApplication()).getImageDownloader();
		String url = System.getProperty("api.url").replace("cms/", "images/photo.png");
		for (int width : new int[] {100, 200}) {
			final ImageView view = new ImageView(RuntimeEnvironment.getApplication());
			view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY));
			picasso.load(url).transform(new PreserveWidthTransform(new WeakReference<ImageView>(view))).into(view);
			// Picasso delivers the image asynchronously, so the test polls until the view holds a
			// drawable before reading the bitmap's width.
			waitFor(() -> view.getDrawable() != null);
			assertEquals(width, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
		}
	}
}
