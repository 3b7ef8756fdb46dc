/*
 * Concrete PrivilegeCardPopup that inflates popup_privilege_card into itself and binds the card
 * view and close button. Constructors register the view with its own change notifier.
 * onFinishInflate inflates once and then notifies, so onViewChanged runs against the inflated
 * views. The build methods are the way to create one in code.
 */
package com.lansaza.amazingfrance.display.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lansaza.amazingfrance.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PrivilegeCardPopup_ extends PrivilegeCardPopup
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the layout twice when onFinishInflate is called both by build and
     * by the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PrivilegeCardPopup_(Context context) {
        super(context);
        init_();
    }

    public PrivilegeCardPopup_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PrivilegeCardPopup_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Calls onFinishInflate itself because a view created in code gets no inflation callback from
     * XML.
     */
    public static PrivilegeCardPopup build(Context context) {
        PrivilegeCardPopup_ instance = new PrivilegeCardPopup_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.popup_privilege_card, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier only for the registration, then restores the previous one,
        // so an enclosing view's notifier is left in place.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static PrivilegeCardPopup build(Context context, AttributeSet attrs) {
        PrivilegeCardPopup_ instance = new PrivilegeCardPopup_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PrivilegeCardPopup build(Context context, AttributeSet attrs, int defStyle) {
        PrivilegeCardPopup_ instance = new PrivilegeCardPopup_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        card = ((PrivilegeCardView) hasViews.findViewById(R.id.privilegeCardView));
        View view_btnClose = hasViews.findViewById(R.id.btnClose);
        // The click handler is attached only if the layout has the close button. A tap forwards to
        // btnCloseClick, which calls the cancel listener.
        if (view_btnClose != null) {
            view_btnClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    PrivilegeCardPopup_.this.btnCloseClick();
                }
            });
        }
    }


}
