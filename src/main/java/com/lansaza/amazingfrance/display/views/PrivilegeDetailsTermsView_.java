/*
 * The concrete form of PrivilegeDetailsTermsView. The constructors register the view with its
 * private notifier, and onFinishInflate inflates the terms layout into the view and then notifies.
 * That notification makes onViewChanged fetch the terms text view by id into the inherited field.
 * The three build factories mirror the constructors and run onFinishInflate, so the field is set
 * before bind is used.
 */
package com.lansaza.amazingfrance.display.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lansaza.amazingfrance.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PrivilegeDetailsTermsView_
	extends PrivilegeDetailsTermsView
	implements HasViews, OnViewChangedListener
{

	private boolean alreadyInflated_ = false;

	/**
	 * A per-instance notifier that init_ makes current while registering this view, so that
	 * notifyViewChanged calls back this view's onViewChanged.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public PrivilegeDetailsTermsView_(Context context) {
		super(context);
		init_();
	}

	public PrivilegeDetailsTermsView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public PrivilegeDetailsTermsView_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init_();
	}

	public static PrivilegeDetailsTermsView build(Context context) {
		PrivilegeDetailsTermsView_ instance = new PrivilegeDetailsTermsView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		// Inflates on the first call only. Later calls skip inflation so the layout is not added
		// twice, but they still reach super.onFinishInflate.
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.view_privileges_detail_terms, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public static PrivilegeDetailsTermsView build(Context context, AttributeSet attrs) {
		PrivilegeDetailsTermsView_ instance = new PrivilegeDetailsTermsView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static PrivilegeDetailsTermsView build(Context context, AttributeSet attrs, int defStyle) {
		PrivilegeDetailsTermsView_ instance = new PrivilegeDetailsTermsView_(context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Stores null in the field if the terms layout lacks this id.
		privilegesDetailTerms = ((TextView) hasViews.findViewById(R.id.privilegeDetailTerms));
	}

}
