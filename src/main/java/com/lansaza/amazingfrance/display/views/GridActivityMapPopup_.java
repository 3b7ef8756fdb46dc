/*
 * Concrete GridActivityMapPopup that inflates popup_grid_map_item into itself and binds its seven
 * child views. Each constructor registers the instance with its own notifier. onFinishInflate
 * inflates once and notifies, which runs onViewChanged to fill the fields that setData writes to.
 * The layout has no click handlers, so only field lookups are wired. Code that shows the popup
 * should create it with build, so the fields are set before setData runs.
 */
package com.lansaza.amazingfrance.display.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansaza.amazingfrance.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GridActivityMapPopup_
    extends GridActivityMapPopup
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes sure the popup layout is inflated only on the first onFinishInflate call.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GridActivityMapPopup_(Context context) {
        super(context);
        init_();
    }

    public GridActivityMapPopup_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public GridActivityMapPopup_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Constructs the popup and inflates it at once, so setData can be called on the result.
     */
    public static GridActivityMapPopup build(Context context) {
        GridActivityMapPopup_ instance = new GridActivityMapPopup_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static GridActivityMapPopup build(Context context, AttributeSet attrs) {
        GridActivityMapPopup_ instance = new GridActivityMapPopup_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static GridActivityMapPopup build(Context context, AttributeSet attrs, int defStyle) {
        GridActivityMapPopup_ instance = new GridActivityMapPopup_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.popup_grid_map_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs on every call, whether or not inflation happened.
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is swapped in only for the registration and then restored, so the listener
        // ends up on this instance's notifier alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout leaves its field null, and setData fails on that field.
        grid_likesFrame = (LinearLayout) hasViews.findViewById(R.id.grid_likesFrame);
        addressText = (TextView) hasViews.findViewById(R.id.addressDisplayText);
        gridImage = (ImageView) hasViews.findViewById(R.id.grid_image);
        addressPhoneHeader = (TextView) hasViews.findViewById(R.id.addressDisplayPhoneHeader);
        addressPhone = (TextView) hasViews.findViewById(R.id.addressDisplayPhone);
        grid_likesText = (TextView) hasViews.findViewById(R.id.grid_likesText);
        gridText = (TextView) hasViews.findViewById(R.id.grid_txtHead);
    }

}
