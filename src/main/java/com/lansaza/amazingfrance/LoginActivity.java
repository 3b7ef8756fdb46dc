/*
 * Signs a user in, or asks the server for a password reset, and can fill the form from extras when
 * opened after registration. A login click validates both fields, shows progress and calls a
 * background method that stores a fresh session token and calls the login endpoint. Success and
 * failure both come back as a UserResult through a UI-thread method. A successful login may first
 * pass through a phone verification popup before the user row and session preferences are saved
 * and HomeActivity opens. The forgot-password path uses the same background and UI-thread split
 * but only needs the username.
 */
package com.lansaza.amazingfrance;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.model.UserModel;
import com.lansaza.amazingfrance.comm.model.UserResult;
import com.lansaza.amazingfrance.display.views.LoginVerificationPopup;
import com.lansaza.amazingfrance.display.views.LoginVerificationPopup_;
import com.andreabaccega.widget.DefaultEditTextValidator;
import com.andreabaccega.widget.FormEditText;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OrmLiteDao;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import retrofit.RetrofitError;
import retrofit.client.Response;

@EActivity(R.layout.activity_login)
public class LoginActivity extends AmazingFranceActivity {
    @ViewById(R.id.loginUsername)
    protected FormEditText loginUsername;
    @ViewById(R.id.loginPassword)
    protected FormEditText loginPassword;

    /**
     * Optional credentials passed by LoginRegisterActivity after a successful registration; both
     * are null when the activity is opened without them.
     */
    @Extra
    String email;
    @Extra
    String password;

    /**
     * Local user table; after a successful login it holds only the user the server returned.
     */
    @OrmLiteDao(helper = DatabaseHelper.class)
    protected RuntimeExceptionDao<UserModel, Integer> database;
    /**
     * Set in init so the anonymous dismiss listener in performLogin has the activity to start
     * HomeActivity from.
     */
    Context context;

    @AfterViews
    protected void init() {
        context = this;
        if (email != null) {
            loginUsername.setText(email);
        }
        if (password != null) {
            loginPassword.setText(password);
        }
    }

    /**
     * Empty passwords are disallowed again here because forgotPasswordClicked allows them; without
     * this, a blank password would pass after a reset attempt.
     */
    @Click(R.id.btnLogin)
    protected void loginClicked() {
        ((DefaultEditTextValidator) loginPassword.getEditTextValidator()).setEmptyAllowed(false, this);

        FormEditText[] allFields = {loginUsername, loginPassword};
        boolean allValid = true;
        for (FormEditText field : allFields) {
            // testValidity runs before the && so every field shows its own error; putting allValid
            // first would skip later fields once one fails.
            allValid = field.testValidity() && allValid;
        }
        if (allValid) {
            showProgressBar();
            doLogin();
        }
    }

    @Background
    protected void doLogin() {
        UserResult userResult;
        try {
            // The session token is fetched and stored in preferences before the login request is
            // sent.
            preferences.xcrfToken().put(downloader.getLocationIndependantApi().userSessionToken());
            userResult = downloader.getLocationIndependantApi().userLogin(loginUsername.getText().toString(), loginPassword.getText().toString());
            //clear local db
            List<UserModel> users = database.queryForAll();
            // Rows are deleted only when userLogin returned without throwing, so a failed login
            // keeps the earlier user rows.
            for (UserModel user:users) {
                database.delete(user);
            }
        } catch (RetrofitError err) {
            Response response = err.getResponse();
            // Any 4xx status, e.g. 401 / 100 == 4, carries a UserResult body with the server's
            // error. Network errors and 5xx responses instead get a UserResult built from the
            // error kind's name.
            if (response != null && response.getStatus() / 100 == 4) {
                userResult = (UserResult) err.getBodyAs(UserResult.class);
            } else {
                userResult = new UserResult(err.getKind().toString());
            }

        }
        // afterLogin is @UiThread, so this call hands the result back to the main thread.
        afterLogin(userResult);
    }

    @UiThread
    protected void afterLogin(final UserResult result) {
        hideProgressBar();
        // A non-null error marks failure, and the server message is appended after the localized
        // failure text.
        if (result.getError() != null) {
            showMessage(getResources().getString(R.string.tr_login_fail) + "\r\n" + result.getMessage(), null);
        }
        else {
            // The popup appears only when the server requires phone verification (required == 1)
            // and the returned user is unverified (verified == 0). Every other success goes
            // straight to performLogin.
            if (result.getPhoneVerification() != null && result.getPhoneVerification().getRequired() == 1 && result.getUser().getVerified() == 0) {
                final Dialog dialog = new Dialog(this, R.style.DialogFullScreen);

                LoginVerificationPopup view = LoginVerificationPopup_.build(this);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(view);
                // Login completes on cancel only if the loggedIn preference is true by then;
                // otherwise the user stays on this screen.
                view.setData(this, result, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        dialog.cancel();
                        if (preferences.loggedIn().get()) {
                            performLogin(result);
                        }
                    }
                });
                dialog.show();

            }
            else {
                performLogin(result);
            }
        }
    }
    /**
     * Stores the returned user in the table that doLogin cleared, then sets loggedIn, session id
     * and session name. HomeActivity opens and this activity finishes only when the success
     * message is dismissed.
     */
    private void performLogin(UserResult result) {
        database.create(result.getUser());
        preferences.loggedIn().put(true);
        preferences.sessionId().put(result.getSessId());
        preferences.sessionName().put(result.getSessionName());
        showMessage(getResources().getString(R.string.tr_login_success), new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                HomeActivity_.intent(context).start();
                finish();
            }
        });
    }

    @Click(R.id.btnForgotPassword)
    protected void forgotPasswordClicked() {
        // The password is reset and allowed empty, and its validity result is ignored, so only the
        // username decides whether a reset request is sent.
        loginPassword.getEditTextValidator().resetValidators(this);
        ((DefaultEditTextValidator) loginPassword.getEditTextValidator()).setEmptyAllowed(true, this);
        loginPassword.testValidity();
        boolean allValid = loginUsername.testValidity();
        if (allValid) {
            doPasswordForgot();
        }
    }

    /**
     * Follows doLogin: the token is stored first, then the reset request is sent. 4xx bodies are
     * parsed as UserResult, other errors are wrapped by kind, and local user rows are left
     * untouched.
     */
    @Background
    protected void doPasswordForgot() {
        UserResult userResult;
        try {
            preferences.xcrfToken().put(downloader.getLocationIndependantApi().userSessionToken());
            userResult = downloader.getLocationIndependantApi().userPasswordReset(loginUsername.getText().toString());
        } catch (RetrofitError err) {
            if (err.getResponse() != null && err.getResponse().getStatus() / 100 == 4) {
                userResult = (UserResult) err.getBodyAs(UserResult.class);
            } else {
                userResult = new UserResult(err.getKind().toString());
            }

        }
        afterPasswordForgot(userResult);
    }

    @UiThread
    protected void afterPasswordForgot(UserResult result) {
        // Unlike a failed login, only the localized text is shown, without the server message.
        if (result.getError() != null) {
            showMessage(getResources().getString(R.string.tr_forgot_password_fail), null);
        }
        else {
            showMessage(getResources().getString(R.string.tr_forgot_password_success), null);
        }
    }

    @Click(R.id.btnRegister)
    protected void registerClicked() {
        // Registration later reopens LoginActivity with the new credentials, so this instance is
        // finished.
        LoginRegisterActivity_.intent(this).start();
        finish();
    }
}
