/*
 * Drives the two-step launcher setup under Robolectric. The first screen takes a password twice
 * through its password input. Once both entries match and use only digits and arithmetic signs, it
 * stores the password under "openpass" and starts the second screen. The second screen shows that
 * password and offers four icon styles. Confirming a style records its start screen under
 * "to_class", enables that component, disables StartActivity and flags a restart.
 */
package application.of.hidden.editlogo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import application.of.hidden.editlogo.activity.StartActivity;
import application.of.hidden.editlogo.activity.box.launch.Launcher1Activity;
import application.of.hidden.editlogo.activity.box.launch.Launcher2Activity;
import application.of.hidden.editlogo.activity.box.start.CalculateStart3Activity;
import application.of.hidden.editlogo.view.PasswordInputView;

import com.hidqwi.msow.lf.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.SpUtils;

public class LauncherSetupTest extends AppTest {

    /** Types an entry and finishes it with the keyboard's done key; returns the tip shown. */
    static String enter(Launcher1Activity a, String password) {
        PasswordInputView input = a.findViewById(R.id.passwordInput);
        input.setText(password);
        // The entry is submitted through the done action on the input, as the keyboard would send
        // it.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The tip comes from the dialog the entry raised, such as the ask-again prompt after a
        // first valid entry or the mismatch tip after a differing second one.
        return dialogText();
    }

    static int state(Class<?> entry) {
        // Returns one of the PackageManager COMPONENT_ENABLED_STATE values for the component named
        // by the class, which is how the icon-style choice is checked.
        return RuntimeEnvironment.getApplication().getPackageManager().getComponentEnabledSetting(new ComponentName(RuntimeEnvironment.getApplication(), entry));
    }

    @Test
    public void passwordTwiceThenIconStyleAndRelaunch() {
        Launcher1Activity a = Robolectric.buildActivity(Launcher1Activity.class).setup().get();
        // Next stays disabled until a password has been confirmed.
        assertFalse(a.findViewById(R.id.nextButton).isEnabled());
        // A first valid entry only asks for a repeat and starts nothing; the second identical
        // entry saves it, finishes the screen and starts Launcher2Activity.
        assertEquals("请再次输入密码", enter(a, "12+3"));
        assertNull(nextStarted());
        enter(a, "12+3");
        assertEquals("12+3", SpUtils.get("openpass"));
        assertTrue(a.isFinishing());
        assertEquals(Launcher2Activity.class.getName(), nextStarted());

        Launcher2Activity b = Robolectric.buildActivity(Launcher2Activity.class).setup().get();
        // The second screen reads the saved password back into its tip, here "12+3".
        assertTrue(((TextView) b.findViewById(R.id.tipText)).getText().toString().contains("您的密码为12+3"));
        // Tapping switch before a style is chosen only prompts for one: nothing is stored and no
        // restart is flagged.
        tap(b.findViewById(R.id.switchIconButton));
        assertEquals("请选择应用样式", dialogText());
        assertNull(SpUtils.get("to_class"));
        assertFalse(App.getInstance().isRestart());
        RecyclerView styles = b.findViewById(R.id.recyclerView);
        // The list is measured and laid out by hand at 1080x1920 so that view holders exist for
        // findViewHolderForAdapterPosition.
        styles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        styles.layout(0, 0, 1080, 1920);
        assertEquals(4, styles.getAdapter().getItemCount());
        // Position 2 of the four styles maps to CalculateStart3Activity, as the assertions after
        // the confirm show.
        styles.findViewHolderForAdapterPosition(2).itemView.performClick();
        tap(b.findViewById(R.id.switchIconButton));
        assertEquals(CalculateStart3Activity.class.getName(), SpUtils.get("to_class"));
        // Confirming enables the chosen entry component and disables the default StartActivity
        // entry.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(CalculateStart3Activity.class));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(StartActivity.class));
        assertTrue(App.getInstance().isRestart());
        assertTrue(dialogText(), dialogText().contains("请重启应用才能生效"));
    }

    @Test
    public void passwordRulesAndMismatch() {
        Launcher1Activity a = Robolectric.buildActivity(Launcher1Activity.class).setup().get();
        PasswordInputView input = a.findViewById(R.id.passwordInput);
        // An empty entry gets the same rule tip as one with letters.
        assertEquals("密码只能包含数字或加减乘除", enter(a, ""));
        assertEquals("密码只能包含数字或加减乘除", enter(a, "12a"));
        // After a rejected entry the input is cleared.
        assertEquals("", input.getText().toString());
        assertEquals("密码只能包含数字或加减乘除", enter(a, "1,2"));
        // Spaces and dots pass alongside digits and signs, so "1 2.5*" is accepted, while a comma
        // or a letter is rejected.
        assertEquals("请再次输入密码", enter(a, "1 2.5*"));
        assertEquals("两次输入密码不一致", enter(a, "1 2.5/"));
        assertEquals("密码只能包含数字或加减乘除", enter(a, "1 2.5*x"));
        assertNull(SpUtils.get("openpass"));
        assertFalse(a.isFinishing());
        assertFalse(a.findViewById(R.id.nextButton).isEnabled());
        assertNull(nextStarted());
        // The first entry is still held after the mismatch and the invalid entry, so matching it
        // now completes setup.
        enter(a, "1 2.5*");
        assertEquals("1 2.5*", SpUtils.get("openpass"));
        assertEquals(Launcher2Activity.class.getName(), nextStarted());
    }
}
