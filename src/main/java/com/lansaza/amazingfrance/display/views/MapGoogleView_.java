/*
 * Extends MapGoogleView so that each constructor injects the resource downloader, and the first
 * onFinishInflate call inflates the map layout into this view and binds mapFrame. The build
 * factories construct an instance and call onFinishInflate themselves, since no inflater does so
 * for views created in code.
 */
package com.lansaza.amazingfrance.display.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.comm.ResourceDownloader_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapGoogleView_
    extends MapGoogleView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice when onFinishInflate is called both by build and
     * by a layout inflater.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MapGoogleView_(Context context) {
        super(context);
        init_();
    }

    public MapGoogleView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MapGoogleView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static MapGoogleView build(Context context) {
        MapGoogleView_ instance = new MapGoogleView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_map_google, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is swapped in only while this view registers as a listener, then the
        // previous one is restored, so the registration lands on this view's own notifier.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        downloader = ResourceDownloader_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    public static MapGoogleView build(Context context, AttributeSet attrs) {
        MapGoogleView_ instance = new MapGoogleView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MapGoogleView build(Context context, AttributeSet attrs, int defStyle) {
        MapGoogleView_ instance = new MapGoogleView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs once after inflation; mapFrame stays null if the layout has no googleMapFrame, and
        // showMapData reads its width and height.
        mapFrame = ((FrameLayout) hasViews.findViewById(R.id.googleMapFrame));
    }

}
