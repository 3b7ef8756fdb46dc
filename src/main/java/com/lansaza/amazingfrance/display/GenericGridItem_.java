/*
 * Concrete form of GenericGridItem, created through its static build methods. Unlike the
 * subclasses that carry a layout, its onFinishInflate inflates nothing, so the view starts with no
 * children. It notifies view-change listeners once and then defers to LinearLayout. Constructors
 * run init_, and build calls onFinishInflate right after construction.
 */
package com.lansaza.amazingfrance.display;

import android.content.Context;
import android.util.AttributeSet;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GenericGridItem_
    extends GenericGridItem
    implements HasViews
{
    /**
     * Set on the first onFinishInflate call, so the notification runs only once even if build and
     * the framework both call it.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GenericGridItem_(Context context) {
        super(context);
        init_();
    }

    public GenericGridItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public GenericGridItem_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static GenericGridItem build(Context context) {
        GenericGridItem_ instance = new GenericGridItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // No layout is inflated here, since GenericGridItem names none.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier and immediately restores the previous one, leaving the
        // shared notifier unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static GenericGridItem build(Context context, AttributeSet attrs) {
        GenericGridItem_ instance = new GenericGridItem_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static GenericGridItem build(Context context, AttributeSet attrs, int defStyle) {
        GenericGridItem_ instance = new GenericGridItem_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

}
