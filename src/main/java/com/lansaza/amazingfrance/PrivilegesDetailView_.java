/*
 * Builds a PrivilegesDetailView with its layout inflated, its view fields and click handlers
 * wired, and its downloader supplied. A constructor registers the instance as a view-change
 * listener on a private notifier and sets the downloader. onFinishInflate then inflates the layout
 * once and fires that notifier, which calls onViewChanged to look up the child views.
 * onViewChanged also attaches listeners that forward the question, terms, email and close buttons
 * to the base class handlers. The static build methods call onFinishInflate themselves, so their
 * result is ready for bind.
 */
package com.lansaza.amazingfrance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lansaza.amazingfrance.comm.ResourceDownloader_;
import com.lansaza.amazingfrance.display.views.PrivilegeDetailsBodyView;
import com.lansaza.amazingfrance.display.views.PrivilegeDetailsQuestionVew;
import com.lansaza.amazingfrance.display.views.PrivilegeDetailsTermsView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PrivilegesDetailView_ extends PrivilegesDetailView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice, since onFinishInflate is called both by build and by the
     * framework when the view comes from XML.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PrivilegesDetailView_(Context context) {
        super(context);
        init_();
    }

    public PrivilegesDetailView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PrivilegesDetailView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * The constructor alone does not inflate anything; calling onFinishInflate here gives the
     * caller a fully wired view.
     */
    public static PrivilegesDetailView build(Context context) {
        PrivilegesDetailView_ instance_ = new PrivilegesDetailView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root attaches the layout's children directly to this
            // LinearLayout.
            inflate(getContext(), R.layout.view_privileges_detail, this);
            // Fires the listener registered in init_, which fills the view fields and attaches the
            // click listeners.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier returns the current notifier. Registering while this instance's notifier
        // is current ties the listener to it, and putting the previous one back leaves any
        // enclosing registration unaffected.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The downloader is set in the constructor, before any inflation or binding.
        downloader = ResourceDownloader_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    public static PrivilegesDetailView build(Context context, AttributeSet attrs) {
        PrivilegesDetailView_ instance_ = new PrivilegesDetailView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    public static PrivilegesDetailView build(Context context, AttributeSet attrs, int defStyle) {
        PrivilegesDetailView_ instance_ = new PrivilegesDetailView_(context, attrs, defStyle);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are looked up in the inflated hierarchy; an id missing from the layout leaves its
        // field null.
        btnClose = ((ImageView) hasViews.findViewById(R.id.btnClose));
        termsImage = ((ImageView) hasViews.findViewById(R.id.wigit_terms_image));
        termsPanel = ((PrivilegeDetailsTermsView) hasViews.findViewById(R.id.privilegeDetailsTermsPanel));
        questionImage = ((ImageView) hasViews.findViewById(R.id.wigit_question_image));
        questionPanel = ((PrivilegeDetailsQuestionVew) hasViews.findViewById(R.id.privilegeDetailsQuestionPanel));
        bodyPanel = ((PrivilegeDetailsBodyView) hasViews.findViewById(R.id.privilegeDetailsBodyPanel)); {
            View view = hasViews.findViewById(R.id.privilegeDetailBtnQuestion);
            // Each handler is attached only when its view exists, so a layout without one of these
            // buttons leaves that action unwired instead of failing.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        PrivilegesDetailView_.this.questionClick();
                    }
                });
            }
        }
        if (btnClose != null) {
            btnClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PrivilegesDetailView_.this.btnCloseClick();
                }
            });
        } {
            View view = hasViews.findViewById(R.id.privilegeDetailBtnTerms);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        PrivilegesDetailView_.this.termsClick();
                    }
                });
            }
        } {
            View view = hasViews.findViewById(R.id.privilegeDetailBtnEmail);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        PrivilegesDetailView_.this.privilegeDetailBtnEmailClick();
                    }
                });
            }
        }
    }
}
