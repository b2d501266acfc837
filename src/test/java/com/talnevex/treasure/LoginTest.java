/*
 * Walks the account screens against the BackendServer each test starts by typing into fields,
 * clicking buttons, and reading toasts, saved preferences and the screens each click starts.
 * Verification codes are read back with server.lastCode, so the flows use the code the backend
 * actually issued. Third-party log-ins take their profile from UMShareAPI.setPlatformProfile, and
 * resetProfile clears it after every test so one test's profile does not reach the next. open here
 * uses the intent as given: null builds the screen from Robolectric's default intent, and an
 * intent taken from started carries the extras the previous screen put in it.
 */
package com.talnevex.treasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.talnevex.treasure.activity.ForgetPwActivity;
import com.talnevex.treasure.activity.LoginActivity;
import com.talnevex.treasure.activity.MainActivity;
import com.talnevex.treasure.activity.PhoneBindingActivity;
import com.talnevex.treasure.activity.RegisterActivity;
import com.talnevex.treasure.util.LoginHelper;
import com.talnevex.treasure.util.PrefsUtils;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Log in, register, reset a password, bind a phone after a third-party log-in, and the stale-token dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

    @After
    public void resetProfile() {
        UMShareAPI.setPlatformProfile(null);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * setText fires the field's text watchers, which is how the forms' enable checks run here
     * without any key events.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String pref(Activity a, String key) {
        // The null default makes an absent key read as null, which the assertNull checks rely on.
        return PrefsUtils.getString(a, key, null);
    }

    private static String toast() {
        // Only the latest toast is kept, or null if none was shown, so the awaits match a specific
        // text rather than waiting for any toast.
        return ShadowToast.getTextOfLatestToast();
    }

    private static LoginActivity login(String phone, String password) {
        // Each call opens a new log-in screen, so a failed attempt's screen can still be checked
        // while the next attempt uses a fresh one.
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.activity_login_phoneNum, phone);
        type(login, R.id.activity_login_password, password);
        click(login, R.id.activity_login_login);
        return login;
    }

    @Test
    public void registerFromTheMyTabLogsInAndClosesTheLoginScreens() throws Exception {
        final MainActivity main = open(MainActivity.class, null);
        click(main, R.id.activity_main_tab_my);
        click(main, R.id.fragment_my_is_login_layout);
        // The my tab's login area starts LoginActivity; building it from that intent lets the test
        // later check that it finishes.
        LoginActivity login = open(LoginActivity.class, started(main));
        click(login, R.id.activity_login_register);
        final RegisterActivity reg = open(RegisterActivity.class, started(login));

        click(reg, R.id.activity_register_getCode);
        // An empty phone and then a five-digit one are turned down with a toast each before any
        // code is asked for.
        assertEquals(reg.getString(R.string.phone_can_not_be_empty), toast());
        type(reg, R.id.activity_register_phoneNum, "12345");
        click(reg, R.id.activity_register_getCode);
        assertEquals(reg.getString(R.string.please_input_correct_phone), toast());
        type(reg, R.id.activity_register_phoneNum, "13900000009");
        click(reg, R.id.activity_register_getCode);
        // A valid number switches the button to a countdown text starting with get_code_again, and
        // the button stops being clickable.
        await(() -> text(reg, R.id.activity_register_getCode).startsWith(reg.getString(R.string.get_code_again)));
        assertFalse(reg.findViewById(R.id.activity_register_getCode).isClickable());
        // Advancing the looper clock 61 seconds at once runs the countdown to its end, restoring
        // the get_code text and clickability.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals(reg.getString(R.string.get_code), text(reg, R.id.activity_register_getCode));
        assertTrue(reg.findViewById(R.id.activity_register_getCode).isClickable());

        type(reg, R.id.activity_register_code, server.lastCode("13900000009"));
        type(reg, R.id.activity_register_nickname, "Newbie");
        // With the password still empty, the register button stays disabled; it enables once every
        // field passes.
        assertFalse(reg.findViewById(R.id.activity_register_loginNow).isEnabled());
        type(reg, R.id.activity_register_password, "secret7");
        assertTrue(reg.findViewById(R.id.activity_register_loginNow).isEnabled());
        click(reg, R.id.activity_register_loginNow);

        await(() -> "Newbie".equals(text(main, R.id.fragment_my_userName)));
        assertEquals("3", pref(main, "user_id"));
        // Registering logs user 3 in and finishes both the register and the log-in screen, leaving
        // the main screen open.
        assertTrue(login.isFinishing() && reg.isFinishing());
        assertFalse(main.isFinishing());
        // The chat id is stored after the log-in itself, so it gets a separate wait.
        await(() -> pref(main, "rong_user_id") != null);
    }

    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        final LoginActivity wrong = login("13800000001", "654321");
        // A wrong password shows the server's message; nothing is saved and the screen stays open.
        await(() -> "Wrong phone number or password".equals(toast()));
        assertNull(pref(wrong, "user_id"));
        assertNull(pref(wrong, "token"));
        assertFalse(wrong.isFinishing());

        final LoginActivity right = login("13800000001", "123456");
        await(() -> "1".equals(pref(right, "user_id")));
        assertTrue(pref(right, "token").length() > 0);
        assertTrue(right.isFinishing());
        // The chat token is saved after user_id and token, so it is awaited on its own.
        await(() -> "chat-token-1".equals(pref(right, "rong_token")));
    }

    @Test
    public void resetAForgottenPassword() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.activity_login_forgetPw);
        final ForgetPwActivity forget = open(ForgetPwActivity.class, started(login));
        type(forget, R.id.activity_forget_pw_phoneNum, "13800000001");
        click(forget, R.id.activity_forget_pw_getCode);
        // The code request is asynchronous, so the test waits until the backend has issued a code
        // before reading it.
        await(() -> server.lastCode("13800000001") != null);
        type(forget, R.id.activity_forget_pw_code, server.lastCode("13800000001"));
        type(forget, R.id.activity_forget_pw_newCode, "abcdef");
        type(forget, R.id.activity_forget_pw_repeatNewCode, "abcdef");
        click(forget, R.id.activity_forget_pw_complete);
        await(forget::isFinishing);

        final LoginActivity old = login("13800000001", "123456");
        // Once reset, the old password is refused and only the new one logs in.
        await(() -> "Wrong phone number or password".equals(toast()));
        assertNull(pref(old, "user_id"));
        final LoginActivity fresh = login("13800000001", "abcdef");
        await(() -> "1".equals(pref(fresh, "user_id")));
    }

    @Test
    public void thirdPartyLogInAndPhoneBinding() throws Exception {
        Map<String, String> profile = new HashMap<>();
        profile.put("unionid", "seed-unionid-2");
        UMShareAPI.setPlatformProfile(profile);
        // With the server out of reach the progress closes and the failure shows.
        cutOff();
        final LoginActivity failed = open(LoginActivity.class, null);
        click(failed, R.id.activity_login_weChat);
        await(() -> failed.getString(R.string.server_error).equals(toast()));
        // The latest dialog is the progress shown during the log-in, which must be closed once the
        // failure is shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        reconnect();
        final LoginActivity bound = open(LoginActivity.class, null);
        click(bound, R.id.activity_login_weChat);
        // The unionid seed-unionid-2 belongs to user 2, so the WeChat log-in saves user 2 and
        // closes the screen.
        await(() -> "2".equals(pref(bound, "user_id")));
        assertTrue(bound.isFinishing());
        LoginHelper.logout(bound, false);
        assertNull(pref(bound, "user_id"));

        // A unionid with no account leads to PhoneBindingActivity instead, with the profile's name
        // and icon URL as extras and no user saved.
        profile.put("unionid", "qq-new-7");
        profile.put("name", "Qq Friend");
        profile.put("iconurl", System.getProperty("server.url") + "/files/avatar2.png");
        final LoginActivity login = open(LoginActivity.class, started(bound));
        click(login, R.id.activity_login_qq);
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent intent = started(login);
        assertEquals(PhoneBindingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("qq-new-7", intent.getStringExtra("unionid"));
        assertEquals("Qq Friend", intent.getStringExtra("nickname"));
        assertEquals(System.getProperty("server.url") + "/files/avatar2.png", intent.getStringExtra("headImg"));
        assertEquals("2", intent.getStringExtra("login_type"));
        assertNull(pref(login, "user_id"));

        final PhoneBindingActivity bind = open(PhoneBindingActivity.class, intent);
        assertEquals("Qq Friend", text(bind, R.id.activity_phone_binding_nickname));
        type(bind, R.id.activity_phone_binding_phoneNum, "13700000005");
        click(bind, R.id.activity_phone_binding_getCode);
        // The code button turning unclickable shows the code request went through and its
        // countdown began.
        await(() -> !bind.findViewById(R.id.activity_phone_binding_getCode).isClickable());
        type(bind, R.id.activity_phone_binding_code, server.lastCode("13700000005"));
        click(bind, R.id.activity_phone_binding_completeBinding);
        await(() -> pref(bind, "user_id") != null);
        // Completing the binding saves a user and finishes both the binding and the log-in screen.
        assertTrue(bind.isFinishing() && login.isFinishing());
    }

    @Test
    public void refusedCodesAndAWrongCodeShowTheServerMessageAndSaveNothing() throws Exception {
        final RegisterActivity reg = open(RegisterActivity.class, null);
        type(reg, R.id.activity_register_phoneNum, "13800000001");
        click(reg, R.id.activity_register_getCode);
        // A registered number gets the server's refusal, and the button keeps its get_code text,
        // so no countdown started.
        await(() -> "This phone number is already registered".equals(toast()));
        assertEquals(reg.getString(R.string.get_code), text(reg, R.id.activity_register_getCode));
        type(reg, R.id.activity_register_phoneNum, "13900000008");
        type(reg, R.id.activity_register_code, "000000");
        type(reg, R.id.activity_register_nickname, "Nick");
        type(reg, R.id.activity_register_password, "secret");
        click(reg, R.id.activity_register_loginNow);
        // The code 000000 is refused with the server's message; no user is saved and the screen
        // stays open.
        await(() -> "Wrong verification code".equals(toast()));
        assertNull(pref(reg, "user_id"));
        assertFalse(reg.isFinishing());

        final ForgetPwActivity forget = open(ForgetPwActivity.class, null);
        type(forget, R.id.activity_forget_pw_phoneNum, "13900000008");
        click(forget, R.id.activity_forget_pw_getCode);
        // The reset form refuses an unregistered number, and the code button stays clickable.
        await(() -> "This phone number is not registered".equals(toast()));
        assertTrue(forget.findViewById(R.id.activity_forget_pw_getCode).isClickable());
    }

    @Test
    public void formsEnableTheirButtonOnlyWhenEveryFieldPasses() {
        RegisterActivity reg = open(RegisterActivity.class, null);
        // Each row holds phone, code, nickname, password and whether the button should enable. The
        // phone must have 11 digits and start with 1; 'Nickname10' passes while 'Nickname_11'
        // fails; passwords of 6 and 20 characters pass, while 5 or 21 characters fail, as does one
        // padded with spaces.
        String[][] cases = {
                {"13900000009", "1234", "Nick", "secret", "true"},
                {"", "1234", "Nick", "secret", "false"},
                {"23900000009", "1234", "Nick", "secret", "false"},
                {"1390000000", "1234", "Nick", "secret", "false"},
                {"13900000009", "", "Nick", "secret", "false"},
                {"13900000009", "1234", "", "secret", "false"},
                {"13900000009", "1234", "Nickname10", "secret", "true"},
                {"13900000009", "1234", "Nickname_11", "secret", "false"},
                {"13900000009", "1234", "Nick", "short", "false"},
                {"13900000009", "1234", "Nick", "a2345678901234567890", "true"},
                {"13900000009", "1234", "Nick", "a23456789012345678901", "false"},
                {"13900000009", "1234", "Nick", "  abcde  ", "false"},
        };
        // One screen is reused and all four fields are overwritten each time, so only the current
        // values decide; the joined case is the failure message.
        for (String[] c : cases) {
            type(reg, R.id.activity_register_phoneNum, c[0]);
            type(reg, R.id.activity_register_code, c[1]);
            type(reg, R.id.activity_register_nickname, c[2]);
            type(reg, R.id.activity_register_password, c[3]);
            assertEquals(String.join("|", c), Boolean.valueOf(c[4]), reg.findViewById(R.id.activity_register_loginNow).isEnabled());
        }

        ForgetPwActivity forget = open(ForgetPwActivity.class, null);
        // The new password and its repeat must match, and five characters are too few.
        String[][] resets = {
                {"13800000001", "1234", "abcdef", "abcdef", "true"},
                {"13800000001", "1234", "abcdef", "abcdeg", "false"},
                {"13800000001", "", "abcdef", "abcdef", "false"},
                {"1380000000x", "1234", "abcdef", "abcdef", "false"},
                {"13800000001", "1234", "abcde", "abcde", "false"},
        };
        for (String[] c : resets) {
            type(forget, R.id.activity_forget_pw_phoneNum, c[0]);
            type(forget, R.id.activity_forget_pw_code, c[1]);
            type(forget, R.id.activity_forget_pw_newCode, c[2]);
            type(forget, R.id.activity_forget_pw_repeatNewCode, c[3]);
            assertEquals(String.join("|", c), Boolean.valueOf(c[4]), forget.findViewById(R.id.activity_forget_pw_complete).isEnabled());
        }
    }

    @Test
    public void aStaleTokenShowsTheDialogWhoseButtonsLogOutOrOpenTheLogIn() throws Exception {
        Dialog last = null;
        // Runs twice on a fresh main screen: the negative button only logs out, the positive one
        // also opens the log-in screen.
        for (int which : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            loginSeedUser(RuntimeEnvironment.getApplication());
            // The seeded session gets the token replaced with stale, so the server rejects it and
            // the stale-token dialog appears.
            PrefsUtils.putString(RuntimeEnvironment.getApplication(), "token", "stale");
            final MainActivity main = open(MainActivity.class, null);
            click(main, R.id.activity_main_tab_my);
            // Waiting for a latest dialog other than the first round's keeps that old dialog from
            // satisfying the second round's wait.
            final Dialog previous = last;
            await(() -> ShadowDialog.getLatestDialog() != previous);
            last = ShadowDialog.getLatestDialog();
            AlertDialog dialog = (AlertDialog) last;
            assertTrue(dialog.isShowing());
            assertEquals(main.getString(R.string.token_is_out_of_date),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.getButton(which).performClick();
            assertFalse(dialog.isShowing());
            assertNull(pref(main, "user_id"));
            assertNull(pref(main, "token"));
            assertEquals(main.getString(R.string.unLogin), text(main, R.id.fragment_my_userName));
            Intent next = started(main);
            if (which == DialogInterface.BUTTON_POSITIVE) {
                assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            } else {
                // The negative button starts no screen, so started returns null.
                assertNull(next);
            }
        }

        Activity a = open(LoginActivity.class, null);
        // handleErrorCode turns an account-closed code into the account_closed toast and an
        // unknown code into server_error.
        LoginHelper.handleErrorCode(a, LoginHelper.CODE_ACCOUNT_CLOSED);
        assertEquals(a.getString(R.string.account_closed), toast());
        LoginHelper.handleErrorCode(a, LoginHelper.CODE_UNKNOWN_ERROR);
        assertEquals(a.getString(R.string.server_error), toast());
    }
}
