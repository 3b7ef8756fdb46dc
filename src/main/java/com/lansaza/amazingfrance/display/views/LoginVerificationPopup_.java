/*
 * Extends LoginVerificationPopup with view wiring and thread routing. Each constructor injects
 * preferences and the downloader, and the first onFinishInflate call inflates the popup layout.
 * After that, onViewChanged binds the view fields, attaches click and text listeners, and finally
 * calls init(). The do... overrides hand their superclass bodies to BackgroundExecutor and return
 * at once, while the after... overrides post theirs to the main looper, so each body runs on the
 * thread chosen here whichever thread calls it.
 */
package com.lansaza.amazingfrance.display.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.comm.ResourceDownloader_;
import com.lansaza.amazingfrance.comm.model.UserResult;
import com.lansaza.amazingfrance.utils.SharedPreferences_;
import com.andreabaccega.widget.FormEditText;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginVerificationPopup_
    extends LoginVerificationPopup
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards inflation: build() calls onFinishInflate itself and a layout inflater may call it as
     * well, so without this flag the popup layout could be added twice and the listeners bound
     * twice.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Collects the listeners registered during init_ and is fired once the layout has been
     * inflated; the only listener registered here is this view itself.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Bound to the main looper, so runnables posted from any thread, including BackgroundExecutor
     * threads, execute on the UI thread in the order they were posted.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    public LoginVerificationPopup_(Context context) {
        super(context);
        init_();
    }

    public LoginVerificationPopup_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public LoginVerificationPopup_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Instances made in code never pass through a layout inflater, so onFinishInflate is called
     * here to inflate and bind views before the instance is returned; the two overloads below do
     * the same.
     */
    public static LoginVerificationPopup build(Context context) {
        LoginVerificationPopup_ instance = new LoginVerificationPopup_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root attaches the layout's children directly to this view, so
            // findViewById in onViewChanged can reach them.
            inflate(getContext(), R.layout.popup_phone_verification, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier so that registerOnViewChangedListener attaches to it
        // rather than to whatever notifier was current, then restores the previous one at the end
        // so that another view being set up around this one keeps its own.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Assigned in the constructor, before inflation, so both are ready when init() runs at the
        // end of onViewChanged.
        preferences = new SharedPreferences_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        downloader = ResourceDownloader_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    public static LoginVerificationPopup build(Context context, AttributeSet attrs) {
        LoginVerificationPopup_ instance = new LoginVerificationPopup_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static LoginVerificationPopup build(Context context, AttributeSet attrs, int defStyle) {
        LoginVerificationPopup_ instance = new LoginVerificationPopup_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null when the layout lacks an id; these field assignments keep that
        // null, while the listener blocks below skip missing views.
        frameConfirm = ((LinearLayout) hasViews.findViewById(R.id.loginVerificationFrameConfirm));
        progressbar = ((FrameLayout) hasViews.findViewById(R.id.loading));
        loginVerifyCountry = ((FormEditText) hasViews.findViewById(R.id.loginVerifyCountry));
        frameInput = ((LinearLayout) hasViews.findViewById(R.id.loginVerificationFrameInput));
        loginVerifyCode = ((FormEditText) hasViews.findViewById(R.id.loginVerifyCode));
        loginVerifyMobile = ((FormEditText) hasViews.findViewById(R.id.loginVerifyMobile));
        resendButton = ((Button) hasViews.findViewById(R.id.loginVerificationResend));
        {
            View view = hasViews.findViewById(R.id.btnClose);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LoginVerificationPopup_ .this.loginVerifyCancelClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.loginVerificationResend);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LoginVerificationPopup_ .this.loginVerificationResend();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.loginVerifyCountry);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LoginVerificationPopup_ .this.countryClicked();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.loginVerificationSendCode);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LoginVerificationPopup_ .this.loginVerificationClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.loginVerificationSendSMS);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LoginVerificationPopup_ .this.clickLoginVerifiationSendSMS();
                    }

                }
                );
            }
        }
        {
            // The country field gets a text watcher in addition to its click listener, so both a
            // tap on it and any change to its text reach the superclass.
            TextView view = ((TextView) hasViews.findViewById(R.id.loginVerifyCountry));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        LoginVerificationPopup_ .this.countryChanged();
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                }
                );
            }
        }
        {
            TextView view = ((TextView) hasViews.findViewById(R.id.loginVerifyMobile));
            if (view!= null) {
                // onTextChanged fires on every edit, so mobileCountryCodeChanged runs once per
                // keystroke, not once per finished entry.
                view.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        LoginVerificationPopup_ .this.mobileCountryCodeChanged();
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                }
                );
            }
        }
        // Runs last, after all fields are bound and listeners attached, so init() can rely on
        // every view reference the layout provides.
        init();
    }

    @Override
    public void afterVerifySendClick(final UserResult result) {
        // Returns immediately; result is captured as a final reference and the superclass body
        // runs later on the main thread.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                LoginVerificationPopup_ .super.afterVerifySendClick(result);
            }

        }
        );
    }

    @Override
    public void afterVerificationCodeSend(final UserResult result) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                LoginVerificationPopup_ .super.afterVerificationCodeSend(result);
            }

        }
        );
    }

    @Override
    public void afterVerifyResend(final UserResult result) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                LoginVerificationPopup_ .super.afterVerifyResend(result);
            }

        }
        );
    }

    @Override
    public void doVerificationResend() {
        // The superclass body runs off the caller's thread and this method returns before it
        // finishes, so callers cannot read its outcome directly.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    LoginVerificationPopup_ .super.doVerificationResend();
                } catch (final Throwable e) {
                    // Any Throwable, errors included, is handed to the process-wide default
                    // uncaught handler together with the background thread it occurred on.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void doVerificationCodeSend(final String phoneNumber) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    // phoneNumber is captured as final so the background task sees the value
                    // passed at call time.
                    LoginVerificationPopup_ .super.doVerificationCodeSend(phoneNumber);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void doVerificationSendSMS() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    LoginVerificationPopup_ .super.doVerificationSendSMS();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
