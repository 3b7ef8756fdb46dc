/*
 * Builds a popup view that, once inflated, binds an image, a title, body text and a close button
 * to the fields inherited from IconTypePopup. Each constructor registers the instance as a
 * view-change listener on its own notifier. When onFinishInflate first runs, it inflates
 * R.layout.popup_comitee into this view and fires that notifier, which calls onViewChanged to look
 * the views up by id and wire the close click to btnCloseClick. The static build methods construct
 * an instance and call onFinishInflate themselves, so views created in code get the same binding
 * as views inflated from XML.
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

public final class IconTypePopup_
    extends IconTypePopup
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so the layout is inflated and bound at most once, whether
     * the call comes from build or from a layout inflater.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public IconTypePopup_(Context context) {
        super(context);
        init_();
    }

    public IconTypePopup_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public IconTypePopup_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static IconTypePopup build(Context context) {
        IconTypePopup_ instance = new IconTypePopup_(context);
        // No inflater calls onFinishInflate for a view created in code, so build calls it to
        // inflate the layout and fill the fields before returning.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root attaches the layout's children directly to this view.
            inflate(getContext(), R.layout.popup_comitee, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to the static current notifier, so this instance's notifier is swapped
        // in, the listener is registered on it, and the previous notifier is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static IconTypePopup build(Context context, AttributeSet attrs) {
        IconTypePopup_ instance = new IconTypePopup_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static IconTypePopup build(Context context, AttributeSet attrs, int defStyle) {
        IconTypePopup_ instance = new IconTypePopup_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        image = ((ImageView) hasViews.findViewById(R.id.comiteeImage));
        title = ((TextView) hasViews.findViewById(R.id.comiteeTitle));
        bodyText = ((TextView) hasViews.findViewById(R.id.comiteeText));
        View view = (View)hasViews.findViewById(R.id.btnClose);
        // The close button is optional: if the layout has no btnClose, findViewById returns null
        // and no click handler is attached.
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            btnCloseClick();
                                        }
                                    }
            );
        }
    }

}
