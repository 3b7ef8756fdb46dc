/*
 * Checks that PreserveHeightTransform returns a bitmap unchanged until its ImageView has been
 * measured, and afterwards scales it to the view's measured height while keeping the source's
 * width-to-height ratio.
 */
package com.lansaza.amazingfrance.display;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lansaza.amazingfrance.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class PreserveHeightTransformTest extends AppTestBase {

	@Test
	public void scalesToTheViewsHeightKeepingTheRatioOnceMeasured() {
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		PreserveHeightTransform transform = new PreserveHeightTransform(new WeakReference<ImageView>(view));
		Bitmap source = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
		// A new ImageView has a measured height of 0, so the transform must return the very same
		// bitmap instance.
		assertSame("not measured yet", source, transform.transform(source));

		view.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		// The 600x400 source is scaled to the measured height of 100, so its width becomes 600 *
		// 100 / 400 = 150, which keeps the 3:2 ratio.
		Bitmap result = transform.transform(source);
		assertEquals(150, result.getWidth());
		assertEquals(100, result.getHeight());
	}
}
