/*
 * Checks HideSettingActivity. Without a login, the wanfa and set switches and the password row
 * send the user to LoginIndexActivity, while the kf switch works. With a login, all switches and
 * the APK radio button are stored, and a newly built settings screen shows them as they were left.
 * Those stored choices also change the home screen: both tiles are hidden, and only a long press
 * on the chosen add button opens the settings.
 */
package application.of.hidden.editlogo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CompoundButton;

import application.of.hidden.editlogo.activity.hideset.ChangeIconActivity;
import application.of.hidden.editlogo.activity.hideset.HideSettingActivity;
import application.of.hidden.editlogo.activity.hideset.SetPassActivity;
import application.of.hidden.editlogo.databinding.ActivityHideSettingBinding;
import application.of.hidden.editlogo.fragment.HomeFragment;
import application.of.hidden.editlogo.loginAndVip.ui.LoginIndexActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HideSettingTest extends AppTest {

    static ActivityHideSettingBinding fromHome() {
        // The settings screen is built from the very intent the home button started, so it gets
        // the same extras a user would.
        tap(HomeTest.home().getBinding().hideSettingButton);
        return Robolectric.buildActivity(HideSettingActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get().getViewBinding();
    }

    static ActivityHideSettingBinding reopen() {
        return Robolectric.buildActivity(HideSettingActivity.class).setup().get().getViewBinding();
    }

    @Test
    public void switchesAndPasswordRowAskForLogin() {
        ActivityHideSettingBinding b = fromHome();
        b.wanfaSwitch.performClick();
        assertEquals(LoginIndexActivity.class.getName(), nextStarted());
        b.setSwitch.performClick();
        assertEquals(LoginIndexActivity.class.getName(), nextStarted());
        tap(b.passSetLayout);
        assertEquals(LoginIndexActivity.class.getName(), nextStarted());
        // The kf switch needs no login; the reopened screen below shows it stayed on.
        b.kfSwitch.performClick();
        // The reopened screen reads the stored state. The gated switches are still off because
        // their clicks only sent the user to login.
        ActivityHideSettingBinding again = reopen();
        assertFalse(again.wanfaSwitch.isChecked());
        assertFalse(again.setSwitch.isChecked());
        assertTrue(again.kfSwitch.isChecked());
    }

    @Test
    public void switchesAndWayPersistAndRowsOpenTheirScreens() {
        // This gives the shadow sensor manager an accelerometer before the snake switch is turned
        // on.
        HomeTest.accelerometer(RuntimeEnvironment.getApplication());
        register("hideset01");
        ActivityHideSettingBinding b = fromHome();
        for (CompoundButton c : new CompoundButton[]{b.wanfaSwitch, b.snakeSwitch, b.kfSwitch, b.passSwitch, b.setSwitch}) {
            c.performClick();
        }
        // The latest toast is the one from the set switch, clicked last, warning that the settings
        // button is now hidden.
        assertEquals("注意，您已隐藏设置打开按钮，请通过其他方式进入", ShadowToast.getTextOfLatestToast());
        // The APK radio button selects the APK add button as the way into the settings; the long
        // presses below check this.
        b.apkRadio.performClick();
        tap(b.passSetLayout);
        assertEquals(SetPassActivity.class.getName(), nextStarted());
        tap(b.changeIconLayout);
        assertEquals(ChangeIconActivity.class.getName(), nextStarted());
        ActivityHideSettingBinding again = reopen();
        for (CompoundButton c : new CompoundButton[]{again.wanfaSwitch, again.snakeSwitch, again.kfSwitch, again.passSwitch, again.setSwitch, again.apkRadio}) {
            assertTrue(c.isChecked());
        }
        // the home screen: both tiles hidden, the settings only through a long press on the chosen title
        HomeFragment h = HomeTest.home();
        // With the wanfa and set switches on, both tiles are gone and no container apps exist, so
        // the grid shows nothing.
        assertEquals("", HomeTest.shown(h.getBinding().recyclerView));
        // A long press on the other add button is not handled; only the chosen one opens the
        // settings.
        assertFalse(h.getBinding().appButton.performLongClick());
        assertTrue(h.getBinding().apkButton.performLongClick());
        assertEquals(HideSettingActivity.class.getName(), nextStarted());
    }
}
