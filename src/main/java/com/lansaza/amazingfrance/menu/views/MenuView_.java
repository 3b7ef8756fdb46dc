/*
 * Subclass that supplies MenuView's prefs field. Every constructor calls init_ after the parent
 * constructor, and init_ creates a SharedPreferences_ from the view's context. Because of that
 * order, prefs is still null while MenuView's own constructor runs. The static build methods
 * construct an instance and call onFinishInflate. onFinishInflate notifies view-changed listeners
 * only once, then runs the parent's onFinishInflate.
 */
package com.lansaza.amazingfrance.menu.views;

import android.content.Context;
import android.util.AttributeSet;

import com.lansaza.amazingfrance.utils.SharedPreferences_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuView_
        extends MenuView
        implements HasViews {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuView_(Context context) {
        super(context);
        init_();
    }

    public MenuView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MenuView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static MenuView build(Context context) {
        MenuView_ instance = new MenuView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // alreadyInflated_ ensures the notification fires once, even if onFinishInflate is called
        // both by build and by the framework.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier during setup and restores the previous one afterwards,
        // so the notifier in place before init_ ran is back in effect once it returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        prefs = new SharedPreferences_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static MenuView build(Context context, AttributeSet attrs) {
        MenuView_ instance = new MenuView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MenuView build(Context context, AttributeSet attrs, int defStyleAttr) {
        MenuView_ instance = new MenuView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

}
