/*
 * Subclass of WigitEmailView that inflates R.layout.fragment_email into itself. It fills the
 * inherited wigitEmailImage and wigitEmailText from that layout and routes clicks on the panel
 * view to wigitImageOnClick. Each constructor registers the instance for view-change callbacks.
 * onFinishInflate then inflates once and fires onViewChanged, so the lookups run against the
 * children it just added. The static build methods construct and inflate in one step, for creating
 * the view from code rather than from XML.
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

public final class WigitEmailView_
    extends WigitEmailView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so that later calls do not add the layout's children a
     * second time.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public WigitEmailView_(Context context) {
        super(context);
        init_();
    }

    public WigitEmailView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public WigitEmailView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static WigitEmailView build(Context context) {
        WigitEmailView_ instance = new WigitEmailView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The layout is inflated into this view itself, so its root's children become direct
            // children here.
            inflate(getContext(), R.layout.fragment_email, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current. This view's notifier is installed
        // for the call and the previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static WigitEmailView build(Context context, AttributeSet attrs) {
        WigitEmailView_ instance = new WigitEmailView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static WigitEmailView build(Context context, AttributeSet attrs, int defStyle) {
        WigitEmailView_ instance = new WigitEmailView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        // These casts require the layout's views with these ids to be an ImageView and a TextView,
        // or a ClassCastException is thrown.
        wigitEmailImage = ((ImageView) hasViews.findViewById(R.id.wigit_email_image));
        wigitEmailText = ((TextView) hasViews.findViewById(R.id.wigit_email_text));
        View view_wigit_email_panel = hasViews.findViewById(R.id.wigit_email_panel);
        // If the layout has no panel view, no click listener is attached and the control stays
        // inert.
        if (view_wigit_email_panel!= null) {
            view_wigit_email_panel.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    WigitEmailView_.this.wigitImageOnClick();
                }

            }
            );
        }
    }

}
