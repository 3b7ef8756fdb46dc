/*
 * A popup body that shows one downloaded image, with a loading indicator and a close button, sized
 * to 80% of the screen in each direction. bind stores the cancel listener and starts the image
 * load, and the close button hands control back through that listener.
 */
package com.lansaza.amazingfrance.display.views;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.comm.ResourceDownloader;
import com.lansaza.amazingfrance.display.PreserveWidthTransform;
import com.squareup.picasso.Callback;

import java.lang.ref.WeakReference;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.popup_image)
public class SimpleImagePopup extends LinearLayout {

	public DialogInterface.OnCancelListener cancelListener;

	@ViewById(R.id.imageView)
	ImageView image;

	@ViewById(R.id.imageLoading)
	ImageView loading;

	public SimpleImagePopup(Context context) {
		super(context);
	}

	public SimpleImagePopup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SimpleImagePopup(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void bind(ResourceDownloader downloader, String imageName,
					 DialogInterface.OnCancelListener cancelListener)
	{
		this.cancelListener = cancelListener;
		// The transform gets the image view only through a weak reference. On success the popup is
		// laid out again for the new image and the loading indicator is hidden, while an error
		// leaves the indicator showing.
		downloader.getImageDownloader().load(imageName).transform(new PreserveWidthTransform(new WeakReference<>(image))).into(image, new Callback() {
			@Override
			public void onSuccess() {
				requestLayout();
				loading.setVisibility(View.GONE);
			}

			@Override
			public void onError() {
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's specs. For example, a 1080 by 1920 pixel screen gives exact sizes
		// of 864 by 1536, and the int cast drops any fraction.
		int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * .8f);
		int height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * .8f);
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Click(R.id.btnClose)
	protected void btnCloseClick() {
		if (cancelListener != null) {
			// Passes null as the dialog, so the listener must not rely on its argument. Before
			// bind sets a listener, the click does nothing.
			cancelListener.onCancel(null);
		}
	}
}
