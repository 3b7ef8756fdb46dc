/*
 * Concrete FrenchTouchListHeaderView that inflates view_french_touch_list_header into itself and
 * binds the city title. Each constructor registers the instance with its own notifier.
 * onFinishInflate inflates the layout once and notifies, which runs onViewChanged to fill the
 * field. Build the view in code through build, which triggers inflation at once so that bind can
 * be called straight away.
 */
package com.lansaza.amazingfrance.display.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lansaza.amazingfrance.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FrenchTouchListHeaderView_
    extends FrenchTouchListHeaderView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so that later calls do not add the header's children again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FrenchTouchListHeaderView_(Context context) {
        super(context);
        init_();
    }

    public FrenchTouchListHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public FrenchTouchListHeaderView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Constructs the view and inflates it at once; the other overloads differ only in the
     * constructor they call.
     */
    public static FrenchTouchListHeaderView build(Context context) {
        FrenchTouchListHeaderView_ instance = new FrenchTouchListHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static FrenchTouchListHeaderView build(Context context, AttributeSet attrs) {
        FrenchTouchListHeaderView_ instance = new FrenchTouchListHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static FrenchTouchListHeaderView build(Context context, AttributeSet attrs, int defStyle) {
        FrenchTouchListHeaderView_ instance = new FrenchTouchListHeaderView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_french_touch_list_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is swapped in only for the registration and then restored, so this listener
        // is registered with its own notifier only.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        frenchTouchCityTitle = (TextView) hasViews.findViewById(R.id.frenchTouchCityTitle);
    }

}
