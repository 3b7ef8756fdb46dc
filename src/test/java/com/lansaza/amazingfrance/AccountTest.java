/*
 * Drives the account screens under Robolectric: each test builds the login, register or home
 * activity, fills fields with type, pick and pickDate, presses buttons with click, and reads each
 * message through answer, which checks its text and dismisses it. The helpers registered and
 * loggedIn call the API directly, so a test can begin with an existing or logged-in user without
 * going through the screens. Every click idles the main looper, so work the press posted runs
 * before the next step, and tests that need the resend delay advance the looper's clock by 61
 * seconds. smsCode captures standard output around a step and takes the verification code from it.
 */
package com.lansaza.amazingfrance;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.ResourceDownloader;
import com.lansaza.amazingfrance.comm.ResourceDownloader_;
import com.lansaza.amazingfrance.comm.model.UserModel;
import com.lansaza.amazingfrance.comm.model.UserResult;
import com.lansaza.amazingfrance.utils.SharedPreferences_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user account: register, log in with phone verification, forgot password, the account panel.
 * Each test registers its own user on the content server's stand-in.
 */
public class AccountTest extends AppTestBase {

    /**
     * Goes through the generated singleton's getInstance_ with the test application; every direct
     * server call in the helpers and tests starts here.
     */
    static ResourceDownloader.LocationIndependantApi api() {
        return ResourceDownloader_.getInstance_(RuntimeEnvironment.getApplication()).getLocationIndependantApi();
    }

    /** Registers a new user on the server, with the password "secret1"; returns its e-mail address. */
    static String registered() {
        // nanoTime gives each call its own address, so tests sharing the server don't collide on
        // an e-mail that is already registered.
        String email = "user" + System.nanoTime() + "@example.com";
        // The birthday goes in the dashed form that the register screen sends, and these names and
        // this number are what the account panel test reads back as "Jean Dupont" and
        // "+81312345678".
        api().userRegister(email, "secret1", "Mr", "1-2-1980", "Jean", "Dupont", "Manager", "Japan", "+81312345678",
                "Prefer not to say");
        return email;
    }

    /** A new user, logged in and stored as LoginActivity stores a login. */
    static UserModel loggedIn() {
        // Logs in straight through the API, without the phone verification popup that the login
        // screen opens.
        UserResult login = api().userLogin(registered(), "secret1");
        // Both the user row and the session preferences are written; the logout test later checks
        // that both are cleared, with an empty user table and loggedIn false.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).getRuntimeExceptionDao(UserModel.class)
                .create(login.getUser());
        new SharedPreferences_(RuntimeEnvironment.getApplication()).edit().loggedIn().put(true)
                .sessionId().put(login.getSessId()).sessionName().put(login.getSessionName()).apply();
        return login.getUser();
    }

    /** Runs the step and returns the last verification code the server's "SMS" (its console) gave meanwhile. */
    static String smsCode(Callable<?> step) throws Exception {
        // The real console is restored in finally, so an exception from the step still leaves
        // System.out as it was.
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush is on, so each println reaches the buffer before it is read below.
        System.setOut(new PrintStream(printed, true));
        try {
            step.call();
        } finally {
            System.setOut(console);
        }
        // Only the last match is kept: if the step printed "your verification code is 1234" and
        // then "your verification code is 5678", 5678 is returned; null comes back when nothing
        // matched.
        Matcher code = Pattern.compile("your verification code is (\\d+)").matcher(printed.toString());
        String last = null;
        while (code.find()) {
            last = code.group(1);
        }
        return last;
    }

    /** Waits for the app's message, checks its text and presses its OK button. */
    static void answer(String message) throws Exception {
        // A one-element array lets the lambda store the dialog, since a lambda can capture only
        // effectively final locals.
        final AlertDialog[] shown = new AlertDialog[1];
        waitFor(() -> {
            // The latest alert may be an earlier message that has already been dismissed, so the
            // wait also requires isShowing.
            shown[0] = ShadowAlertDialog.getLatestAlertDialog();
            return shown[0] != null && shown[0].isShowing();
        });
        // The message is compared exactly, including the "\r\n" that failure messages carry
        // between the headline and the reason.
        assertEquals(message, shadowOf(shown[0]).getMessage().toString());
        // The app's messages put their OK on the neutral button; the idle that follows lets
        // whatever the press triggers, such as starting the next activity, run before the caller
        // goes on.
        shown[0].getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
    }

