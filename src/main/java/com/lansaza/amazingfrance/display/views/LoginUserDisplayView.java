/*
 * Shows the profile of the one stored user and lets it be edited in place. Each field sits in a
 * ViewSwitcher whose children flip between a TextView and an EditText. init fills the display
 * texts from the first database row. The edit click copies the row into the EditTexts and flips
 * every switcher. Confirm builds an updated model, sends it to the server on a background thread,
 * and on the UI thread shows a message, flips back and reloads. Logout clears the session
 * preferences and the user table in the background, then restarts at the home screen. The country
 * and mobile fields are linked through mobileCountryCode, which is the prefix kept at the start of
 * the mobile number.
 */
package com.lansaza.amazingfrance.display.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.lansaza.amazingfrance.AmazingFranceActivity;
import com.lansaza.amazingfrance.HomeActivity_;
import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.ResourceDownloader;
import com.lansaza.amazingfrance.comm.model.UserModel;
import com.lansaza.amazingfrance.comm.model.UserResult;
import com.lansaza.amazingfrance.utils.SharedPreferences_;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.sql.SQLException;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.OrmLiteDao;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

import retrofit.RetrofitError;

@EViewGroup(R.layout.view_user_login_display)
public class LoginUserDisplayView extends LinearLayout{

    @Pref
    protected SharedPreferences_ preferences;

    @Bean
    ResourceDownloader downloader;

    @OrmLiteDao(helper = DatabaseHelper.class)
    RuntimeExceptionDao<UserModel, Integer> database;

    @ViewById(R.id.loginDisplayFullName)
    protected TextView loginDisplayFullName;
    @ViewById(R.id.loginDisplayJobTitle)
    protected TextView loginDisplayJobTitle;
    @ViewById(R.id.loginDisplayCountry)
    protected TextView loginDisplayCountry;
    @ViewById(R.id.loginDisplayMobile)
    protected TextView loginDisplayMobile;
    @ViewById(R.id.loginDisplayIncome)
    protected TextView loginDisplayIncome;
    @ViewById(R.id.loginDisplayEmail)
    protected TextView loginDisplayEmail;
    @ViewById(R.id.loginDisplayBirthday)
    protected TextView loginDisplayBirthday;
    @ViewById(R.id.loginDisplayPassword)
    protected TextView loginDisplayPassword;

    @ViewById(R.id.loginDisplayTitle)
    protected TextView loginDisplayTitle;
    @ViewById(R.id.loginDisplayFirstName)
    protected TextView loginDisplayFirstName;
    @ViewById(R.id.loginDisplayLastName)
    protected TextView loginDisplayLastName;

    @ViewById(R.id.loginDisplayTitleSwitcher)
    protected ViewSwitcher loginDisplayTitleSwitcher;
    @ViewById(R.id.loginDisplayFirstNameSwitcher)
    protected ViewSwitcher loginDisplayFirstNameSwitcher;
    @ViewById(R.id.loginDisplayLastNameSwitcher)
    protected ViewSwitcher loginDisplayLastNameSwitcher;

    @ViewById(R.id.loginDisplayTitleEdit)
    protected EditText loginDisplayTitleEdit;
    @ViewById(R.id.loginDisplayFirstNameEdit)
    protected EditText loginDisplayFirstNameEdit;
    @ViewById(R.id.loginDisplayLastNameEdit)
    protected EditText loginDisplayLastNameEdit;

    @ViewById(R.id.loginDisplayJobTitleSwitcher)
    protected ViewSwitcher loginDisplayJobTitleSwitcher;
    @ViewById(R.id.loginDisplayCountrySwitcher)
    protected ViewSwitcher loginDisplayCountrySwitcher;
    @ViewById(R.id.loginDisplayMobileSwitcher)
    protected ViewSwitcher loginDisplayMobileSwitcher;
    @ViewById(R.id.loginDisplayIncomeSwitcher)
    protected ViewSwitcher loginDisplayIncomeSwitcher;
    @ViewById(R.id.loginDisplayEmailSwitcher)
    protected ViewSwitcher loginDisplayEmailSwitcher;
    @ViewById(R.id.loginDisplayBirthdaySwitcher)
    protected ViewSwitcher loginDisplayBirthdaySwitcher;
    @ViewById(R.id.loginDisplayPasswordSwitcher)
    protected ViewSwitcher loginDisplayPasswordSwitcher;

