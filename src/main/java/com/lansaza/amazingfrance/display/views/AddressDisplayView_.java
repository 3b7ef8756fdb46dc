/*
 * Concrete AddressDisplayView that inflates view_address_display into itself, looks up its text
 * views and wires the taxi and map buttons to the parent's click handlers. Each constructor
 * registers the instance with its own OnViewChangedNotifier. onFinishInflate then inflates once
 * and notifies, which runs onViewChanged to fill the fields. Views made in Java should come from
 * build, which calls onFinishInflate at once; a bare constructor leaves every bound field null
 * until onFinishInflate runs.
 */
package com.lansaza.amazingfrance.display.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lansaza.amazingfrance.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddressDisplayView_
    extends AddressDisplayView
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops a second onFinishInflate call from adding the layout's children a second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AddressDisplayView_(Context context) {
        super(context);
        init_();
    }

    public AddressDisplayView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AddressDisplayView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Each build overload constructs the view and inflates it at once, so the returned view is
     * ready for setData.
     */
    public static AddressDisplayView build(Context context) {
        AddressDisplayView_ instance = new AddressDisplayView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static AddressDisplayView build(Context context, AttributeSet attrs) {
        AddressDisplayView_ instance = new AddressDisplayView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AddressDisplayView build(Context context, AttributeSet attrs, int defStyle) {
        AddressDisplayView_ instance = new AddressDisplayView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_address_display, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs on every call, including repeat calls that skip
        // inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is swapped in only for the registration and the previous one is
        // restored, so the listener lands on this instance's notifier and whatever notifier was
        // current before is left as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        addressTitle = (TextView) hasViews.findViewById(R.id.addressDisplayTitle);
        addressPhone = (TextView) hasViews.findViewById(R.id.addressDisplayPhone);
        addressText = (TextView) hasViews.findViewById(R.id.addressDisplayText);
        // findViewById yields null for an id the layout lacks; that button is then skipped rather
        // than failing.
        View view = hasViews.findViewById(R.id.addressBtnTaxi);
        if (view!= null) {
            view.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnTaxiClick();
                }

            }
            );
        }
        view = hasViews.findViewById(R.id.addressBtnMap);
        if (view!= null) {
            view.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnMapClick();
                }

            }
            );
        }
    }

}
