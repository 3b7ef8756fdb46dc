/*
 * Subclasses LoginUserDisplayView to supply its dependencies, inflate its layout, bind its view
 * fields and listeners, and move some superclass methods onto the right thread. Each constructor
 * runs init_, which sets preferences, downloader and the UserModel DAO and registers this object
 * as a view-changed listener. Inflation in onFinishInflate then fires onViewChanged, which looks
 * the views up by id and attaches click and text listeners that call the superclass's handlers.
 * doConfirmClick and dologoutClick run the superclass bodies on a background executor, while
 * afterConfirmClick and afterLogout post theirs to the main thread. Instances made in code should
 * come from a build method, because those call onFinishInflate themselves.
 */
package com.lansaza.amazingfrance.display.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.ResourceDownloader_;
import com.lansaza.amazingfrance.comm.model.UserModel;
import com.lansaza.amazingfrance.comm.model.UserResult;
import com.lansaza.amazingfrance.utils.SharedPreferences_;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.sql.SQLException;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginUserDisplayView_
    extends LoginUserDisplayView
    implements HasViews, OnViewChangedListener
{

    /**
     * ORMLite helper obtained in init_; it produces the UserModel DAO stored in the superclass's
     * database field.
     */
    private DatabaseHelper databaseHelper_;

    /**
     * Guards onFinishInflate so that repeated calls inflate the layout and bind the views at most
     * once.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Collects the listeners registered during init_; calling notifyViewChanged on it after
     * inflation is what runs onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Bound to the main looper, so Runnables posted from any thread run on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    public LoginUserDisplayView_(Context context) {
        super(context);
        init_();
    }

    public LoginUserDisplayView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public LoginUserDisplayView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * A view created with new is never inflated from XML, so the framework does not call
     * onFinishInflate on it. Calling it here inflates the layout and binds the fields before the
     * instance is returned.
     */
    public static LoginUserDisplayView build(Context context) {
        LoginUserDisplayView_ instance = new LoginUserDisplayView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates view_user_login_display with this view as the parent, so the layout's
            // children become children of this view.
            inflate(getContext(), R.layout.view_user_login_display, this);
            // Must follow inflation, because onViewChanged finds views by id and would find none
            // before the layout exists.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so the registration below goes to it rather than to
        // whichever notifier is current. The previous notifier is restored at the end of init_, so
        // an enclosing object's setup is not disturbed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        preferences = new SharedPreferences_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        downloader = ResourceDownloader_.getInstance_(getContext());
        databaseHelper_ = OpenHelperManager.getHelper(getContext(), DatabaseHelper.class);
        try {
            // On SQLException the failure is only logged, and database is not assigned here.
            database = new RuntimeExceptionDao<>(databaseHelper_.getDao(UserModel.class));
        } catch (SQLException e) {
            Log.e("LoginUserDisplayView_", "Could not create DAO database", e);
        }
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static LoginUserDisplayView build(Context context, AttributeSet attrs) {
        LoginUserDisplayView_ instance = new LoginUserDisplayView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static LoginUserDisplayView build(Context context, AttributeSet attrs, int defStyle) {
        LoginUserDisplayView_ instance = new LoginUserDisplayView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when the inflated layout lacks that id. The listener setup
        // below checks for null before attaching anything.
        loginDisplayPassword = ((TextView) hasViews.findViewById(R.id.loginDisplayPassword));
        loginDisplayTitle = ((TextView) hasViews.findViewById(R.id.loginDisplayTitle));
        loginDisplayCountrySwitcher = ((ViewSwitcher) hasViews.findViewById(R.id.loginDisplayCountrySwitcher));
        loginDisplayFirstName = ((TextView) hasViews.findViewById(R.id.loginDisplayFirstName));
        loginDisplayEmailEdit = ((EditText) hasViews.findViewById(R.id.loginDisplayEmailEdit));
        loginDisplayBirthdayEdit = ((EditText) hasViews.findViewById(R.id.loginDisplayBirthdayEdit));
        loginDisplayCountry = ((TextView) hasViews.findViewById(R.id.loginDisplayCountry));
        loginDisplayMobileEdit = ((EditText) hasViews.findViewById(R.id.loginDisplayMobileEdit));
        loginDisplayButtons1 = ((LinearLayout) hasViews.findViewById(R.id.loginDisplayButtons1));
        loginDisplayFirstNameSwitcher = ((ViewSwitcher) hasViews.findViewById(R.id.loginDisplayFirstNameSwitcher));
        loginDisplayFirstNameEdit = ((EditText) hasViews.findViewById(R.id.loginDisplayFirstNameEdit));
        loginDisplayLastNameEdit = ((EditText) hasViews.findViewById(R.id.loginDisplayLastNameEdit));
        loginDisplayJobTitleEdit = ((EditText) hasViews.findViewById(R.id.loginDisplayJobTitleEdit));
        loginDisplayEmail = ((TextView) hasViews.findViewById(R.id.loginDisplayEmail));
        loginDisplayFullName = ((TextView) hasViews.findViewById(R.id.loginDisplayFullName));
        loginDisplayMobileSwitcher = ((ViewSwitcher) hasViews.findViewById(R.id.loginDisplayMobileSwitcher));
        loginDisplayIncomeEdit = ((EditText) hasViews.findViewById(R.id.loginDisplayIncomeEdit));
        loginDisplayPasswordSwitcher = ((ViewSwitcher) hasViews.findViewById(R.id.loginDisplayPasswordSwitcher));
        loginDisplayTitleSwitcher = ((ViewSwitcher) hasViews.findViewById(R.id.loginDisplayTitleSwitcher));
        loginDisplayEmailSwitcher = ((ViewSwitcher) hasViews.findViewById(R.id.loginDisplayEmailSwitcher));
        loginDisplayLastNameSwitcher = ((ViewSwitcher) hasViews.findViewById(R.id.loginDisplayLastNameSwitcher));
        loginDisplayJobTitle = ((TextView) hasViews.findViewById(R.id.loginDisplayJobTitle));
        loginDisplayBirthday = ((TextView) hasViews.findViewById(R.id.loginDisplayBirthday));
        loginDisplayJobTitleSwitcher = ((ViewSwitcher) hasViews.findViewById(R.id.loginDisplayJobTitleSwitcher));
        loginDisplayPasswordEdit = ((EditText) hasViews.findViewById(R.id.loginDisplayPasswordEdit));
        loginDisplayBirthdaySwitcher = ((ViewSwitcher) hasViews.findViewById(R.id.loginDisplayBirthdaySwitcher));
        loginDisplayTitleEdit = ((EditText) hasViews.findViewById(R.id.loginDisplayTitleEdit));
        loginDisplayMobile = ((TextView) hasViews.findViewById(R.id.loginDisplayMobile));
        loginDisplayIncome = ((TextView) hasViews.findViewById(R.id.loginDisplayIncome));
        loginDisplayButtons2 = ((LinearLayout) hasViews.findViewById(R.id.loginDisplayButtons2));
        loginDisplayLastName = ((TextView) hasViews.findViewById(R.id.loginDisplayLastName));
        loginDisplayIncomeSwitcher = ((ViewSwitcher) hasViews.findViewById(R.id.loginDisplayIncomeSwitcher));
        loginDisplayCountryEdit = ((EditText) hasViews.findViewById(R.id.loginDisplayCountryEdit));
        {
            // Buttons that have no matching field are looked up only here, for their click
            // listener; a missing one is skipped.
            View view = hasViews.findViewById(R.id.loginDisplayEdit);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LoginUserDisplayView_.this.loginDisplayEditClick();
                    }

                }
                );
            }
        }
        // Edit fields also get click listeners, each routed to its own superclass handler, with
        // the same null check.
        if (loginDisplayJobTitleEdit!= null) {
            loginDisplayJobTitleEdit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginUserDisplayView_.this.positionClick();
                }

            }
            );
        }
        {
            View view = hasViews.findViewById(R.id.loginDisplayEditCancel);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LoginUserDisplayView_.this.cancelClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.loginDisplayLogout);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LoginUserDisplayView_.this.logoutClick();
                    }

                }
                );
            }
        }
        if (loginDisplayTitleEdit!= null) {
            loginDisplayTitleEdit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginUserDisplayView_.this.titleClick();
                }

            }
            );
        }
        {
            View view = hasViews.findViewById(R.id.loginDisplayEditConfirm);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LoginUserDisplayView_.this.confirmClick();
                    }

                }
                );
            }
        }
        if (loginDisplayCountryEdit!= null) {
            loginDisplayCountryEdit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginUserDisplayView_.this.countryClicked();
                }

            }
            );
        }
        if (loginDisplayBirthdayEdit!= null) {
            loginDisplayBirthdayEdit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginUserDisplayView_.this.birthdayClick();
                }

            }
            );
        }
        if (loginDisplayIncomeEdit!= null) {
            loginDisplayIncomeEdit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginUserDisplayView_.this.incomeClick();
                }

            }
            );
        }
        TextView ignoreTextConvertToCharacterSequence;
        // Looks up the same view as loginDisplayCountryEdit. countryChanged runs on every text
        // change, including text set by code, not only on typing.
        ignoreTextConvertToCharacterSequence = ((TextView) hasViews.findViewById(R.id.loginDisplayCountryEdit));
        if (ignoreTextConvertToCharacterSequence!= null) {
            ignoreTextConvertToCharacterSequence.addTextChangedListener(new TextWatcher() {


                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    LoginUserDisplayView_.this.countryChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }

            }
            );
        }
        TextView ignoreTextConvertToCharacterSequence0;
        // mobileCountryCodeChanged runs on each change of the mobile field, so any setText on this
        // field inside that handler fires the watcher again.
        ignoreTextConvertToCharacterSequence0 = ((TextView) hasViews.findViewById(R.id.loginDisplayMobileEdit));
        if (ignoreTextConvertToCharacterSequence0 != null) {
            ignoreTextConvertToCharacterSequence0.addTextChangedListener(new TextWatcher() {


                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    LoginUserDisplayView_.this.mobileCountryCodeChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }

            }
            );
        }
    }

    @Override
    public void afterConfirmClick(final UserResult result) {
        // Posts instead of calling directly, so the superclass body runs on the UI thread whatever
        // thread calls this. This method returns before that body has run.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                LoginUserDisplayView_.super.afterConfirmClick(result);
            }

        }
        );
    }

    @Override
    public void afterLogout() {
        // The same main-thread hand-off, for the logout result.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                LoginUserDisplayView_.super.afterLogout();
            }

        }
        );
    }

    @Override
    public void dologoutClick() {
        // Runs the superclass body on the executor's worker thread and returns to the caller at
        // once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    LoginUserDisplayView_.super.dologoutClick();
                } catch (Throwable e) {
                    // Any Throwable is passed to the default uncaught-exception handler, so the
                    // failure reaches the process-wide handler as it would on an ordinary thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void doConfirmClick(final UserModel model) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    // The final model captured by the task is passed unchanged to the superclass
                    // on the worker thread.
                    LoginUserDisplayView_.super.doConfirmClick(model);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

}