    @ViewById(R.id.loginDisplayJobTitleEdit)
    protected EditText loginDisplayJobTitleEdit;
    @ViewById(R.id.loginDisplayCountryEdit)
    protected EditText loginDisplayCountryEdit;
    @ViewById(R.id.loginDisplayMobileEdit)
    protected EditText loginDisplayMobileEdit;
    @ViewById(R.id.loginDisplayIncomeEdit)
    protected EditText loginDisplayIncomeEdit;
    @ViewById(R.id.loginDisplayEmailEdit)
    protected EditText loginDisplayEmailEdit;
    @ViewById(R.id.loginDisplayBirthdayEdit)
    protected EditText loginDisplayBirthdayEdit;
    @ViewById(R.id.loginDisplayPasswordEdit)
    protected EditText loginDisplayPasswordEdit;

    @ViewById(R.id.loginDisplayButtons1)
    LinearLayout loginDisplayButtons1;
    @ViewById(R.id.loginDisplayButtons2)
    LinearLayout loginDisplayButtons2;

    /**
     * The "+code" prefix currently kept at the start of the mobile field. It starts empty, so
     * nothing is stripped or recolored until a country has been matched.
     */
    private String mobileCountryCode = "";

    /**
     * The stored password, captured when editing starts and written back on confirm, because the
     * password EditText only ever holds the mask.
     */
    private String tempPassword;


    public LoginUserDisplayView(Context context) {
        super(context);
    }

    public LoginUserDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginUserDisplayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void init(){
        // get(0) requires at least one stored user; an empty table throws
        // IndexOutOfBoundsException here.
        UserModel ua = database.queryForAll().get(0);
        loginDisplayBirthday.setText(ua.getBirthday());
        loginDisplayCountry.setText(ua.getCountry());
        loginDisplayEmail.setText(ua.getEmail());
        loginDisplayFirstName.setText(ua.getFirstname());
        loginDisplayFullName.setText(ua.getFirstname() + " " + ua.getLastname());
        loginDisplayIncome.setText(ua.getIncome());
        loginDisplayJobTitle.setText(ua.getPosition());
        // A fixed mask is shown, so the display does not reflect the real password's length.
        loginDisplayPassword.setText("*********");
        loginDisplayMobile.setText(ua.getMobile());
        loginDisplayLastName.setText(ua.getLastname());
        loginDisplayTitle.setText(ua.getTitle());

        // The first button group belongs to display mode and the second to edit mode; exactly one
        // of them is visible at a time.
        loginDisplayButtons1.setVisibility(View.VISIBLE);
        loginDisplayButtons2.setVisibility(View.GONE);
    }

    @Click(R.id.loginDisplayEdit)
    protected void loginDisplayEditClick(){
        //read database
        UserModel ua = database.queryForAll().get(0);
        loginDisplayBirthdayEdit.setText(ua.getBirthday());
        loginDisplayCountryEdit.setText(ua.getCountry());
        loginDisplayEmailEdit.setText(ua.getEmail());
        loginDisplayFirstNameEdit.setText(ua.getFirstname());
        loginDisplayIncomeEdit.setText(ua.getIncome());
        loginDisplayJobTitleEdit.setText(ua.getPosition());
        loginDisplayPasswordEdit.setText("*********");
        loginDisplayMobileEdit.setText(ua.getMobile());
        loginDisplayLastNameEdit.setText(ua.getLastname());
        loginDisplayTitleEdit.setText(ua.getTitle());

        // Must be captured before confirm, which reads it back.
        tempPassword = ua.getPassword();

        // Each showNext moves a switcher from its display child to its edit child. This relies on
        // cancelClick calling showPrevious on the same switchers, so that edit and cancel strictly
        // alternate.
        loginDisplayBirthdaySwitcher.showNext();
        loginDisplayCountrySwitcher.showNext();
        loginDisplayEmailSwitcher.showNext();
        loginDisplayFirstNameSwitcher.showNext();
        loginDisplayIncomeSwitcher.showNext();
        loginDisplayJobTitleSwitcher.showNext();
        loginDisplayPasswordSwitcher.showNext();
        loginDisplayMobileSwitcher.showNext();
        loginDisplayLastNameSwitcher.showNext();
        loginDisplayTitleSwitcher.showNext();

        loginDisplayButtons1.setVisibility(View.GONE);
        loginDisplayButtons2.setVisibility(View.VISIBLE);
    }

