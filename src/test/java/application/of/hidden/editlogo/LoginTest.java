/*
 * Exercises the login hub and the register, password-login and code-login screens. Each screen
 * checks input locally before asking the server. Success closes the screen and stores the user in
 * AppState. tip taps a button and waits until the screen finishes or shows a new dialog that is
 * not a progress message, then returns that dialog's text, or an empty string on success. Fresh
 * account names come from System.nanoTime so that repeated runs do not reuse accounts already
 * registered.
 */
package application.of.hidden.editlogo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import application.of.hidden.editlogo.loginAndVip.ui.LoginCodeActivity;
import application.of.hidden.editlogo.loginAndVip.ui.LoginIndexActivity;
import application.of.hidden.editlogo.loginAndVip.ui.LoginPasswordActivity;
import application.of.hidden.editlogo.loginAndVip.ui.RegisterActivity;

import com.hidqwi.msow.lf.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppState;

public class LoginTest extends AppTest {

    /**
     * Tip shown when an action needs the privacy policy and user agreement accepted first.
     */
    static final String AGREE = "请阅读并同意隐私政策和用户协议";

    static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the button and returns the tip the screen shows (after a server answer when it asks one). */
    static String tip(Activity a, int button) {
        // Remembered so the wait can tell a new dialog from one already showing.
        Object before = latestDialog();
        tap(a.findViewById(button));
        // The pattern matches empty text or text starting with 正在 or 请稍后 (progress and please-wait
        // messages), so the wait goes past those to the real answer.
        await(() -> a.isFinishing() || latestDialog() != before && !dialogText().matches("|正在.*|请稍后.*"));
        // A finished screen means success, reported as "" so callers can compare it directly.
        return a.isFinishing() ? "" : dialogText();
    }

    /** Fills in the register form and submits it; returns the tip or "" when the screen closed logged in. */
    static String register(String name, String pwd, String again, boolean agree) {
        RegisterActivity a = open(RegisterActivity.class);
        type(a, R.id.et_account, name);
        type(a, R.id.et_password, pwd);
        type(a, R.id.et_password1, again);
        // One tap ticks the agreement box; with agree false it stays unticked and the form fails
        // on it.
        if (agree) {
            tap(a.findViewById(R.id.login_policy));
        }
        return tip(a, R.id.register);
    }

    static String login(String name, String pwd) {
        LoginPasswordActivity a = open(LoginPasswordActivity.class);
        // Ticks the agreement first so only the account checks are exercised.
        tap(a.findViewById(R.id.login_policy));
        type(a, R.id.et_account, name);
        type(a, R.id.et_password, pwd);
        return tip(a, R.id.login);
    }

    static String newName() {
        // The remainder keeps names short while varying from run to run.
        return "user" + System.nanoTime() % 100000000;
    }

    @Test
    public void hubAsksForAgreementThenOpensEachWay() {
        LoginIndexActivity hub = open(LoginIndexActivity.class);
        // Third-party sign-in buttons are hidden on the hub.
        for (int id : new int[]{R.id.login_huawei, R.id.login_wechat}) {
            assertEquals(View.GONE, hub.findViewById(id).getVisibility());
        }
        // Without agreement a way button starts nothing and shows the agreement tip.
        tap(hub.findViewById(R.id.login_way_password));
        assertTrue(dialogText().contains(AGREE));
        assertNull(shadowOf(hub).getNextStartedActivity());
        tap(hub.findViewById(R.id.login_policy));
        int[] ways = {R.id.login_way_code, R.id.login_way_password, R.id.login_way_register};
        Class<?>[] screens = {LoginCodeActivity.class, LoginPasswordActivity.class, RegisterActivity.class};
        for (int i = 0; i < 3; i++) {
            tap(hub.findViewById(ways[i]));
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
        // A RESULT_OK returned from a sub-screen makes the hub finish too.
        shadowOf(hub).receiveResult(new Intent(hub, RegisterActivity.class), Activity.RESULT_OK, null);
        assertTrue(hub.isFinishing());
    }

    @Test
    public void signInServicesHiddenInThisBuild() {
        for (Class<? extends Activity> c : new Class[]{RegisterActivity.class, LoginPasswordActivity.class, LoginCodeActivity.class}) {
            Activity a = open(c);
            assertEquals(View.GONE, a.findViewById(R.id.login_huawei).getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.login_wechat).getVisibility());
        }
    }

    @Test
    public void registerChecksThenRegistersAndLogsIn() {
        String name = newName();
        // Local checks run in order: empty account, account under 6 characters, empty password,
        // password under 6, mismatch, agreement; each case supplies just enough to pass the
        // earlier ones.
        assertTrue(register("", "", "", true).contains("请输入账号"));
        assertTrue(register("abc", "", "", true).contains("账号的长度不能少于6个字符"));
        assertTrue(register(name, "", "", true).contains("请输入密码"));
        assertTrue(register(name, "12345", "12345", true).contains("密码的长度不能少于6个字符"));
        assertTrue(register(name, "123456", "123457", true).contains("密码不一致"));
        assertTrue(register(name, "123456", "123456", false).contains("请阅读并勾选用户协议"));
        assertFalse(AppState.getInstance().isLoggedIn());
        // A valid form registers and logs in; the stored user has login type "1", against "6"
        // after code login.
        assertEquals("", register(name, "123456", "123456", true));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(name, AppState.getInstance().getUser().getUsername());
        assertEquals("1", AppState.getInstance().getUser().getLoginType());
    }