    static void idle() {
        // Runs the tasks already due on the main looper without moving its clock, so delayed work
        // such as the resend timer stays pending until idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Activities and dialogs each own a window, hence two overloads; the decor view lets
     * findViewById reach every view in that window.
     */
    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    static View root(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    /**
     * performClick runs the listener at once, and the idle then drains anything it posted.
     */
    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /**
     * No idle here, since the next click idles anyway.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Taps a picker field and chooses the item of its list. */
    static void pick(View root, int id, int item) {
        // The item index counts from 0 in the list the tap opens: item 2 on the title picker gives
        // "Ms" in the register test.
        click(root, id);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    /** Taps a birthday field and sets the date (month counted from 0, as the picker does). */
    static void pickDate(View root, int id, int year, int month, int day) {
        click(root, id);
        // The newest dialog is taken to be the date picker this tap opened.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 2 is March, so a call with 1985, 2, 14 leaves "14/3/1985" in the field.
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The month, counted from 0, that the birthday field's date picker opens on. */
    static int birthdayPicker(View root, int id) {
        click(root, id);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Dismissed without pressing OK, so the field keeps its text; the month is read from the
        // picker after the dismiss.
        date.dismiss();
        return date.getDatePicker().getMonth();
    }

    /** Starts the app as a returning user who chose a country: the splash downloads and opens home. */
    static HomeActivity_ startApp() throws Exception {
        // The advertisement timings are static, so they are saved and restored in finally; without
        // that the zero values would carry into later tests in the same run.
        long advertisement = AmazingFranceActivity.ADVERTISEMENT_DURATION;
        long timeout = AmazingFranceActivity.ADVERTISEMENT_TIMEOUT;
        AmazingFranceActivity.ADVERTISEMENT_DURATION = 0;
        AmazingFranceActivity.ADVERTISEMENT_TIMEOUT = 0;
        try {
            // The country is stored before the splash is built, giving the returning-user start
            // this method's comment describes.
            new SharedPreferences_(RuntimeEnvironment.getApplication()).edit().country().put("china").apply();
            Activity splash = Robolectric.buildActivity(SplashScreenActivity_.class).setup().get();
            // The intent that the splash started is replayed into a new HomeActivity_, since
            // Robolectric does not launch started activities by itself.
            return Robolectric.buildActivity(HomeActivity_.class, nextStarted(splash, HomeActivity_.class)).setup().get();
        } finally {
            AmazingFranceActivity.ADVERTISEMENT_DURATION = advertisement;
            AmazingFranceActivity.ADVERTISEMENT_TIMEOUT = timeout;
        }
    }

    /** Logs in with the form's values and returns the phone verification popup the server asks for. */
    static Dialog verificationPopup(Activity login) throws Exception {
        click(root(login), R.id.btnLogin);
        // The popup appears only after the login reply, so this polls instead of checking once.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Presses the popup's Send SMS or Resend and waits for the request for the code. */
    static Void requestCode(View popup, int button) throws Exception {
        // Returns Void so that a call can be passed to smsCode as a Callable.
        click(popup, button);
        answer("Please enter the verification code sent to your phone.");
        return null;
    }

    static Activity loginForm(String email, String password) {
        // A fresh login activity each time; the fields are filled and nothing is pressed.
        Activity login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        type(root(login), R.id.loginUsername, email);
        type(root(login), R.id.loginPassword, password);
        return login;
    }

    /**
     * Goes from login's Register button to the form, fills every field, then checks both what the
     * form shows and what the server stored.
     */
    @Test
    public void registerFillsTheFormCreatesTheAccountAndOpensLoginFilledIn() throws Exception {
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        click(root(login), R.id.btnRegister);
        Activity register = Robolectric.buildActivity(LoginRegisterActivity_.class,
                nextStarted(login, LoginRegisterActivity_.class)).setup().get();
        View form = root(register);

        String email = "user" + System.nanoTime() + "@example.com";
        type(form, R.id.loginRegisterUsername, email);
        type(form, R.id.loginRegisterPassword, "secret1");
        type(form, R.id.loginRegisterPassword2, "secret1");
        type(form, R.id.loginRegisterFirstName, "Marie");
        type(form, R.id.loginRegisterLastName, "Curie");
        pick(form, R.id.loginRegisterTitle, 2);
        pick(form, R.id.loginRegisterPosition, 3);
        pick(form, R.id.loginRegisterIncome, 1);
        assertEquals("the picker opens on January", 0, birthdayPicker(form, R.id.loginRegisterBirthday));
        pickDate(form, R.id.loginRegisterBirthday, 1985, 2, 14);
        pick(form, R.id.loginRegisterCountry, 6);
        // A cleared number takes the next country's code alone.
        type(form, R.id.loginRegisterMobile, "");
        // Index 3 is Japan, as the country check below shows, so the cleared number becomes "+81".
        pick(form, R.id.loginRegisterCountry, 3);
        assertEquals("+81", text(form, R.id.loginRegisterMobile));
        type(form, R.id.loginRegisterMobile, "+81312345678");

        assertEquals("Ms", text(form, R.id.loginRegisterTitle));
        assertEquals("Executive", text(form, R.id.loginRegisterPosition));
        assertEquals("25,000 - 50,000 USD a year", text(form, R.id.loginRegisterIncome));
        assertEquals("14/3/1985", text(form, R.id.loginRegisterBirthday));
        assertEquals("Japan", text(form, R.id.loginRegisterCountry));

        // After the success message the app starts a login activity; replaying that intent shows
        // the new e-mail and password already filled in.
        click(form, R.id.btnRegister);
        answer("Your account has been created. You can now log in.");
        LoginActivity_ filledIn = Robolectric.buildActivity(LoginActivity_.class,
                nextStarted(register, LoginActivity_.class)).setup().get();
        assertEquals(email, text(root(filledIn), R.id.loginUsername));
        assertEquals("secret1", text(root(filledIn), R.id.loginPassword));

        // A direct login reads back what was stored: the birthday shown as 14/3/1985 is stored as
        // 14-3-1985.
        UserModel user = api().userLogin(email, "secret1").getUser();
        assertEquals("14-3-1985", user.getBirthday());
        assertEquals("Marie", user.getFirstname());
        assertEquals("+81312345678", user.getMobile());
        assertEquals("25,000 - 50,000 USD a year", user.getIncome());
    }

    @Test
    public void registerRefusesEmptyInvalidOrDifferentFieldsAndATakenEmail() throws Exception {
        // In the first round several fields are wrong at once, and the loading view stays hidden
        // because validation stops the request.
        View form = root(Robolectric.buildActivity(LoginRegisterActivity_.class).setup().get());
        type(form, R.id.loginRegisterUsername, "not an e-mail");
        type(form, R.id.loginRegisterPassword, "secret1");
        type(form, R.id.loginRegisterPassword2, "secret2");
        click(form, R.id.btnRegister);
        assertNotNull(((EditText) form.findViewById(R.id.loginRegisterUsername)).getError());
        assertEquals("The passwords do not match.",
                ((EditText) form.findViewById(R.id.loginRegisterPassword2)).getError().toString());
        assertNotNull(((EditText) form.findViewById(R.id.loginRegisterFirstName)).getError());
        assertEquals(View.GONE, form.findViewById(R.id.loading).getVisibility());

        // The first password field still holds "secret1" from the first round, so only the repeat
        // is retyped; the server then refuses the taken address.
        String email = registered();
        type(form, R.id.loginRegisterUsername, email);
        type(form, R.id.loginRegisterPassword2, "secret1");
        type(form, R.id.loginRegisterFirstName, "Marie");
        type(form, R.id.loginRegisterLastName, "Curie");
        pick(form, R.id.loginRegisterTitle, 2);
        pick(form, R.id.loginRegisterPosition, 3);
        pickDate(form, R.id.loginRegisterBirthday, 1985, 2, 14);
        pick(form, R.id.loginRegisterCountry, 3);
        type(form, R.id.loginRegisterMobile, "+81312345678");
        click(form, R.id.btnRegister);
        answer("Registration failed.\r\nThe e-mail address " + email + " is already registered.");
    }

    /**
     * Follows the whole phone verification: choose a country, send, wait out the resend delay,
     * resend, try a wrong code, then the right one.
     */
    @Test
    public void loginAsksForThePhoneCodeSendsResendsVerifiesAndOpensHome() throws Exception {
        String email = registered();
        Activity activity = loginForm(email, "secret1");
        View popup = root(verificationPopup(activity));
        // Picking Japan before typing fills in its "+81" prefix.
        pick(popup, R.id.loginVerifyCountry, 3);
        assertEquals("+81", text(popup, R.id.loginVerifyMobile));
        type(popup, R.id.loginVerifyMobile, "+81312345678");
        assertNotNull(smsCode(() -> requestCode(popup, R.id.loginVerificationSendSMS)));
        // Once a code is requested, the confirm frame hides and the code input shows.
        assertEquals(View.GONE, popup.findViewById(R.id.loginVerificationFrameConfirm).getVisibility());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.loginVerificationFrameInput).getVisibility());

        View resend = popup.findViewById(R.id.loginVerificationResend);
        // Resend is disabled right after sending; moving the clock 61 seconds enables it and its
        // label becomes "Resend".
        assertFalse(resend.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(resend.isEnabled());
        assertEquals("Resend", text(popup, R.id.loginVerificationResend));
        String code = smsCode(() -> requestCode(popup, R.id.loginVerificationResend));
        assertNotNull(code);

        // Appending "0" to the real code makes a code the server rejects.
        type(popup, R.id.loginVerifyCode, code + "0");
        click(popup, R.id.loginVerificationSendCode);
        answer("The verification code is wrong.");

        type(popup, R.id.loginVerifyCode, code);
        click(popup, R.id.loginVerificationSendCode);
        answer("You are now logged in.");
        // On success home is started, the login activity finishes, the flag is set and the user
        // row is stored.
        nextStarted(activity, HomeActivity_.class);
        assertTrue(activity.isFinishing());
        SharedPreferences_ preferences = new SharedPreferences_(RuntimeEnvironment.getApplication());
        assertTrue(preferences.loggedIn().get());
        assertEquals(email, new DatabaseHelper(RuntimeEnvironment.getApplication())
                .getRuntimeExceptionDao(UserModel.class).queryForAll().get(0).getEmail());
    }

    @Test
    public void phoneVerificationRefusesEmptyFieldsAndAFourthCodeADayAndClosesWithoutLogin() throws Exception {
        Activity activity = loginForm(registered(), "secret1");
        Dialog dialog = verificationPopup(activity);
        View popup = root(dialog);
        // Send SMS with an empty country and number sets errors on both and keeps the confirm
        // frame showing.
        click(popup, R.id.loginVerificationSendSMS);
        assertNotNull(((EditText) popup.findViewById(R.id.loginVerifyCountry)).getError());
        assertNotNull(((EditText) popup.findViewById(R.id.loginVerifyMobile)).getError());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.loginVerificationFrameConfirm).getVisibility());

        pick(popup, R.id.loginVerifyCountry, 6);
        type(popup, R.id.loginVerifyMobile, "");
        // Index 0 gives China's "+86" on the cleared number.
        pick(popup, R.id.loginVerifyCountry, 0);
        assertEquals("a cleared number takes the code alone", "+86", text(popup, R.id.loginVerifyMobile));
        type(popup, R.id.loginVerifyMobile, "+8613012345678");
        requestCode(popup, R.id.loginVerificationSendSMS);
        // Send code with an empty code field sets an error on it without a request.
        click(popup, R.id.loginVerificationSendCode);
        assertNotNull(((EditText) popup.findViewById(R.id.loginVerifyCode)).getError());
        // The first send plus these two resends make three codes; each 61 second advance clears
        // the resend delay, and the fourth request below is refused.
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            requestCode(popup, R.id.loginVerificationResend);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        click(popup, R.id.loginVerificationResend);
        answer("You have already requested 3 verification codes today. Please try again tomorrow.");

        // Closing dismisses the popup without finishing the login activity or setting the
        // logged-in flag.
        click(popup, R.id.btnClose);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertFalse(new SharedPreferences_(RuntimeEnvironment.getApplication()).loggedIn().get());
    }

    @Test
    public void loginRefusesEmptyOrInvalidFieldsAndAWrongPassword() throws Exception {
        // Both fields empty give two errors; then a malformed address gives one, and loading stays
        // hidden since no request is sent.
        View login = root(loginForm("", ""));
        click(login, R.id.btnLogin);
        assertNotNull(((EditText) login.findViewById(R.id.loginUsername)).getError());
        assertNotNull(((EditText) login.findViewById(R.id.loginPassword)).getError());
        type(login, R.id.loginUsername, "not an e-mail");
        type(login, R.id.loginPassword, "secret1");
        click(login, R.id.btnLogin);
        assertNotNull(((EditText) login.findViewById(R.id.loginUsername)).getError());
        assertEquals(View.GONE, login.findViewById(R.id.loading).getVisibility());

        type(login, R.id.loginUsername, registered());
        type(login, R.id.loginPassword, "wrong1");
        click(login, R.id.btnLogin);
        // A known address with the wrong password gets the server's refusal, and the logged-in
        // flag stays false.
        answer("Login failed.\r\nWrong e-mail address or password.");
        assertFalse(new SharedPreferences_(RuntimeEnvironment.getApplication()).loggedIn().get());
    }

    @Test
    public void forgotPasswordNeedsOnlyTheEmailAndTellsWhetherItIsKnown() throws Exception {
        // The password field is left empty, since forgot password only reads the e-mail.
        View login = root(loginForm(registered(), ""));
        click(login, R.id.btnForgotPassword);
        answer("An e-mail with instructions to reset your password has been sent.");

        type(login, R.id.loginUsername, "nobody" + System.nanoTime() + "@example.com");
        click(login, R.id.btnForgotPassword);
        answer("Your password could not be reset. Please check your e-mail address.");

        // After serverDown, a fresh form gets the same message as an unknown address.
        serverDown();
        View offline = root(loginForm("someone@example.com", ""));
        click(offline, R.id.btnForgotPassword);
        answer("Your password could not be reset. Please check your e-mail address.");
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void accountPanelShowsTheUserEditsAndSavesTheProfileAndLogsOut() throws Exception {
        // The user is logged in before the app starts, so the account panel shows its details.
        String email = loggedIn().getEmail();
        HomeActivity_ home = startApp();
        View screen = root(home);
        click(screen, R.id.btnMenu);
        click(screen, R.id.layout_account);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.user_account_info).getVisibility());
        assertEquals("Jean Dupont", text(screen, R.id.loginDisplayFullName));
        assertEquals("+81312345678", text(screen, R.id.loginDisplayMobile));
        assertEquals(email, text(screen, R.id.loginDisplayEmail));

        click(screen, R.id.loginDisplayEdit);
        assertEquals("Jean", text(screen, R.id.loginDisplayFirstNameEdit));
        type(screen, R.id.loginDisplayFirstNameEdit, "Pierre");
        // Index 6 is United Kingdom; its prefix replaces the old one and keeps the rest of the
        // number, so +81312345678 becomes +44312345678.
        pick(screen, R.id.loginDisplayCountryEdit, 6);
        assertEquals("+44312345678", text(screen, R.id.loginDisplayMobileEdit));
        assertEquals("the picker opens on January", 0, birthdayPicker(screen, R.id.loginDisplayBirthdayEdit));
        // Month 0 is January, shown as 5/1/1990 after saving.
        pickDate(screen, R.id.loginDisplayBirthdayEdit, 1990, 0, 5);
        click(screen, R.id.loginDisplayEditConfirm);
        answer("Your changes have been saved.");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.loginDisplayButtons1).getVisibility());
        assertEquals("Pierre Dupont", text(screen, R.id.loginDisplayFullName));
        assertEquals("United Kingdom", text(screen, R.id.loginDisplayCountry));
        assertEquals("+44312345678", text(screen, R.id.loginDisplayMobile));
        assertEquals("5/1/1990", text(screen, R.id.loginDisplayBirthday));
        // A direct login confirms the server saved the edited profile.
        UserModel saved = api().userLogin(email, "secret1").getUser();
        assertEquals("Pierre", saved.getFirstname());
        assertEquals("+44312345678", saved.getMobile());

        // Logout starts a new home, finishes this one, clears the flag and empties the user table.
        click(screen, R.id.loginDisplayLogout);
        nextStarted(home, HomeActivity_.class);
        assertTrue(home.isFinishing());
        assertFalse(new SharedPreferences_(RuntimeEnvironment.getApplication()).loggedIn().get());
        assertTrue(new DatabaseHelper(RuntimeEnvironment.getApplication()).getRuntimeExceptionDao(UserModel.class)
                .queryForAll().isEmpty());
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void logoutWithNoServerStillClosesThePanel() throws Exception {
        loggedIn();
        SplashAndHomeTest.storeAdvert("");
        new SharedPreferences_(RuntimeEnvironment.getApplication()).edit().country().put("china")
                .lastTimeOnPauseCalled().put(Long.MAX_VALUE / 2).apply();
        serverDown();
        // Home is built directly rather than through startApp, since the server is down before
        // start.
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        View screen = root(home);
        click(screen, R.id.btnMenu);
        click(screen, R.id.layout_account);
        click(screen, R.id.loginDisplayLogout);
        nextStarted(home, HomeActivity_.class);
        // Even without a server, logout ends with the loading view hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.loading).getVisibility());
    }
}