    @Click(R.id.loginDisplayLogout)
    protected void logoutClick(){
        ((AmazingFranceActivity)getContext()).showProgressBar();

        // The cast needs the hosting context to be an AmazingFranceActivity. The work then
        // continues on a background thread, and the progress bar stays up until afterLogout hides
        // it.
        dologoutClick();
    }

    @Background
    protected void dologoutClick(){
        try {
            // A fresh session token is fetched and stored in preferences before logout is
            // requested.
            preferences.xcrfToken().put(downloader.getLocationIndependantApi().userSessionToken());
            downloader.getLocationIndependantApi().userLogout();

            // These resets and the table delete run only after both server calls return. A
            // RetrofitError or SQLException skips the remaining steps, but afterLogout still runs.
            preferences.loggedIn().put(false);
            preferences.sessionName().put("");
            preferences.sessionId().put("");

            // A delete builder with no where clause removes every row of the user table.
            database.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (RetrofitError e) {
            e.printStackTrace();
        }

        afterLogout();
    }

    @UiThread
    protected void afterLogout(){
        ((AmazingFranceActivity)getContext()).hideProgressBar();
        // The home activity is started and the hosting activity finished, so Back does not return
        // to this profile.
        HomeActivity_.intent(getContext()).start();
        ((Activity)getContext()).finish();
    }

    @Click(R.id.confirmEdit)
    protected void confirmClick(){
        ((AmazingFranceActivity)getContext()).showProgressBar();

        //update the stored user with the edited values
        UserModel newUser = database.queryForAll().get(0);
        // The stored row is reused so its id is kept; userUpdate sends that id along with the
        // edited fields.
        newUser.setBirthday(loginDisplayBirthdayEdit.getText().toString());
        newUser.setCountry(loginDisplayCountryEdit.getText().toString());
        newUser.setEmail(loginDisplayEmailEdit.getText().toString());
        newUser.setFirstname(loginDisplayFirstNameEdit.getText().toString());
        newUser.setIncome(loginDisplayIncomeEdit.getText().toString());
        newUser.setPosition(loginDisplayJobTitleEdit.getText().toString());
        newUser.setMobile(loginDisplayMobileEdit.getText().toString());
        newUser.setLastname(loginDisplayLastNameEdit.getText().toString());
        newUser.setTitle(loginDisplayTitleEdit.getText().toString());
        // Puts the real password back, because the password field shows only the mask.
        newUser.setPassword(tempPassword);

        // The server and database calls run off the UI thread.
        doConfirmClick(newUser);
    }

    @Background
    protected void doConfirmClick(UserModel newUser){
        UserResult result;
        try {
            preferences.xcrfToken().put(downloader.getLocationIndependantApi().userSessionToken());
            // The local row is updated only if userUpdate returns without throwing, so a failed
            // update leaves the database with the old values for init to reload.
            result = downloader.getLocationIndependantApi().userUpdate(newUser.getId(), newUser);
            database.update(newUser);
        } catch (RetrofitError e) {
            // A 403 with a body is parsed as a UserResult so the server's own reply is used. Other
            // Retrofit failures, such as network errors where getResponse is null, are wrapped
            // using the name of the error kind.
            if(e.getResponse() != null && e.getResponse().getStatus() == 403){
                result = (UserResult) e.getBodyAs(UserResult.class);
            }else{
                result = new UserResult(e.getKind().toString());
            }
        } catch (Exception e) {
            // Any other exception, including a failing database update, becomes a result built
            // from its message, so afterConfirmClick always receives a non-null result.
            result = new UserResult(e.getMessage());
        }

        afterConfirmClick(result);
    }

    @UiThread
    protected void afterConfirmClick(UserResult result){
        ((AmazingFranceActivity)getContext()).hideProgressBar();

        // Error and success are checked independently: both messages can show, or neither if the
        // result sets neither.
        if(result.getError() != null){
            ((AmazingFranceActivity) getContext()).showMessage(getResources().getString(R.string.tr_update_user_fail), null);
        }

        if(result.getSuccess()!= null){
            ((AmazingFranceActivity) getContext()).showMessage(getResources().getString(R.string.tr_save_success), null);
        }

        // Both paths return to display mode and reload from the database, which holds the saved
        // values after a successful update.
        cancelClick();
        init();
    }

    @Click(R.id.cancelEdit)
    protected void cancelClick(){
        // showPrevious moves each switcher back to its display child, undoing
        // loginDisplayEditClick. The edited text stays in the EditTexts until the next edit click
        // overwrites it.
        loginDisplayBirthdaySwitcher.showPrevious();
        loginDisplayCountrySwitcher.showPrevious();
        loginDisplayEmailSwitcher.showPrevious();
        loginDisplayFirstNameSwitcher.showPrevious();
        loginDisplayIncomeSwitcher.showPrevious();
        loginDisplayJobTitleSwitcher.showPrevious();
        loginDisplayPasswordSwitcher.showPrevious();
        loginDisplayMobileSwitcher.showPrevious();
        loginDisplayLastNameSwitcher.showPrevious();
        loginDisplayTitleSwitcher.showPrevious();

        loginDisplayButtons1.setVisibility(View.VISIBLE);
        loginDisplayButtons2.setVisibility(View.GONE);
    }

    /**
     * A reentrancy guard. mobileCountryCodeChanged calls setText on the field it watches, which
     * fires the watcher again, and the flag turns that nested call into a no-op.
     */
    private boolean mobileCountryCodeChangedIgnore;

    @TextChange(R.id.loginDisplayCountryEdit)
    protected void countryChanged(){
        //update the mobile code
        String country = loginDisplayCountryEdit.getText().toString();
        String countries[] = getResources().getStringArray(R.array.country_names);
        int selectedCountry = -1;
        // Case-insensitive lookup that stops at the first match. If nothing matches, such as an
        // empty country, the mobile code is left as it is.
        for(int countryIdx = 0; countryIdx < countries.length && selectedCountry == -1; countryIdx++){
            // compareToIgnoreCase returns 0 for equal strings regardless of case, so "france"
            // matches "France".
            if(countries[countryIdx].compareToIgnoreCase(country) == 0){
                selectedCountry = countryIdx;
            }
        }
        if(selectedCountry == -1)
            return;

        // Indexes the phone extension array with the country's position, so the two arrays must
        // list countries in the same order.
        String newCountryCode = "+" + getResources().getStringArray(R.array.country_phone_extention)[selectedCountry];
        // Strips the old code and keeps the number typed after it; a cleared field leaves nothing.
        String oldNumber = loginDisplayMobileEdit.getText().toString().substring(Math.min(loginDisplayMobileEdit.length(), mobileCountryCode.length()));
        mobileCountryCode = newCountryCode;
        // This setText fires mobileCountryCodeChanged, which colors the new prefix and places the
        // cursor.
        loginDisplayMobileEdit.setText(mobileCountryCode + oldNumber);
    }

    @TextChange(R.id.loginDisplayMobileEdit)
    protected void mobileCountryCodeChanged(){
        String mobileCode = loginDisplayMobileEdit.getText().toString();
        // Empty text is left alone, so the field can be cleared.
        if(mobileCountryCodeChangedIgnore == false && mobileCode.length() != 0){
            mobileCountryCodeChangedIgnore = true;
            // Captured before setText, which resets the cursor.
            int cursorPos = loginDisplayMobileEdit.getSelectionStart();

            // When the text no longer starts with the code, its first characters, as many as the
            // code has, are replaced by the code. With code "+33", "+3612" becomes "+3312".
            if(mobileCode.startsWith(mobileCountryCode) == false){
                mobileCode = mobileCountryCode + mobileCode.substring(Math.min(mobileCode.length(), mobileCountryCode.length()));
            }
            SpannableStringBuilder sb = new SpannableStringBuilder(mobileCode);
            ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.tr_red));
            // INCLUSIVE_INCLUSIVE makes text inserted at either edge of the prefix take the red
            // color as well.
            sb.setSpan(fcs, 0, mobileCountryCode.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            loginDisplayMobileEdit.setText(sb);
            // Clamps the cursor between the end of the prefix and the end of the text, so it
            // cannot land inside the code. With "+33612" and a cursor at 1, it moves to 3.
            loginDisplayMobileEdit.setSelection(Math.max(mobileCountryCode.length(), Math.min(mobileCode.length(), cursorPos)));
            mobileCountryCodeChangedIgnore = false;
        }
    }

