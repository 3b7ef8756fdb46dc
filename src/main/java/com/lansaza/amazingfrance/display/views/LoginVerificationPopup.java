/*
 * Drives phone verification in a popup: the user chooses a country, enters a mobile number,
 * requests an SMS code and then submits the code. Each request runs in a @Background method that
 * first stores the API's session token in the xcrfToken preference and then calls the server with
 * the user id taken from model. The result goes to a @UiThread method that hides the loading
 * overlay and shows messages through activity. setData must be called before any request, because
 * model, activity and listener are set only there. A successful code submission marks the user as
 * logged in and reports this through listener.onCancel.
 */
package com.lansaza.amazingfrance.display.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lansaza.amazingfrance.AmazingFranceActivity;
import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.comm.ResourceDownloader;
import com.lansaza.amazingfrance.comm.model.UserResult;
import com.lansaza.amazingfrance.utils.SharedPreferences_;
import com.andreabaccega.widget.FormEditText;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

import retrofit.RetrofitError;

@EViewGroup(R.layout.popup_phone_verification)
public class LoginVerificationPopup extends FrameLayout {

    private AmazingFranceActivity activity;

    @Pref
    protected SharedPreferences_ preferences;

    @Bean
    ResourceDownloader downloader;

    @ViewById(R.id.loading)
    FrameLayout progressbar;

    @ViewById(R.id.loginVerifyMobile)
    FormEditText loginVerifyMobile;

    @ViewById(R.id.loginVerifyCountry)
    FormEditText loginVerifyCountry;

    @ViewById(R.id.loginVerifyCode)
    FormEditText loginVerifyCode;

    @ViewById(R.id.loginVerificationFrameConfirm)
    LinearLayout frameConfirm;

    @ViewById(R.id.loginVerificationFrameInput)
    LinearLayout frameInput;

    @ViewById(R.id.loginVerificationResend)
    Button resendButton;

    private DialogInterface.OnCancelListener listener;
    private UserResult model;

    /**
     * The prefix currently shown in the mobile field, empty until countryChanged sets it; both
     * text handlers strip or restore it.
     */
    private String mobileCountryCode = "";
    /**
     * Set while mobileCountryCodeChanged rewrites the field, so the watcher call that the rewrite
     * triggers returns at once.
     */
    private boolean mobileCountryCodeChangedIgnore = false;

    public LoginVerificationPopup(Context context) {
        super(context);
    }

