/*
 * Collects registration details, keeps the mobile number prefixed with the chosen country's
 * dialling code, and submits the form to the remote API. Title, position, income and country come
 * from pick lists and the birthday from a date picker, each writing into its field. A register
 * click validates the fields and builds a UserModel from their text. The model is sent on a
 * background thread after a fresh session token is stored, and the result comes back on the UI
 * thread. A returned session id counts as success, and dismissing the success message opens
 * LoginActivity with the email and password filled in.
 */
package com.lansaza.amazingfrance;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.model.UserModel;
import com.lansaza.amazingfrance.comm.model.UserResult;
import com.andreabaccega.formedittextvalidator.Validator;
import com.andreabaccega.widget.FormEditText;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OrmLiteDao;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import retrofit.RetrofitError;

@EActivity(R.layout.activity_login_register)
public class LoginRegisterActivity extends AmazingFranceActivity {
    @ViewById(R.id.loginRegisterUsername)
    protected FormEditText loginRegisterUsername;
    @ViewById(R.id.loginRegisterPassword)
    protected FormEditText loginRegisterPassword;
    @ViewById(R.id.loginRegisterPassword2)
    protected FormEditText loginRegisterPassword2;
    @ViewById(R.id.loginRegisterTitle)
    protected FormEditText loginRegisterTitle;
    @ViewById(R.id.loginRegisterBirthday)
    protected FormEditText loginRegisterBirthday;
    @ViewById(R.id.loginRegisterFirstName)
    protected FormEditText loginRegisterFirstName;
    @ViewById(R.id.loginRegisterLastName)
    protected FormEditText loginRegisterLastName;
    @ViewById(R.id.loginRegisterPosition)
    protected FormEditText loginRegisterPosition;
    @ViewById(R.id.loginRegisterCountry)
    protected FormEditText loginRegisterCountry;
    @ViewById(R.id.loginRegisterMobile)
    protected FormEditText loginRegisterMobile;
    @ViewById(R.id.loginRegisterIncome)
    protected TextView loginRegisterIncome;

    @OrmLiteDao(helper = DatabaseHelper.class)
    protected RuntimeExceptionDao<UserModel, Integer> database;
    /**
     * Dialling code currently at the front of the mobile field, e.g. "+33". It starts empty so the
     * first country choice adds a prefix without stripping any characters.
     */
    private String mobileCountryCode;
    /**
     * Re-entrancy guard: mobileCountryCodeChanged calls setText, which fires the same text-change
     * handler again, and while this flag is true that nested call does nothing.
     */
    private boolean mobileCountryCodeChangedIgnore;

    @AfterViews
    protected void init() {
        mobileCountryCode = "";
        String message = getResources().getString(R.string.tr_error_password_not_same);
        // The confirmation field is valid only when its text exactly equals the first password,
        // case included.
        loginRegisterPassword2.addValidator(new Validator(message) {
            // return true if the input is valid
            public boolean isValid(EditText editText) {
                return editText.getText().toString().compareTo(loginRegisterPassword.getText().toString()) == 0;
            }
        });
    }


    /**
     * Runs on every change of the country text, including those made by countryClicked.
     * country_names and country_phone_extention are read as parallel arrays, so the index found in
     * one picks the code from the other.
     */
    @TextChange(R.id.loginRegisterCountry)
    protected void countryChanged() {

        String selectedCountry = loginRegisterCountry.getText().toString();
        String[] countryNames = getResources().getStringArray(R.array.country_names);
        int idx = -1;
        //linear search to find the index of the selected country
        for (int i = 0; (i < countryNames.length) && (idx == -1); i++)
            if (countryNames[i].compareToIgnoreCase(selectedCountry) == 0) {
                // The loop condition stops at the first case-insensitive match, so a repeated name
                // resolves to its first entry.
                idx = i;
            }


        //get the country code
        String[] countryCode = getResources().getStringArray(R.array.country_phone_extention);
        // e.g. an extension entry "33" becomes "+33".
        String countryPhoneCode = ("+" + countryCode[idx]);
        // Strips the old prefix before adding the new one, e.g. "+3361234" with old "+33" and new
        // "+44" becomes "+4461234"; a cleared field stays empty after the prefix.
        String old = loginRegisterMobile.getText().toString().substring(Math.min(loginRegisterMobile.length(), mobileCountryCode.length()));
        mobileCountryCode = countryPhoneCode;
        // This setText fires mobileCountryCodeChanged, which colours the new prefix red.
        loginRegisterMobile.setText(mobileCountryCode + old);
    }