    @Click(R.id.loginDisplayBirthdayEdit)
    protected void birthdayClick(){
        // The picker always opens on 1 January 1980 (month 0 is January), whatever the field
        // holds. The result is day/month/year without zero padding, so that date gives "1/1/1980".
        DatePickerDialog dial = new DatePickerDialog(getContext(), R.style.DialogTransparent, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based
                loginDisplayBirthdayEdit.setText(String.format("%3$s/%2$s/%1$s", year, monthOfYear + 1, dayOfMonth));
            }
        }, 1980, 0, 1);

        dial.show();
    }

    @Click(R.id.loginDisplayCountryEdit)
    protected void countryClicked() {
        // The country, title, position and income pickers share one pattern: a list dialog over a
        // string array whose chosen entry is written into the matching EditText.
        AlertDialog.Builder b = new AlertDialog.Builder(getContext(), R.style.DialogTransparent);
        b.setTitle(R.string.tr_country);
        b.setItems(getResources().getStringArray(R.array.country_names), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Setting the country text fires countryChanged, which looks the name up again and
                // swaps the mobile prefix.
                loginDisplayCountryEdit.setText(getResources().getStringArray(R.array.country_names)[which]);
                dialog.dismiss();
            }
        });
        b.show();
    }

    @Click(R.id.loginDisplayTitleEdit)
    protected void titleClick() {
        AlertDialog.Builder b = new AlertDialog.Builder(getContext(), R.style.DialogTransparent);
        b.setTitle(R.string.tr_title);
        b.setItems(getResources().getStringArray(R.array.user_title), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The array is read again by the chosen index, so the dialog's list and the stored
                // value come from the same resource.
                loginDisplayTitleEdit.setText(getResources().getStringArray(R.array.user_title)[which]);
                dialog.dismiss();
            }
        });
        b.show();
    }

    @Click(R.id.loginDisplayJobTitleEdit)
    protected void positionClick() {
        AlertDialog.Builder b = new AlertDialog.Builder(getContext(), R.style.DialogTransparent);
        b.setTitle(R.string.tr_position);
        b.setItems(getResources().getStringArray(R.array.user_position), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                loginDisplayJobTitleEdit.setText(getResources().getStringArray(R.array.user_position)[which]);
                dialog.dismiss();
            }
        });
        b.show();
    }

    @Click(R.id.loginDisplayIncomeEdit)
    protected void incomeClick() {
        AlertDialog.Builder b = new AlertDialog.Builder(getContext(), R.style.DialogTransparent);
        b.setTitle(R.string.tr_income);
        b.setItems(getResources().getStringArray(R.array.user_income), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Income is stored as the text of the chosen entry, not as its index.
                loginDisplayIncomeEdit.setText(getResources().getStringArray(R.array.user_income)[which]);
                dialog.dismiss();
            }
        });
        b.show();
    }

}
