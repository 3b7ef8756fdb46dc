/*
 * Extends the website view so that its layout is inflated once and its text, image and click
 * handler are bound afterward. Unlike the save and share views, it has no downloader to resolve
 * and no background or UI-thread methods. The build factories construct and inflate in one step.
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

public final class WigitWebsiteView_
    extends WigitWebsiteView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice when onFinishInflate is reached both from build
     * and from the framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public WigitWebsiteView_(Context context) {
        super(context);
        init_();
    }

    public WigitWebsiteView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public WigitWebsiteView_(Context context, AttributeSet attrs, int defStyl) {
        super(context, attrs, defStyl);
        init_();
    }

    /**
     * A view created in code is not inflated by the framework, so build calls onFinishInflate
     * itself so that wigitImage is bound before setData uses it.
     */
    public static WigitWebsiteView build(Context context) {
        WigitWebsiteView_ instance = new WigitWebsiteView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.fragment_website, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so the registration below lands on it, then restores
        // the previous one for any enclosing construction.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static WigitWebsiteView build(Context context, AttributeSet attrs, int defStyl) {
        WigitWebsiteView_ instance = new WigitWebsiteView_(context, attrs, defStyl);
        instance.onFinishInflate();
        return instance;
    }

    public static WigitWebsiteView build(Context context, AttributeSet attrs) {
        WigitWebsiteView_ instance = new WigitWebsiteView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        wigitText = ((TextView) hasViews.findViewById(R.id.wigit_www_text));
        wigitImage = ((ImageView) hasViews.findViewById(R.id.wigit_www_image));
        View view_wigit_www_panel = hasViews.findViewById(R.id.wigit_www_panel);
        // If the layout lacks the panel, no click handler is set and taps do nothing.
        if (view_wigit_www_panel!= null) {
            view_wigit_www_panel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WigitWebsiteView_.this.wigitImageOnClick();
                }

            }
            );
        }
    }

}
