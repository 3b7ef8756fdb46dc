/*
 * Subclass of WigitGpsView that inflates R.layout.fragment_gps into itself and fills the inherited
 * wigitImage and wigitText. It wires clicks on the panel view to wigitImageOnClick. Construction
 * only registers the instance for view-change callbacks. The first onFinishInflate does the
 * inflation and fires onViewChanged, which performs the lookups. The static build methods combine
 * construction and inflation for views made in code.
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

public final class WigitGpsView_
    extends WigitGpsView
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflation when onFinishInflate is called more than once, for example after
     * build.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public WigitGpsView_(Context context) {
        super(context);
        init_();
    }

    public WigitGpsView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public WigitGpsView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static WigitGpsView build(Context context) {
        WigitGpsView_ instance = new WigitGpsView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.fragment_gps, this);
            // Must follow the inflate call: onViewChanged looks up children that exist only after
            // it.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this view's notifier only for the registration, then puts back whichever
        // notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static WigitGpsView build(Context context, AttributeSet attrs) {
        WigitGpsView_ instance = new WigitGpsView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static WigitGpsView build(Context context, AttributeSet attrs, int defStyle) {
        WigitGpsView_ instance = new WigitGpsView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        // The casts fail with ClassCastException if the layout's views with these ids are of other
        // types.
        wigitText = ((TextView) hasViews.findViewById(R.id.wigit_gps_text));
        wigitImage = ((ImageView) hasViews.findViewById(R.id.wigit_gps_image));
        View view_wigit_gps_panel = hasViews.findViewById(R.id.wigit_gps_panel);
        // No panel view in the layout means no click listener is set.
        if (view_wigit_gps_panel!= null) {
            view_wigit_gps_panel.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    WigitGpsView_.this.wigitImageOnClick();
                }

            }
            );
        }
    }

}
