/*
 * Wires up TemplateDetailsView. Each constructor registers the instance with a view-change
 * notifier and sets the downloader, each build method runs onFinishInflate once, and onViewChanged
 * finds every child view by id and attaches the click handlers. onFinishInflate inflates no layout
 * here, so on a fresh instance the lookups find nothing; addToView inflates a layout afterwards
 * and calls onViewChanged again.
 */
package com.lansaza.amazingfrance.display.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.comm.ResourceDownloader_;
import com.viewpagerindicator.UnderlinePageIndicator;

import it.sephiroth.android.library.widget.HListView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TemplateDetailsView_
    extends TemplateDetailsView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes sure the notification runs only once, even when onFinishInflate is called both by
     * build and by layout inflation.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TemplateDetailsView_(Context context) {
        super(context);
        init_();
    }

    public TemplateDetailsView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TemplateDetailsView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static TemplateDetailsView build(Context context) {
        TemplateDetailsView_ instance = new TemplateDetailsView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is made current only while registering and the previous one is then
        // restored, so views being set up around this one keep their own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The downloader is set here from ResourceDownloader_.getInstance_ for this view's
        // context.
        downloader = ResourceDownloader_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TemplateDetailsView build(Context context, AttributeSet attrs) {
        TemplateDetailsView_ instance = new TemplateDetailsView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TemplateDetailsView build(Context context, AttributeSet attrs, int defStyle) {
        TemplateDetailsView_ instance = new TemplateDetailsView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        availableDate = ((TextView) hasViews.findViewById(R.id.view_details_availableText));
        txtSubHeader = ((TextView) hasViews.findViewById(R.id.view_details_txtSubHeader));
        txtDescription = ((TextView) hasViews.findViewById(R.id.view_details_txtDescription));
        playButton = ((ImageView) hasViews.findViewById(R.id.view_details_imgSide_play));
        readMore = ((TextView) hasViews.findViewById(R.id.view_details_txtReadMore));
        imagePager = ((AutoScrollViewPager) hasViews.findViewById(R.id.view_details_imageGallery));
        icons = ((HListView) hasViews.findViewById(R.id.view_details_icons));
        imageVideo = ((ImageView) hasViews.findViewById(R.id.view_details_imgSide));
        availableCity = ((TextView) hasViews.findViewById(R.id.view_details_available));
        txtHeader = ((TextView) hasViews.findViewById(R.id.view_details_txtHeader));
        imagePagerIndicator = ((UnderlinePageIndicator) hasViews.findViewById(R.id.view_details_imagegallery_indicator));
        // Listeners are attached only when the view exists in the current layout; on the
        // still-empty frame both are skipped, which is why the lookup runs again after inflation.
        if (imageVideo != null) {
            imageVideo.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    TemplateDetailsView_.this.imageVideoClick();
                }

            }
            );
        }
        if (readMore != null) {
            readMore.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    TemplateDetailsView_.this.readMoreClick();
                }

            }
            );
        }
    }

}
