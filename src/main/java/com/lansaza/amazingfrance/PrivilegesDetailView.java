/*
 * Shows one privilege inside a dialog as a body panel plus optional questions and terms panels,
 * with only one panel visible at a time. bind must run after the views are injected: it stores the
 * model and close listener, fills all three panels and enables the icon of each optional panel
 * that has content. The question and terms buttons switch between their panel and the body, and
 * activeView tracks which panel is visible. The view always measures itself at 80% of the screen,
 * and the email button opens a mail app with a fixed report message.
 */
package com.lansaza.amazingfrance;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lansaza.amazingfrance.comm.ResourceDownloader;
import com.lansaza.amazingfrance.comm.model.PrivilegeModel;
import com.lansaza.amazingfrance.display.views.PrivilegeDetailsBodyView;
import com.lansaza.amazingfrance.display.views.PrivilegeDetailsQuestionVew;
import com.lansaza.amazingfrance.display.views.PrivilegeDetailsTermsView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_privileges_detail)
public class PrivilegesDetailView extends LinearLayout {

    @ViewById(R.id.wigit_question_image)
    ImageView questionImage;
    @ViewById(R.id.wigit_terms_image)
    ImageView termsImage;
    @ViewById(R.id.btnClose)
    protected ImageView btnClose;
    @ViewById(R.id.privilegeDetailsBodyPanel)
    protected PrivilegeDetailsBodyView bodyPanel;
    @ViewById(R.id.privilegeDetailsTermsPanel)
    protected PrivilegeDetailsTermsView termsPanel;
    @ViewById(R.id.privilegeDetailsQuestionPanel)
    protected PrivilegeDetailsQuestionVew questionPanel;
    @Bean
    protected ResourceDownloader downloader;
    /**
     * Set by bind; the click handlers read it, so they expect bind to have run first.
     */
    private PrivilegeModel model;
    /**
     * The panel currently visible; bind resets it to the body panel.
     */
    private ViewGroup activeView;
    /**
     * Called with a null DialogInterface when the close button is tapped; nothing happens if it
     * was never set.
     */
    public DialogInterface.OnCancelListener cancelListener;

    public PrivilegesDetailView(Context context) {
        super(context);
    }

    public PrivilegesDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrivilegesDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void bind(PrivilegeModel model, DialogInterface.OnCancelListener cancelListener) {
        this.model = model;
        this.cancelListener = cancelListener;

        // The body panel is taken to be the visible one at bind time, and swapViews hides whatever
        // this field points to.
        activeView = bodyPanel;

        bodyPanel.bind(model);
        termsPanel.bind(model.getDescription());
        questionPanel.bind(model.getQuestions());

        // An empty question list keeps the default icon and makes the panel unclickable;
        // questionClick also ignores taps in that case.
        if (!model.getQuestions().isEmpty()) {
            questionImage.setImageResource(R.drawable.wigit_question_enabled);
        } else {
            questionPanel.setClickable(false);
        }

        if (!model.getDescription().isEmpty()) {
            termsImage.setImageResource(R.drawable.wigit_terms_enabled);
        } else {
            termsPanel.setClickable(false);
        }
    }

    @Click({R.id.privilegeDetailBtnQuestion})
    protected void questionClick() {
        // A second tap on the same button returns to the body, so each button toggles between its
        // own panel and the body.
        if (!model.getQuestions().isEmpty()) {
            if (activeView != questionPanel) {
                swapViews(questionPanel);
            } else {
                swapViews(bodyPanel);
            }
        }
    }

    @Click({R.id.privilegeDetailBtnTerms})
    protected void termsClick() {
        if (!model.getDescription().isEmpty()) {
            if (activeView != termsPanel) {
                swapViews(termsPanel);
            } else {
                swapViews(bodyPanel);
            }
        }
    }

    @Click({R.id.privilegeDetailBtnEmail})
    protected void privilegeDetailBtnEmailClick() {
        // ACTION_SENDTO with a mailto: URI targets email apps; the address, subject and body all
        // come from string resources.
        Intent email = new Intent(Intent.ACTION_SENDTO);
        email.setType("text/plain");
        email.setData(Uri.parse("mailto:" + getResources()
                .getString(R.string.tr_privileges_report_email_to)));
        email.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.tr_privileges_report_email_title));
        email.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.tr_privileges_report_email_body));
        try {
            getContext().startActivity(email);
        } catch (ActivityNotFoundException e) {
            // When no installed app can handle the intent, startActivity throws and a long toast
            // is shown instead.
            Toast.makeText(getContext(), R.string.tr_no_email_app, Toast.LENGTH_LONG).show();
        }
    }

    @Click({R.id.btnClose})
    protected void btnCloseClick() {
        if (cancelListener != null) {
            cancelListener.onCancel(null);
        }
    }

    private void swapViews(ViewGroup shownView) {
        // Shows the new panel before hiding the old one; the guards in the click handlers mean it
        // is only called with a panel other than the active one.
        shownView.setVisibility(VISIBLE);
        activeView.setVisibility(GONE);
        activeView = shownView;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Always take 80% of the screen in both directions
        int w = (int) (getContext().getResources().getDisplayMetrics().widthPixels * .8f);
        int h = (int) (getContext().getResources().getDisplayMetrics().heightPixels * .8f);

        // EXACTLY specs replace whatever size the parent offered; for example, on a 1080x1920
        // screen the view is measured at 864x1536.
        widthSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
        heightSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);

        super.onMeasure(widthSpec, heightSpec);
    }
}
