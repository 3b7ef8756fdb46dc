/*
 * Concrete AddressHeaderView that inflates view_expandable_list_header into itself and binds the
 * header text view. The constructor registers the instance with its own notifier. onFinishInflate
 * inflates the layout once and notifies, which runs onViewChanged to fill addressHeader. Create
 * the view through build in code, because build triggers that inflation at once.
 */
package com.lansaza.amazingfrance.display.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lansaza.amazingfrance.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddressHeaderView_
    extends AddressHeaderView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps repeated onFinishInflate calls from inflating the header layout twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AddressHeaderView_(Context context) {
        super(context);
        init_();
    }

    public AddressHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AddressHeaderView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static AddressHeaderView build(Context context) {
        AddressHeaderView_ instance = new AddressHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static AddressHeaderView build(Context context, AttributeSet attrs) {
        AddressHeaderView_ instance = new AddressHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AddressHeaderView build(Context context, AttributeSet attrs, int defStyle) {
        AddressHeaderView_ instance = new AddressHeaderView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_expandable_list_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs on every call, including repeats that skip inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is swapped in only for the registration and then restored, so this
        // instance's listener is tied to its own notifier only.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        addressHeader = (TextView) hasViews.findViewById(R.id.expandable_list_header);
    }

}