    /**
     * Puts the prefix back if the user edits into it. With code "+33", the text "+3612" does not
     * start with the code, so its first 3 characters are replaced, giving "+3312".
     */
    @TextChange(R.id.loginRegisterMobile)
    protected void mobileCountryCodeChanged() {
        String mobileNumberWithCode = loginRegisterMobile.getText().toString();
        // An empty field is left alone, so clearing the number does not bring the prefix back.
        if (!mobileCountryCodeChangedIgnore && mobileNumberWithCode.length() != 0) {
            mobileCountryCodeChangedIgnore = true;
            // The cursor position is read before setText, which would otherwise move it.
            int selectionStart = loginRegisterMobile.getSelectionStart();
            if (!mobileNumberWithCode.startsWith(mobileCountryCode)) {
                mobileNumberWithCode = mobileCountryCode + mobileNumberWithCode.substring(Math.min(mobileNumberWithCode.length(), mobileCountryCode.length()));
            }
            SpannableStringBuilder sb = new SpannableStringBuilder(mobileNumberWithCode);
            ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.tr_red)); // set red color
            // The red span covers only the prefix characters.
            sb.setSpan(fcs, 0, mobileCountryCode.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);


            loginRegisterMobile.setText(sb);
            //set the new selection to the max of the length of the CC value, and the min of the new length and the current selection
            loginRegisterMobile.setSelection(Math.max(mobileCountryCode.length(), Math.min(mobileNumberWithCode.length(), selectionStart)));
            // Reset only after setText, so the nested change event it fired was ignored.
            mobileCountryCodeChangedIgnore = false;
        }
    }

    @Click(R.id.loginRegisterBirthday)
    protected void birthdayClick() {
        // Months are zero-based, so the picker opens on 1 January 1980.
        DatePickerDialog d = new DatePickerDialog(this, R.style.DialogTransparent, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based
                loginRegisterBirthday.setText(String.format("%3$s/%2$s/%1$s", year, monthOfYear + 1, dayOfMonth));
            }
        }, 1980, 0, 1);
        d.show();
    }

    /**
     * Setting the country text here triggers countryChanged, which updates the mobile prefix.
     */
    @Click(R.id.loginRegisterCountry)
    protected void countryClicked() {
        AlertDialog.Builder b = new AlertDialog.Builder(this, R.style.DialogTransparent);
        b.setTitle(R.string.tr_country);
        b.setItems(getResources().getStringArray(R.array.country_names), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The same array is read again, so which indexes exactly the list that was shown.
                loginRegisterCountry.setText(getResources().getStringArray(R.array.country_names)[which]);
                dialog.dismiss();
            }
        });
        b.show();
    }

    /**
     * Same pick-list pattern as countryClicked; the chosen title goes into the field and no change
     * handler reacts to it.
     */
    @Click(R.id.loginRegisterTitle)
    protected void titleClick() {
        AlertDialog.Builder b = new AlertDialog.Builder(this, R.style.DialogTransparent);
        b.setTitle(R.string.tr_title);
        b.setItems(getResources().getStringArray(R.array.user_title), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                loginRegisterTitle.setText(getResources().getStringArray(R.array.user_title)[which]);
                dialog.dismiss();
            }
        });
        b.show();
    }

    /**
     * The chosen position is written as text, and validation later checks that field like any
     * other.
     */
    @Click(R.id.loginRegisterPosition)
    protected void positionClick() {
        AlertDialog.Builder b = new AlertDialog.Builder(this, R.style.DialogTransparent);
        b.setTitle(R.string.tr_position);
        b.setItems(getResources().getStringArray(R.array.user_position), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                loginRegisterPosition.setText(getResources().getStringArray(R.array.user_position)[which]);
                dialog.dismiss();
            }
        });
        b.show();
    }

    /**
     * Income is a plain TextView filled only from this list, and it is not among the validated
     * fields.
     */
    @Click(R.id.loginRegisterIncome)
    protected void incomeClick() {
        AlertDialog.Builder b = new AlertDialog.Builder(this, R.style.DialogTransparent);
        b.setTitle(R.string.tr_income);
        b.setItems(getResources().getStringArray(R.array.user_income), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                loginRegisterIncome.setText(getResources().getStringArray(R.array.user_income)[which]);
                dialog.dismiss();
            }
        });
        b.show();
    }

    /**
     * Each listed field is tested before combining, so all errors show at once. The method returns
     * true only if every test passes.
     */
    private boolean validateControls() {
        FormEditText[] allFields = {loginRegisterUsername, loginRegisterPassword, loginRegisterPassword2, loginRegisterTitle, loginRegisterBirthday, loginRegisterFirstName,
                loginRegisterLastName, loginRegisterPosition, loginRegisterPosition, loginRegisterMobile};
        boolean allValid = true;
        for (FormEditText field : allFields) {
            allValid = field.testValidity() && allValid;
        }
        return allValid;
    }

    @Click(R.id.btnRegister)
    protected void btnRegisterClicked() {
        // View text is read here on the UI thread into a UserModel, and only that model goes to
        // the background method.
        if (validateControls()) {
            showProgressBar();
            UserModel user = new UserModel();
            user.setEmail(loginRegisterUsername.getText().toString());
            user.setPassword(loginRegisterPassword.getText().toString());
            user.setTitle(loginRegisterTitle.getText().toString());
            user.setBirthday(loginRegisterBirthday.getText().toString());
            user.setFirstname(loginRegisterFirstName.getText().toString());
            user.setLastname(loginRegisterLastName.getText().toString());
            user.setPosition(loginRegisterPosition.getText().toString());
            user.setCountry(loginRegisterCountry.getText().toString());
            user.setMobile(loginRegisterMobile.getText().toString());
            user.setIncome(loginRegisterIncome.getText().toString());
            doRegister(user);
        }
    }

    /**
     * The token is stored first, then the register call is sent with the birthday's slashes
     * replaced by hyphens. Only a 403 body is parsed as a UserResult; other Retrofit errors are
     * wrapped by kind and any other exception by its message, so every path reaches
     * finishRegister.
     */
    @Background
    protected void doRegister(UserModel user) {
        UserResult userResult = null;
        try {
            preferences.xcrfToken().put(downloader.getLocationIndependantApi().userSessionToken());
            userResult = downloader.getLocationIndependantApi().userRegister(user.getEmail(), user.getPassword(), user.getTitle(), user.getBirthday().replace("/", "-"), user.getFirstname()
                    , user.getLastname(), user.getPosition(), user.getCountry(), user.getMobile(), user.getIncome());
        } catch (RetrofitError err) {
            if (err.getResponse() != null && err.getResponse().getStatus() == 403) {
                userResult = (UserResult)err.getBodyAs(UserResult.class);
            }
            else {
                userResult = new UserResult(err.getKind().toString());
            }
        } catch(Exception ex) {
            userResult = new UserResult(ex.getMessage());
        }
        finishRegister(user, userResult);
    }

    @UiThread
    protected void finishRegister(final UserModel user, final UserResult userResult) {
        hideProgressBar();
        // Success is judged by a non-null session id rather than by the error field.
        if (userResult.getSessId() != null) {
            final LoginRegisterActivity activity = this;
            showMessage(getResources().getString(R.string.tr_register_success), new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Passes the entered email and password as extras so LoginActivity fills its
                    // form. This activity is not finished here.
                    LoginActivity_.intent(activity).email(user.getEmail()).password(user.getPassword()).start();
                }
            });
        } else {
            showMessage(getResources().getString(R.string.tr_register_fail) + "\r\n" + userResult.getMessage(), null);
        }
    }
}
