/*
 * Concrete form of AFGridPlaceholder that inflates view_af_placeholder into itself. Each
 * constructor runs init_. Each static build method constructs an instance and calls
 * onFinishInflate at once, so a view created in code gets its children without a layout inflater.
 * The alreadyInflated_ flag limits inflation to a single pass, even when the framework later calls
 * onFinishInflate again.
 */
package com.lansaza.amazingfrance.display;

import android.content.Context;
import android.util.AttributeSet;

import com.lansaza.amazingfrance.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AFGridPlaceholder_
    extends AFGridPlaceholder
    implements HasViews
{

    /**
     * Set on the first onFinishInflate call. A second inflation would attach a duplicate set of
     * child views.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AFGridPlaceholder_(Context context) {
        super(context);
        init_();
    }

    public AFGridPlaceholder_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AFGridPlaceholder_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Calls onFinishInflate itself because a view built in code never receives that callback from
     * an inflater.
     */
    public static AFGridPlaceholder build(Context context) {
        AFGridPlaceholder_ instance = new AFGridPlaceholder_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // This view is the root, so the layout's children are attached directly under this
            // LinearLayout.
            inflate(getContext(), R.layout.view_af_placeholder, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this view's notifier and restores the previous one straight away, so the shared
        // notifier is left as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static AFGridPlaceholder build(Context context, AttributeSet attrs) {
        AFGridPlaceholder_ instance = new AFGridPlaceholder_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AFGridPlaceholder build(Context context, AttributeSet attrs, int defStyle) {
        AFGridPlaceholder_ instance = new AFGridPlaceholder_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

}
