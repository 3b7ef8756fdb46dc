/*
 * Adds construction and view wiring to PrivilegeGridItem2. Each constructor runs init_, which
 * creates the preferences and registers this view as a listener on its own OnViewChangedNotifier.
 * onFinishInflate inflates the layout into this view once and fires that notifier, which calls
 * onViewChanged. onViewChanged looks up the login button and the card, attaches their click
 * handlers and finally calls setup. The static build methods construct the view and call
 * onFinishInflate themselves, so views made in code get the same wiring as views the framework
 * inflates from XML.
 */
package com.lansaza.amazingfrance.display;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.display.views.PrivilegeCardView;
import com.lansaza.amazingfrance.utils.SharedPreferences_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PrivilegeGridItem2_
    extends PrivilegeGridItem2
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so the layout is inflated and listeners are notified only
     * once, even if the method is called again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PrivilegeGridItem2_(Context context) {
        super(context);
        init_();
    }

    public PrivilegeGridItem2_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PrivilegeGridItem2_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static com.lansaza.amazingfrance.display.PrivilegeGridItem2 build(Context context) {
        com.lansaza.amazingfrance.display.PrivilegeGridItem2_ instance = new com.lansaza.amazingfrance.display.PrivilegeGridItem2_(context);
        // A view built in code is not finished by an inflater, so onFinishInflate is called here
        // to inflate the layout and bind the child views before the instance is returned.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_privileges_grid2, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier the current one so that registerOnViewChangedListener
        // attaches this view to it, then restores the previous notifier so that whatever notifier
        // was active before this constructor is left unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Assigned in the constructor, before onFinishInflate, so it is already set when
        // onViewChanged calls setup.
        preferences = new SharedPreferences_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static com.lansaza.amazingfrance.display.PrivilegeGridItem2 build(Context context, AttributeSet attrs) {
        com.lansaza.amazingfrance.display.PrivilegeGridItem2_ instance = new com.lansaza.amazingfrance.display.PrivilegeGridItem2_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static com.lansaza.amazingfrance.display.PrivilegeGridItem2 build(Context context, AttributeSet attrs, int defStyle) {
        com.lansaza.amazingfrance.display.PrivilegeGridItem2_ instance = new com.lansaza.amazingfrance.display.PrivilegeGridItem2_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null if the inflated layout lacks that id, and the null checks
        // below then skip the click wiring for that view.
        this.btnLogin = ((Button) hasViews.findViewById(R.id.btnLogin));
        this.card = ((PrivilegeCardView) hasViews.findViewById(R.id.privilegeCardView));
        if (this.card!= null) {
            this.card.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PrivilegeGridItem2_.this.buttonCardClick();
                }

            }
            );
        }
        if (this.btnLogin!= null) {
            this.btnLogin.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PrivilegeGridItem2_.this.btnLoginClick();
                }

            }
            );
        }
        // Runs last, after both fields are assigned and their listeners attached.
        setup();
    }

}
