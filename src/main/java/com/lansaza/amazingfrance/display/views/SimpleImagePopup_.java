/*
 * The concrete form of SimpleImagePopup. Each constructor registers the instance with its own
 * notifier, and onFinishInflate inflates the popup layout into the view and notifies that
 * notifier. The notifier calls onViewChanged, which stores the image and loading views and wires
 * the close button to btnCloseClick. The build factories construct the view and then call
 * onFinishInflate, and this must happen before bind touches the image.
 */
package com.lansaza.amazingfrance.display.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lansaza.amazingfrance.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SimpleImagePopup_
		extends SimpleImagePopup
		implements HasViews, OnViewChangedListener
{

	/**
	 * Makes inflation happen only once, even if onFinishInflate is called both by build and by the
	 * framework.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public SimpleImagePopup_(Context context) {
		super(context);
		init_();
	}

	public SimpleImagePopup_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public SimpleImagePopup_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init_();
	}

	/**
	 * A view made in code gets no onFinishInflate call from the framework, so build makes the call
	 * directly.
	 */
	public static SimpleImagePopup build(Context context) {
		SimpleImagePopup_ instance = new SimpleImagePopup_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.popup_image, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// The previous static notifier is restored after registering, so only this view's notifier
		// holds this listener.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public static SimpleImagePopup build(Context context, AttributeSet attrs) {
		SimpleImagePopup_ instance = new SimpleImagePopup_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static SimpleImagePopup build(Context context, AttributeSet attrs, int defStyle) {
		SimpleImagePopup_ instance = new SimpleImagePopup_(context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		image = ((ImageView) hasViews.findViewById(R.id.imageView));
		loading = ((ImageView) hasViews.findViewById(R.id.imageLoading));
		View view_btnClose = hasViews.findViewById(R.id.btnClose);
		// The close handler is attached only if the layout has a btnClose view. Without that view,
		// clicks never reach btnCloseClick.
		if (view_btnClose!= null) {
			view_btnClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					btnCloseClick();
				}
			});
		}
	}

}
