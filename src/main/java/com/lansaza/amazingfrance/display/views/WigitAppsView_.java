/*
 * Sets up WigitAppsView. Construction registers the instance with a view-change notifier, and the
 * first onFinishInflate inflates fragment_apps into it and triggers onViewChanged. onViewChanged
 * finds the image, text and panel by id and routes panel taps to wigitImageOnClick. Unlike the
 * details view, build returns an instance that is already inflated and ready for setData.
 */
package com.lansaza.amazingfrance.display.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansaza.amazingfrance.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WigitAppsView_
    extends WigitAppsView
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures fragment_apps is inflated into this view only once, even when onFinishInflate is
     * called both by build and by the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public WigitAppsView_(Context context) {
        super(context);
        init_();
    }

    public WigitAppsView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public WigitAppsView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static WigitAppsView build(Context context) {
        WigitAppsView_ instance = new WigitAppsView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.fragment_apps, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier just long enough to register, then restores the previous
        // one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static WigitAppsView build(Context context, AttributeSet attrs) {
        WigitAppsView_ instance = new WigitAppsView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static WigitAppsView build(Context context, AttributeSet attrs, int defStyle) {
        WigitAppsView_ instance = new WigitAppsView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        wigitAppsImage = ((ImageView) hasViews.findViewById(R.id.wigit_apps_image));
        wigitAppsText = ((TextView) hasViews.findViewById(R.id.wigit_apps_text));
        View view = hasViews.findViewById(R.id.wigit_apps_panel);
        // If the layout has no panel, taps are not routed anywhere.
        if (view!= null) {
            view.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    WigitAppsView_.this.wigitImageOnClick();
                }

            }
            );
        }
    }

}
