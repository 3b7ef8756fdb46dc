/*
 * The concrete form of PrivilegeDetailsItemView. Construction registers the view with its own
 * OnViewChangedNotifier, and onFinishInflate inflates the repeater row layout into the view and
 * notifies that notifier. The notifier then calls onViewChanged, which looks up the subtitle and
 * content text views. The build factories construct the view and then run onFinishInflate, so bind
 * can be called on the view they return.
 */
package com.lansaza.amazingfrance.display.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lansaza.amazingfrance.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PrivilegeDetailsItemView_
	extends PrivilegeDetailsItemView
	implements HasViews, OnViewChangedListener
{

	/**
	 * Guards against inflating the row layout twice when onFinishInflate runs more than once.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public PrivilegeDetailsItemView_(Context context) {
		super(context);
		init_();
	}

	public PrivilegeDetailsItemView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public PrivilegeDetailsItemView_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init_();
	}

	/**
	 * Runs onFinishInflate directly, since a view created in code does not receive it from the
	 * framework.
	 */
	public static PrivilegeDetailsItemView build(Context context) {
		PrivilegeDetailsItemView_ instance = new PrivilegeDetailsItemView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.view_privileges_detail_repeater, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// The static current notifier is swapped for this instance's only while registering. This
		// puts the listener on this view's notifier and then restores the previous one for other
		// views.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public static PrivilegeDetailsItemView build(Context context, AttributeSet attrs) {
		PrivilegeDetailsItemView_ instance = new PrivilegeDetailsItemView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static PrivilegeDetailsItemView build(Context context, AttributeSet attrs, int defStyle) {
		PrivilegeDetailsItemView_ instance = new PrivilegeDetailsItemView_(context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		privilegesDetailSubTitle = ((TextView) hasViews.findViewById(R.id.privilegesDetailSubTitle));
		privilegesDetailContent = ((TextView) hasViews.findViewById(R.id.privilegesDetailContent));
	}

}
