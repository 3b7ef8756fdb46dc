/*
 * Concrete MapOSMView that inflates view_map_osm into itself, binds mapFrame and supplies the
 * downloader. Each constructor registers the view with its own change notifier. onFinishInflate
 * inflates the layout once, then notifies, and that notification runs onViewChanged to look up the
 * views.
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

public final class MapOSMView_ extends MapOSMView
        implements HasViews, OnViewChangedListener {

    /**
     * onFinishInflate can run from build and again from the framework when the view comes from
     * XML. This flag keeps the layout from being inflated twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MapOSMView_(Context context) {
        super(context);
        init_();
    }

    public MapOSMView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MapOSMView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * A view created in code is never inflated from XML, so build calls onFinishInflate itself to
     * inflate the layout and bind the views.
     */
    public static MapOSMView build(Context context) {
        MapOSMView_ instance = new MapOSMView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_map_osm, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this view's notifier only while it registers, then restores the previous one,
        // so registrations made by an enclosing view during its own setup go to that view.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The downloader is assigned in the constructor, so it is set before any popup can load a
        // thumbnail.
        downloader = ResourceDownloader_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static MapOSMView build(Context context, AttributeSet attrs) {
        MapOSMView_ instance = new MapOSMView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MapOSMView build(Context context, AttributeSet attrs, int defStyle) {
        MapOSMView_ instance = new MapOSMView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mapFrame = ((FrameLayout) hasViews.findViewById(R.id.googleMapFrame));
    }


}
