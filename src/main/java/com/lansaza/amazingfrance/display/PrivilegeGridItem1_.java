/*
 * Concrete form of PrivilegeGridItem1 that inflates view_privileges_grid1 into itself. Each
 * constructor runs init_. Each static build method constructs an instance and immediately calls
 * onFinishInflate, so a view made in code gets its children without a layout inflater. The
 * alreadyInflated_ flag keeps inflation to a single pass when the framework calls onFinishInflate
 * again.
 */
package com.lansaza.amazingfrance.display;

import android.content.Context;
import android.util.AttributeSet;

import com.lansaza.amazingfrance.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PrivilegeGridItem1_
    extends PrivilegeGridItem1
    implements HasViews
{

    /**
     * Guards onFinishInflate so the layout is added only once. Repeating it would attach a second
     * copy of the children.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PrivilegeGridItem1_(Context context) {
        super(context);
        init_();
    }

    public PrivilegeGridItem1_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PrivilegeGridItem1_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Calls onFinishInflate directly because a view constructed in code gets no such callback.
     */
    public static PrivilegeGridItem1 build(Context context) {
        PrivilegeGridItem1_ instance = new PrivilegeGridItem1_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The layout is attached under this view as its root, not wrapped in another
            // container.
            inflate(getContext(), R.layout.view_privileges_grid1, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Replaces the shared notifier with this view's and restores the previous one at once, so
        // the shared state is unchanged afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static PrivilegeGridItem1 build(Context context, AttributeSet attrs) {
        PrivilegeGridItem1_ instance = new PrivilegeGridItem1_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PrivilegeGridItem1 build(Context context, AttributeSet attrs, int defStyle) {
        PrivilegeGridItem1_ instance = new PrivilegeGridItem1_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

}
