/*
 * Covers setting and changing the entry password from the hide settings screen. Setting asks for a
 * new password and a confirmation, and changing also asks for the current one. Both store the
 * result under "openpass" and check that it is non-empty, matches and contains only digits and
 * arithmetic signs. submit fills fields by how many values it gets and returns the latest toast.
 * opened builds an activity from the intent the application last started, so it follows the real
 * navigation.
 */
package application.of.hidden.editlogo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import application.of.hidden.editlogo.activity.MainActivity;
import application.of.hidden.editlogo.activity.box.CalculateActivity;
import application.of.hidden.editlogo.activity.hideset.HideSettingActivity;
import application.of.hidden.editlogo.activity.hideset.ReSetPassActivity;
import application.of.hidden.editlogo.activity.hideset.SetPassActivity;
import com.hidqwi.msow.lf.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.SpUtils;

public class PasswordScreensTest extends AppTest {

    /** Fills the screen's fields (old, new, confirm; or new, confirm) and taps submit; returns the toast. */
    static String submit(Activity a, String... values) {
        // Three values mean old, new and confirm as on ReSetPassActivity; two mean new and confirm
        // as on SetPassActivity.
        int[] ids = values.length == 3 ? new int[]{R.id.oldPass, R.id.newPass, R.id.confirmPass} : new int[]{R.id.newPass, R.id.confirmPass};
        for (int i = 0; i < ids.length; i++) {
            ((TextView) a.findViewById(ids[i])).setText(values[i]);
        }
        tap(a.findViewById(R.id.submitButton));
        // A screen that answers with a dialog leaves whatever toast was shown last here.
        return ShadowToast.getTextOfLatestToast();
    }

    static <T extends Activity> T opened(Class<T> type) {
        // Builds the activity from the intent the settings screen started, so any extras it passed
        // reach the new screen.
        return Robolectric.buildActivity(type, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    @Test
    public void setPasswordFromSettings() {
        register("setpass01");
        HideSettingActivity s = Robolectric.buildActivity(HideSettingActivity.class).setup().get();
        tap(s.findViewById(R.id.passSetLayout));
        SetPassActivity p = opened(SetPassActivity.class);
        assertEquals("设置成功，下次进入需输入密码", submit(p, "12+3", "12+3"));
        assertTrue(p.isFinishing());
        // Once a password is set, the settings screen swaps the set row for the change row.
        assertEquals(View.GONE, s.findViewById(R.id.passSetLayout).getVisibility());
        assertEquals(View.VISIBLE, s.findViewById(R.id.rePassLayout).getVisibility());
        // With a password stored, the main screen's start helper routes to CalculateActivity.
        MainActivity.startFrom(RuntimeEnvironment.getApplication());
        assertEquals(CalculateActivity.class.getName(), nextStarted());
    }

    @Test
    public void setPasswordChecks() {
        SetPassActivity p = Robolectric.buildActivity(SetPassActivity.class).setup().get();
        // Emptiness is checked before the character rule: a valid "12" with an empty confirmation
        // gets the empty tip.
        assertEquals("密码不能为空", submit(p, "12", ""));
        assertEquals("密码只能包含数字或加减乘除", submit(p, "12a", "12a"));
        assertEquals("密码只能包含数字或加减乘除", submit(p, "12", "1,2"));
        // Spaces, dots and signs pass the character rule, so this pair reaches the mismatch check.
        assertEquals("两次密码输入不一致", submit(p, "1 2.5*", "1 2.5/"));
        assertFalse(p.isFinishing());
        assertNull(SpUtils.get("openpass"));
    }

    @Test
    public void changePasswordFromSettings() {
        register("resetpass01");
        // Stores "123" through SetPassActivity so the change screen has a current password.
        submit(Robolectric.buildActivity(SetPassActivity.class).setup().get(), "123", "123");
        HideSettingActivity s = Robolectric.buildActivity(HideSettingActivity.class).setup().get();
        tap(s.findViewById(R.id.rePassLayout));
        ReSetPassActivity r = opened(ReSetPassActivity.class);
        submit(r, "123", "4-5", "4-5");
        // Success is reported in a dialog rather than a toast, and "4-5" replaces "123".
        assertTrue(dialogText().contains("密码设置完成"));
        assertTrue(r.isFinishing());
        assertEquals("4-5", SpUtils.get("openpass"));
    }

    @Test
    public void changePasswordChecks() {
        submit(Robolectric.buildActivity(SetPassActivity.class).setup().get(), "123", "123");
        ReSetPassActivity r = Robolectric.buildActivity(ReSetPassActivity.class).setup().get();
        // The current password is checked first: a wrong one fails even when the new values match.
        assertEquals("您输入的密码不正确", submit(r, "12", "4", "4"));
        // With the right current password, an empty new one gets the same tip as a wrong current
        // password.
        assertEquals("您输入的密码不正确", submit(r, "123", "", ""));
        assertEquals("密码只能包含数字或加减乘除", submit(r, "123", "4a", "4a"));
        assertEquals("两次输入密码不一致", submit(r, "123", "45", "46"));
        assertFalse(r.isFinishing());
        // None of the failed attempts replaced the stored "123".
        assertEquals("123", SpUtils.get("openpass"));
    }
}
