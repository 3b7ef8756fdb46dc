/*
 * Concrete AddressPagerView that inflates view_address_pager into itself and binds the expandable
 * list and the not-available text. Construction registers the instance with its own notifier.
 * onFinishInflate inflates the layout once and notifies, which runs onViewChanged to fill both
 * fields. bind relies on both fields, so code that builds the view should use build, which
 * inflates the view at once.
 */
package com.lansaza.amazingfrance.display.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lansaza.amazingfrance.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddressPagerView_
    extends AddressPagerView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes onFinishInflate inflate the pager layout only on its first call.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AddressPagerView_(Context context) {
        super(context);
        init_();
    }

    public AddressPagerView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AddressPagerView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static AddressPagerView build(Context context) {
        AddressPagerView_ instance = new AddressPagerView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static AddressPagerView build(Context context, AttributeSet attrs) {
        AddressPagerView_ instance = new AddressPagerView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AddressPagerView build(Context context, AttributeSet attrs, int defStyle) {
        AddressPagerView_ instance = new AddressPagerView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_address_pager, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs even when inflation was skipped.
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is swapped in only for the registration, and the earlier notifier is
        // restored right after it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The id spelling must match the layout as is.
        addressList = (ExpandableListView) hasViews.findViewById(R.id.addressExpandableLsit);
        // Stays null if the layout has no view with this id, and bind would then fail when it
        // hides it.
        addressNotAvailable = (TextView) hasViews.findViewById(R.id.addressNotAvailable);
    }

}
