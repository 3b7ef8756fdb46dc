/*
 * Inflates view_list_item_checkbox into the row the first time onFinishInflate runs, then assigns
 * the textbox and checkbox fields by id so that the inherited bind can use them. Each constructor
 * registers the instance as a listener on a private notifier. Inflation fires that notifier, which
 * calls onViewChanged. The build factories construct the row and call onFinishInflate directly,
 * because no inflater does so for a row made in code. A row used before this inflation still has
 * null view fields, and bind would fail on them.
 */
package com.lansaza.amazingfrance.display.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansaza.amazingfrance.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ListItemWithCheckbox_ extends ListItemWithCheckbox implements HasViews, OnViewChangedListener {

    /**
     * Makes a second onFinishInflate call skip inflation, so the layout's children are never added
     * twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ListItemWithCheckbox_(Context context) {
        super(context);
        init_();
    }

    public ListItemWithCheckbox_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ListItemWithCheckbox_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ListItemWithCheckbox build(Context context) {
        ListItemWithCheckbox_ instance = new ListItemWithCheckbox_(context);
        // Inflates and binds right away, so the returned row is ready for bind.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_list_item_checkbox, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static registration targets whichever notifier is current, so this row's notifier is
        // made current only for the registration, and the caller's notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ListItemWithCheckbox build(Context context, AttributeSet attrs) {
        ListItemWithCheckbox_ instance = new ListItemWithCheckbox_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ListItemWithCheckbox build(Context context, AttributeSet attrs, int defStyle) {
        ListItemWithCheckbox_ instance = new ListItemWithCheckbox_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id the layout lacks, and that null would only surface
        // later when bind uses the field.
        textbox = ((TextView) hasViews.findViewById(R.id.text));
        checkbox = ((ImageView) hasViews.findViewById(R.id.checkbox));

    }

}
