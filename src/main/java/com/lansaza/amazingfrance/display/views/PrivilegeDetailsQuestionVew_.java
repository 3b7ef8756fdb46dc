/*
 * The concrete form of PrivilegeDetailsQuestionVew. Each constructor registers the instance with a
 * notifier of its own, and onFinishInflate inflates the question layout into the view and fires
 * that notifier. The notifier's callback, onViewChanged, stores the question text view. The static
 * build methods run both steps, so the view is ready for bind when they return.
 */
package com.lansaza.amazingfrance.display.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lansaza.amazingfrance.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PrivilegeDetailsQuestionVew_
	extends PrivilegeDetailsQuestionVew
	implements HasViews, OnViewChangedListener
{

	/**
	 * Stays true after the first inflation, so later onFinishInflate calls only reach the
	 * superclass.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public PrivilegeDetailsQuestionVew_(Context context) {
		super(context);
		init_();
	}

	public PrivilegeDetailsQuestionVew_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public PrivilegeDetailsQuestionVew_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init_();
	}

	/**
	 * The declared return type is the base class, but the object returned is this subclass,
	 * already inflated.
	 */
	public static PrivilegeDetailsQuestionVew build(Context context) {
		PrivilegeDetailsQuestionVew_ instance = new PrivilegeDetailsQuestionVew_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.view_privileges_detail_question, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// replaceNotifier returns the notifier that was current. It is put back right after
		// registering, so this view's listener is not attached to other views.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public static PrivilegeDetailsQuestionVew build(Context context, AttributeSet attrs) {
		PrivilegeDetailsQuestionVew_ instance = new PrivilegeDetailsQuestionVew_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static PrivilegeDetailsQuestionVew build(Context context, AttributeSet attrs, int defStyle) {
		PrivilegeDetailsQuestionVew_ instance = new PrivilegeDetailsQuestionVew_(context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		privilegesDetailQuestion = ((TextView) hasViews.findViewById(R.id.privilegesDetailQuestions));
	}

}