    @Test
    public void takenNameFallsBackToLogin() {
        String name = newName();
        assertEquals("", register(name, "secret1", "secret1", true));
        AppState.getInstance().logout();
        // Registering a taken name logs in with the given password: a wrong one gets the password
        // error, the original one logs in.
        assertTrue(register(name, "secret2", "secret2", true).contains("密码错误"));
        assertFalse(AppState.getInstance().isLoggedIn());
        assertEquals("", register(name, "secret1", "secret1", true));
        assertEquals(name, AppState.getInstance().getUser().getUsername());
    }

    @Test
    public void passwordLoginChecksAndServerAnswers() {
        String name = newName();
        assertEquals("", register(name, "secret1", "secret1", true));
        AppState.getInstance().logout();
        LoginPasswordActivity a = open(LoginPasswordActivity.class);
        type(a, R.id.et_account, name);
        type(a, R.id.et_password, "secret1");
        // This screen was opened without ticking the agreement, so the agreement tip comes before
        // any account check.
        assertTrue(tip(a, R.id.login).contains(AGREE));
        assertTrue(login("", "").contains("请输入账号"));
        assertTrue(login("abc", "").contains("账号的长度不能少于6个字符"));
        assertTrue(login(name, "").contains("请输入密码"));
        assertTrue(login(name, "12345").contains("密码的长度不能少于6个字符"));
        // A fresh, unregistered name gets the account-not-found answer.
        assertTrue(login(newName(), "secret1").contains("账号不存在"));
        assertTrue(login(name, "secret2").contains("密码错误"));
        assertFalse(AppState.getInstance().isLoggedIn());
        assertEquals("", login(name, "secret1"));
        assertEquals(name, AppState.getInstance().getUser().getUsername());
    }

    @Test
    @Config(instrumentedPackages = "application.of.hidden.editlogo.loginAndVip.ui")
    public void codeLoginChecksCountdownAndLogin() {
        // Builds an 11-digit number starting 139; for a non-negative nanoTime the sum is eight
        // digits.
        String mobile = "139" + (10000000 + System.nanoTime() % 90000000);
        LoginCodeActivity a = open(LoginCodeActivity.class);
        TextView get = a.findViewById(R.id.login_code_get);
        assertTrue(tip(a, R.id.login_code_get).contains(AGREE));
        tap(a.findViewById(R.id.login_policy));
        assertTrue(tip(a, R.id.login_code_get).contains("请输入手机号码"));
        // Both a too-short number and an 11-digit one not starting with 1 count as wrong.
        type(a, R.id.login_mobile, "1390000");
        assertTrue(tip(a, R.id.login_code_get).contains("手机号码有误"));
        type(a, R.id.login_mobile, "23900000000");
        assertTrue(tip(a, R.id.login_code_get).contains("手机号码有误"));
        type(a, R.id.login_mobile, mobile);
        assertTrue(tip(a, R.id.login_code_get).contains("验证码已发送"));
        // After sending, the button shows a 60-second countdown and is disabled.
        assertEquals("60s后重新获取", get.getText().toString());
        assertFalse(get.isEnabled());
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        // After 20 simulated seconds the text reads 40s or 41s, allowing for when the tick lands.
        assertTrue(get.getText().toString().matches("4[01]s后重新获取"));
        // A screen opened during the countdown restores the number and keeps its button disabled,
        // so the countdown state outlives the screen.
        LoginCodeActivity again = open(LoginCodeActivity.class);
        assertEquals(mobile, ((EditText) again.findViewById(R.id.login_mobile)).getText().toString());
        assertFalse(again.findViewById(R.id.login_code_get).isEnabled());
        // 41 more seconds passes the 60 s mark, so the first screen's button resets and is enabled
        // again.
        ShadowLooper.idleMainLooper(41, TimeUnit.SECONDS);
        assertEquals("获取验证码", get.getText().toString());
        assertTrue(get.isEnabled());
        assertTrue(tip(a, R.id.login).contains("请输入短信验证码"));
        // sentCode holds the code the screen sent; any six digits other than it serve as the wrong
        // code.
        String code = a.sentCode;
        type(a, R.id.login_code, code.equals("000000") ? "111111" : "000000");
        assertTrue(tip(a, R.id.login).contains("验证码错误"));
        type(a, R.id.login_code, code);
        assertEquals("", tip(a, R.id.login));
        assertEquals(mobile, AppState.getInstance().getUser().getUsername());
        assertEquals("6", AppState.getInstance().getUser().getLoginType());
    }
}
