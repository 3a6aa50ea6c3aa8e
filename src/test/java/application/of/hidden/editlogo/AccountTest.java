/*
 * Robolectric tests of the account screens against StubServer. Each test registers a fresh user,
 * opens a screen, taps its controls, and checks texts, started activities, toasts and AppState.
 * Helpers from LoginTest register, log in, type into fields and read tips. The helpers here read a
 * TextView's text and find a view by its text.
 */
package application.of.hidden.editlogo;

import static application.of.hidden.editlogo.LoginTest.login;
import static application.of.hidden.editlogo.LoginTest.open;
import static application.of.hidden.editlogo.LoginTest.tip;
import static application.of.hidden.editlogo.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import application.of.hidden.editlogo.loginAndVip.ui.ChangePasswordActivity;
import application.of.hidden.editlogo.loginAndVip.ui.UserActivity;
import application.of.hidden.editlogo.loginAndVip.ui.VipCenterActivity;

import com.hidqwi.msow.lf.R;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import unnamed.AppConfig;
import unnamed.AppState;

public class AccountTest extends AppTest {

    /**
     * Registers a unique name, giving the password as both password and confirmation, and fails
     * the test unless registration reports no tip. The tests then open the user screens as that
     * user.
     */
    static String account(String pwd) {
        String name = LoginTest.newName();
        assertEquals("", LoginTest.register(name, pwd, pwd, true));
        return name;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search through the view tree for the first TextView whose text equals the given
     * text exactly; returns null when none matches. It is used to tap a dialog button by its
     * label.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void userCentreShowsUserOpensVipCentreAndLogsOut() {
        String name = account("secret1");
        UserActivity u = open(UserActivity.class);
        assertEquals(name, text(u, R.id.username));
        // A new account is not VIP (未开通会员) and is shown as an ordinary user (普通用户).
        assertEquals("未开通会员", text(u, R.id.vipState));
        assertEquals("普通用户", text(u, R.id.vipType));
        assertEquals(View.VISIBLE, u.findViewById(R.id.changePassword).getVisibility());
        tap(u.findViewById(R.id.continueVip));
        // getNextStartedActivity consumes the intent, so each tap's target is checked before the
        // next tap.
        assertEquals(VipCenterActivity.class.getName(), shadowOf(u).getNextStartedActivity().getComponent().getClassName());
        tap(u.findViewById(R.id.changePassword));
        assertEquals(ChangePasswordActivity.class.getName(), shadowOf(u).getNextStartedActivity().getComponent().getClassName());
        // Logging out finishes the screen, shows the success toast and clears the login in
        // AppState.
        tap(u.findViewById(R.id.loginOut));
        assertTrue(u.isFinishing());
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        assertFalse(AppState.getInstance().isLoggedIn());
    }

    @Test
    public void deleteAccountAsksThenRemovesIt() {
        String name = account("secret1");
        UserActivity u = open(UserActivity.class);
        tap(u.findViewById(R.id.delAccount));
        assertTrue(dialogText().contains("注销后不可恢复"));
        // The confirm button is found by its label 注销 in the dialog's window.
        tap(find(latestDialog().getWindow().getDecorView(), "注销"));
        // Deletion answers asynchronously, so the test waits for the screen to finish before
        // checking the toast.
        await(u::isFinishing);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertFalse(AppState.getInstance().isLoggedIn());
        // Logging in again must fail with the account-missing tip, which shows the server removed
        // the account.
        assertTrue(login(name, "secret1").contains("账号不存在"));
    }

    @Test
    public void vipStateFollowsTypeAndDeadline() {
        String name = account("secret1");
        assertFalse(AppState.getInstance().isVip());
        LocalDate today = LocalDate.now();
        // Each row holds a type code, a deadline (null for none), the expected label and the
        // expected days. Code 1 ending 30 days from today shows 月度会员 and 30, and code 0 with no
        // deadline shows 永久会员 and 长期. Code 3 ending today still counts as VIP, with 0 days left.
        String[][] cases = {{"1", today.plusDays(30).toString(), "月度会员", "30"}, {"0", null, "永久会员", "长期"},
                {"3", today.toString(), "年度会员", "0"}};
        for (String[] c : cases) {
            StubServer.setVip(AppConfig.APP_ID, name, c[0], c[1]);
            // Logging out and in again makes AppState load the VIP state just set on StubServer.
            AppState.getInstance().logout();
            assertEquals("", login(name, "secret1"));
            assertTrue(c[0], AppState.getInstance().isVip());
            UserActivity u = open(UserActivity.class);
            assertEquals("已开通会员", text(u, R.id.vipState));
            assertEquals(c[2], text(u, R.id.vipType));
            assertEquals(c[3], text(u, R.id.vipAvailableDays));
            // A VIP does not see the continue-VIP entry.
            assertEquals(View.GONE, u.findViewById(R.id.continueVip).getVisibility());
        }
        // A deadline of yesterday has passed, so the user is not VIP and the entry shows again.
        StubServer.setVip(AppConfig.APP_ID, name, "3", today.minusDays(1).toString());
        AppState.getInstance().logout();
        assertEquals("", login(name, "secret1"));
        assertFalse(AppState.getInstance().isVip());
        UserActivity u = open(UserActivity.class);
        assertEquals("未开通会员", text(u, R.id.vipState));
        assertEquals(View.VISIBLE, u.findViewById(R.id.continueVip).getVisibility());
    }

    @Test
    public void changePasswordChecksAndServerAnswers() {
        String name = account("secret1");
        ChangePasswordActivity c = open(ChangePasswordActivity.class);
        // Each row holds the current, new and repeated password and a text the tip must contain.
        // The rows cover an empty current password, an empty new one, a new one under 6 characters
        // (12345), a mismatch, a current password the server rejects, and finally a correct
        // change.
        String[][] cases = {{"", "", "", "请输入当前密码"}, {"secret1", "", "", "请输入新密码"},
                {"secret1", "12345", "12345", "新密码的长度不能少于6个字符"}, {"secret1", "secret2", "secret3", "密码不一致"},
                {"wrong11", "secret2", "secret2", "原密码错误"}, {"secret1", "secret2", "secret2", ""}};
        for (String[] k : cases) {
            type(c, R.id.login_password, k[0]);
            type(c, R.id.login_password1, k[1]);
            type(c, R.id.login_password2, k[2]);
            // The last row's expected text is contained in any tip, so its success is checked
            // after the loop instead.
            assertTrue(k[3], tip(c, R.id.change).contains(k[3]));
        }
        // Only the last row succeeds, so the screen stays open through the earlier rows and
        // finishes here.
        assertTrue(c.isFinishing());
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        AppState.getInstance().logout();
        // The old password is now rejected and the new one works, so the change reached the
        // server.
        assertTrue(login(name, "secret1").contains("密码错误"));
        assertEquals("", login(name, "secret2"));
    }
}
