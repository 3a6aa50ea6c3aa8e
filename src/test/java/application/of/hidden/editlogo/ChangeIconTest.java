/*
 * Checks the icon-style screen, where each style is a launcher entry whose enabled state is read
 * back from the PackageManager. A user who is not VIP is sent to login when saving a style, and
 * the state of the entries is left as it was. For a VIP, saving enables the chosen entry and
 * disables StartActivity, and applying the default reverses this. When the VIP has ended, building
 * the home screen puts the default entry back.
 */
package application.of.hidden.editlogo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.PackageManager;

import androidx.recyclerview.widget.RecyclerView;

import application.of.hidden.editlogo.activity.StartActivity;
import application.of.hidden.editlogo.activity.box.start.CalculateStart1Activity;
import application.of.hidden.editlogo.activity.box.start.CalculateStart2Activity;
import application.of.hidden.editlogo.activity.hideset.ChangeIconActivity;
import application.of.hidden.editlogo.activity.hideset.HideSettingActivity;
import application.of.hidden.editlogo.loginAndVip.ui.LoginIndexActivity;
import com.hidqwi.msow.lf.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import unnamed.AppConfig;
import unnamed.AppState;

public class ChangeIconTest extends AppTest {

    /**
     * This returns the PackageManager COMPONENT_ENABLED_STATE_* value for the entry within the
     * app's own package.
     */
    static int state(Class<?> entry) {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getComponentEnabledSetting(new ComponentName(RuntimeEnvironment.getApplication(), entry));
    }

    static ChangeIconActivity pick(int position) {
        ChangeIconActivity a = Robolectric.buildActivity(ChangeIconActivity.class).setup().get();
        // The style item is selected with a plain click, and then save is tapped through the click
        // guard.
        HomeTest.item(a.findViewById(R.id.recyclerView), position).performClick();
        tap(a.findViewById(R.id.saveIcon));
        return a;
    }

    @Test
    public void choosingAnIconIsForVip() {
        HideSettingActivity s = Robolectric.buildActivity(HideSettingActivity.class).setup().get();
        tap(s.findViewById(R.id.changeIconLayout));
        ChangeIconActivity a = PasswordScreensTest.opened(ChangeIconActivity.class);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        assertEquals("计算器|计算器|计算器|计算器", HomeTest.shown(rv));
        // Saving with nothing selected opens a dialog asking the user to choose a style.
        tap(a.findViewById(R.id.saveIcon));
        assertTrue(dialogText().contains("请选择应用样式"));
        HomeTest.item(rv, 0).performClick();
        tap(a.findViewById(R.id.saveIcon));
        assertEquals(LoginIndexActivity.class.getName(), nextStarted());
        // The test asserts only "not ENABLED", since an entry that was never touched can report
        // the default state rather than DISABLED.
        assertNotEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(CalculateStart1Activity.class));
        // Applying the default icon while it is already in use only shows a toast.
        tap(a.findViewById(R.id.applyIcon));
        assertEquals("当前为默认图标", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vipSwitchesIconThenBackToDefault() {
        registerVip("icon01");
        // Position 1 corresponds to CalculateStart2Activity and position 0 to
        // CalculateStart1Activity, as the later asserts show.
        pick(1);
        assertTrue(dialogText().contains("设置成功"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(CalculateStart2Activity.class));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(StartActivity.class));
        // A new screen instance is built, so it reads the icon state that is now stored rather
        // than the first screen's selection.
        ChangeIconActivity b = Robolectric.buildActivity(ChangeIconActivity.class).setup().get();
        tap(b.findViewById(R.id.applyIcon));
        assertTrue(dialogText().contains("设置成功"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(StartActivity.class));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(CalculateStart2Activity.class));
        // A second apply finds the default already in use.
        tap(b.findViewById(R.id.applyIcon));
        assertEquals("当前为默认图标", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void iconGoesBackWhenVipHasEnded() {
        registerVip("icon02");
        pick(0);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(CalculateStart1Activity.class));
        // StubServer is given "1" and a past date, after which refreshUser reports the account as
        // not VIP.
        StubServer.setVip(AppConfig.APP_ID, "icon02", "1", "2000-01-01");
        AppState.getInstance().refreshUser();
        await(() -> !AppState.getInstance().isVip());
        // Only building the home screen is done here, so that is the step that disables the chosen
        // entry and re-enables StartActivity.
        HomeTest.home();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(CalculateStart1Activity.class));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(StartActivity.class));
    }
}