    public LoginVerificationPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginVerificationPopup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @AfterViews
    protected void init() {
        // The loading overlay is clickable and consumes every touch, so controls beneath it cannot
        // be used while a request runs.
        progressbar.setClickable(true);
        progressbar.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Click(R.id.loginVerifyCancel)
    protected void loginVerifyCancelClick() {
        if (listener != null) listener.onCancel(null);
    }

    @Click(R.id.loginVerificationClick)
    protected void loginVerificationClick() {
        // testValidity runs the FormEditText validators and shows their error; nothing is sent
        // when the code fails them.
        if (loginVerifyCode.testValidity()) {
            progressbar.setVisibility(View.VISIBLE);
            String code = loginVerifyCode.getText().toString();
            doVerificationCodeSend(code);
        }
    }

    @Click(R.id.loginVerifiationSendSMS)
    protected void clickLoginVerifiationSendSMS() {
        boolean allValid = true;
        // Uses &= rather than && so that both fields are validated and both show their errors,
        // even when the first one fails.
        allValid &= loginVerifyMobile.testValidity();
        allValid &= loginVerifyCountry.testValidity();
        if (allValid) {
            progressbar.setVisibility(View.VISIBLE);
            // The countdown starts before the request, so the resend button stays disabled for the
            // full countdown whatever the result.
            setCountdownOnResend();
            doVerificationSendSMS();
        }
    }

    @Click(R.id.loginVerificationResend)
    protected void loginVerificationResend() {
        progressbar.setVisibility(View.VISIBLE);
        setCountdownOnResend();
        doVerificationResend();
    }

    @Background
    protected void doVerificationCodeSend(String code) {
        UserResult result;
        try {
            preferences.xcrfToken().put(downloader.getLocationIndependantApi().userSessionToken());
            result = downloader.getLocationIndependantApi().userVerifyPhone(model.getUser().getId(), code);
        } catch (RetrofitError e) {
            // A 403 response carries a UserResult body, which is parsed so its error and message
            // reach the UI. Any other failure, including one with no response, becomes a
            // UserResult built from the error kind.
            if (e.getResponse() != null && e.getResponse().getStatus() == 403) {
                 result = (UserResult) e.getBodyAs(UserResult.class);
            } else {
                result = new UserResult(e.getKind().toString());
            }
        }
        afterVerificationCodeSend(result);
    }

    @UiThread
    protected void afterVerificationCodeSend(UserResult result) {
        progressbar.setVisibility(View.GONE);
        // Success and error are checked separately, so a result with both set takes both paths.
        if (result.getSuccess() != null) {
            preferences.loggedIn().put(true);
            listener.onCancel(null);
        }
        if (result.getError() != null) {
            // Example: the message "User is blocked" has the phrase at index 5, so the daily-limit
            // text is shown. Any other error shows the wrong-code text.
            if (result.getMessage().indexOf("is blocked") > 0) {
                activity.showMessage(getResources().getString(R.string.tr_verification_code_got_3_today), null);
            } else {
                activity.showMessage(getResources().getString(R.string.tr_verification_code_is_wrong), null);
            }
        }
    }

    @Background
    protected void doVerificationSendSMS() {
        UserResult result;
        try {
            preferences.xcrfToken().put(downloader.getLocationIndependantApi().userSessionToken());
            result = downloader.getLocationIndependantApi().userRequestVerificationCode(model.getUser().getId());
        } catch (RetrofitError e) {
            if (e.getResponse() != null && e.getResponse().getStatus() == 403) {
                result = (UserResult) e.getBodyAs(UserResult.class);
            } else {
                result = new UserResult(e.getKind().toString());
            }
        }
       afterVerifySendClick(result);
    }

    @UiThread
    protected void afterVerifySendClick(UserResult result) {
        progressbar.setVisibility(View.GONE);
        if (result.getSuccess() != null) {
            activity.showMessage(getResources().getString(R.string.tr_please_input_verification_code), null);
            // Only a successful send swaps the phone-entry frame for the code-entry frame; after a
            // failure the user stays on phone entry.
            frameConfirm.setVisibility(View.GONE);
            frameInput.setVisibility(View.VISIBLE);
        }
        if (result.getError() != null) {
            if (result.getMessage().indexOf("is blocked") > 0) {
                activity.showMessage(getResources().getString(R.string.tr_verification_code_got_3_today), null);
            } else {
                // The server's message is appended to the localized failure text.
                activity.showMessage(getResources().getString(R.string.tr_failed_to_send_sms) + result.getMessage(), null);
            }
        }
    }

    /**
     * Makes the same request as the first send, but its result handler leaves the frames as they
     * are.
     */
    @Background
    protected void doVerificationResend() {
        UserResult result;
        try {
            preferences.xcrfToken().put(downloader.getLocationIndependantApi().userSessionToken());
            result = downloader.getLocationIndependantApi().userRequestVerificationCode(model.getUser().getId());
        } catch (RetrofitError e) {
            if (e.getResponse() != null && e.getResponse().getStatus() == 403) {
                result = (UserResult) e.getBodyAs(UserResult.class);
            } else {
                result = new UserResult(e.getKind().toString());
            }
        }
        afterVerifyResend(result);
    }

    @UiThread
    protected void afterVerifyResend(UserResult result) {
        progressbar.setVisibility(View.GONE);
        if (result.getSuccess() != null) {
            activity.showMessage(getResources().getString(R.string.tr_please_input_verification_code), null);
        } else if (result.getError() != null) {
            // As on the first send: only the server's block is the daily limit.
            if (result.getMessage().indexOf("is blocked") > 0) {
                activity.showMessage(getResources().getString(R.string.tr_verification_code_got_3_today), null);
            } else {
                activity.showMessage(getResources().getString(R.string.tr_failed_to_send_sms) + result.getMessage(), null);
            }
        }
    }

    public void setData(AmazingFranceActivity activity, UserResult model, DialogInterface.OnCancelListener listener) {
        this.activity = activity;
        this.model = model;
        this.listener = listener;
    }

    private CountDownTimer countDownTimer;
    private void setCountdownOnResend() {
        resendButton.setEnabled(false);
        // Counts down 60 s in 1 s ticks, so the label shows 59, 58, … and re-enables the button at
        // the end. A new call replaces the running countdown.
        if (countDownTimer != null)
            countDownTimer.cancel();
        countDownTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                resendButton.setText(String.format(getResources().getString(R.string.tr_resend_countdown), millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Restores the plain label and re-enables the button once the countdown ends.
                resendButton.setText(R.string.tr_resend);
                resendButton.setEnabled(true);
            }
        };
        countDownTimer.start();
    }

    @Click(R.id.loginVerifyCountry)
    protected void countryClicked() {
        AlertDialog.Builder b = new AlertDialog.Builder(getContext(), R.style.DialogTransparent);
        b.setTitle(R.string.tr_country);
        b.setItems(getResources().getStringArray(R.array.country_names), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Setting this text fires countryChanged through its @TextChange binding, which
                // rewrites the mobile prefix.
                loginVerifyCountry.setText(getResources().getStringArray(R.array.country_names)[which]);
                dialog.dismiss();
            }
        });
        b.show();
    }

    @TextChange(R.id.loginVerifyCountry)
    protected void countryChanged() {
        String countryName = loginVerifyCountry.getText().toString();

        String[] countryNames = getResources().getStringArray(R.array.country_names);
        int index = -1;

        // Stops at the first name that equals the field text, ignoring case. The index then
        // selects the entry at the same position in country_phone_extention, so the two arrays
        // must stay in the same order.
        for (int i = 0; i < countryNames.length && index == -1; ++i) {
            if (countryNames[i].compareToIgnoreCase(countryName) == 0) {
                index = i;
            }
        }

        String countryCode = "+" + getResources().getStringArray(R.array.country_phone_extention)[index];

        // Removes the previous code prefix to keep the digits typed. Example: old code "+33" and
        // text "+33612" leave "612"; a cleared field leaves nothing.
        String oldNumber = loginVerifyMobile.getText().toString().substring(Math.min(loginVerifyMobile.length(), mobileCountryCode.length()));

        mobileCountryCode = countryCode;
        // This setText fires mobileCountryCodeChanged, which colours the new prefix and places the
        // cursor.
        loginVerifyMobile.setText(mobileCountryCode + oldNumber);
    }

    @TextChange(R.id.loginVerifyMobile)
    protected void mobileCountryCodeChanged() {

        String text = loginVerifyMobile.getText().toString();
        // The flag stops re-entry, because the setText below fires this watcher again and without
        // the flag it would recurse. An empty field is left alone.
        if (!mobileCountryCodeChangedIgnore && text.length() != 0) {
            mobileCountryCodeChangedIgnore = true;
            int selection = loginVerifyMobile.getSelectionStart();

            if (!text.startsWith(mobileCountryCode)) {
                // When the prefix has been edited, the first code-length characters are replaced
                // by the code. Example: with code "+33", the text "6" keeps "6".substring(1),
                // which has no characters, so the field becomes just "+33".
                text = mobileCountryCode + text.substring(Math.min(text.length(), mobileCountryCode.length()));
            }

            SpannableStringBuilder sb = new SpannableStringBuilder(text);
            ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.tr_red));
            // Colours only the prefix, from position 0 to the code's length, in tr_red.
            sb.setSpan(fcs, 0, mobileCountryCode.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            loginVerifyMobile.setText(sb);
            // Keeps the cursor after the prefix and within the text. Example: code "+33", text
            // "+33612" and cursor at 1 give max(3, min(6, 1)) = 3.
            loginVerifyMobile.setSelection(Math.max(mobileCountryCode.length(), Math.min(text.length(), selection)));
            mobileCountryCodeChangedIgnore = false;
        }

    }

    // Constrain content view width to 60% of the display width
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is forced EXACTLY to 60% of the display whatever the parent offers, and the
        // height spec passes through unchanged. Example: a display 1080 px wide gives (int)(1080 *
        // 0.6f) = 648 px.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec((int)(getContext().getResources().getDisplayMetrics().widthPixels * 0.6f), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
