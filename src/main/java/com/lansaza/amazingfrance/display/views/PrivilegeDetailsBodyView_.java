/*
 * The concrete view behind PrivilegeDetailsBodyView. It inflates the privileges detail body layout
 * into itself, then stores the header text, share widget, image and item list in the inherited
 * fields. Each constructor calls init_, which registers the view with its own notifier and fills
 * the inherited downloader field. The child views and fields exist only after onFinishInflate
 * runs, which happens either from a build factory or from the framework after XML inflation.
 */
package com.lansaza.amazingfrance.display.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.comm.ResourceDownloader_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PrivilegeDetailsBodyView_
	extends PrivilegeDetailsBodyView
	implements HasViews, OnViewChangedListener
{

	/**
	 * Set on the first onFinishInflate call, so a second call does not add the layout's children
	 * twice. A second call happens, for example, when the framework calls it after build already
	 * has.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public PrivilegeDetailsBodyView_(Context context) {
		super(context);
		init_();
	}

	public PrivilegeDetailsBodyView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public PrivilegeDetailsBodyView_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init_();
	}

	/**
	 * Calls onFinishInflate directly because a view constructed in code does not get that
	 * callback, so the children and fields are ready when this returns.
	 */
	public static PrivilegeDetailsBodyView build(Context context) {
		PrivilegeDetailsBodyView_ instance = new PrivilegeDetailsBodyView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.view_privileges_detail_body, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// Makes this instance's notifier the current one so the registration that follows goes to
		// it, then puts the previous one back so views built later register with their own.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		downloader = ResourceDownloader_.getInstance_(getContext());
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public static PrivilegeDetailsBodyView build(Context context, AttributeSet attrs) {
		PrivilegeDetailsBodyView_ instance = new PrivilegeDetailsBodyView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static PrivilegeDetailsBodyView build(Context context, AttributeSet attrs, int defStyle) {
		PrivilegeDetailsBodyView_ instance = new PrivilegeDetailsBodyView_(context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Each lookup gives null if the layout lacks the id, and the cast fails if the view found
		// has another type.
		privilegesDetailHeader = ((TextView) hasViews.findViewById(R.id.privilegesDetailHeader));
		privilegesDetailShare = ((WigitShareView) hasViews.findViewById(R.id.privilegesDetailShare));
		privilegesDetailImage = ((ImageView) hasViews.findViewById(R.id.privilegesDetailImage));
		privilegesDetailItems = ((ListView) hasViews.findViewById(R.id.privilegesDetailItems));
	}

}
