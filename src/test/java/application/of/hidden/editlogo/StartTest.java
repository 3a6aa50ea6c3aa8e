/*
 * Tests the privacy consent asked for at app entry. It covers StartActivity and the ten
 * CalculateStartNActivity entries, each of which shows a PrivacyDialog until consent is given.
 * Agreeing in StartActivity sets App's restart flag and asks for a restart. Agreeing in a
 * calculator entry goes straight to LauncherActivity, and declining anywhere finishes the entry.
 * The tests share the latest dialog, App.isRestart, the "privacy_agreed" preference and
 * ListViewModel's static app cache, which is why that preference and cache are reset between
 * entries.
 */
package application.of.hidden.editlogo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.ApplicationInfo;

import application.of.hidden.editlogo.activity.LauncherActivity;
import application.of.hidden.editlogo.activity.StartActivity;
import application.of.hidden.editlogo.entity.box.InstalledAppBean;
import application.of.hidden.editlogo.entity.box.ListViewModel;
import application.of.hidden.editlogo.view.PrivacyDialog;

import com.hidqwi.msow.lf.R;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppTest {


    /** Starts an entry: its first resume shows the consent or moves on, and a later resume asks no second time. */
    static Activity open(Class<? extends Activity> type) {
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type).setup();
        // Each entry either shows the consent dialog or, when consent is already given, has
        // finished.
        assertTrue(type.getSimpleName(), consentShown() || c.get().isFinishing());
        Dialog shown = latestDialog();
        // Only a still-open entry is paused and resumed; assertSame then checks that the resume
        // brought up no new dialog.
        if (!c.get().isFinishing()) c.pause().resume();
        assertSame(type.getSimpleName(), shown, latestDialog());
        return c.get();
    }

    static boolean consentShown() {
        // A dismissed PrivacyDialog still counts as the latest dialog, so isShowing is needed to
        // tell that it is on screen.
        return latestDialog() instanceof PrivacyDialog && latestDialog().isShowing();
    }

    static void answerConsent(boolean agree) {
        assertTrue(dialogText(), dialogText().contains("用户协议与隐私政策"));
        // tvTipsRight agrees and tvTipsLeft declines.
        latestDialog().findViewById(agree ? R.id.tvTipsRight : R.id.tvTipsLeft).performClick();
    }

    @Test
    public void firstStartShowsPrivacyConsent() {
        Activity start = open(StartActivity.class);
        assertTrue(consentShown());
        // Agreeing in StartActivity does not enter the app. It sets the restart flag and shows a
        // restart notice, and it starts no activity.
        assertFalse(App.getInstance().isRestart());
        answerConsent(true);
        assertTrue(App.getInstance().isRestart());
        assertTrue(dialogText(), dialogText().contains("请重启应用才能生效") && dialogText().contains("确定"));
        assertNull(nextStarted());
        // the relaunched process: consent given, so on to the launcher
        Activity again = open(StartActivity.class);
        assertFalse(consentShown());
        assertTrue(again.isFinishing());
        assertEquals(LauncherActivity.class.getName(), nextStarted());
        // The first StartActivity stays open; only the relaunched one finishes.
        assertFalse(start.isFinishing());
    }

    @Test
    public void declineClosesWithoutEntering() {
        Activity start = open(StartActivity.class);
        answerConsent(false);
        // Declining finishes without setting the restart flag. The refusal is not remembered, so
        // the next start asks again.
        assertTrue(start.isFinishing());
        assertFalse(App.getInstance().isRestart());
        assertNull(nextStarted());
        open(StartActivity.class);
        assertTrue("asked again", consentShown());
    }

    @Test
    public void calculatorEntriesAskConsentAndPreloadApps() throws Exception {
        // Installs a fake package through Robolectric's package manager so that the app-list
        // preload has a known app to find.
        PackageInfo p = new PackageInfo();
        p.packageName = "com.example.notes";
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = p.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
        // ListViewModel's private static cache is reached by reflection. It holds a kotlin.Pair
        // whose second value is the list of installed apps.
        Field apps = ListViewModel.class.getDeclaredField("cache");
        apps.setAccessible(true);
        for (int i = 1; i <= 10; i++) {
            Class<? extends Activity> entry = Class.forName("application.of.hidden.editlogo.activity.box.start.CalculateStart" + i + "Activity").asSubclass(Activity.class);
            // The cache is cleared before each entry so the wait below can only be satisfied by
            // that entry's own preload.
            apps.set(null, null);
            Activity a = open(entry);
            answerConsent(false);
            assertTrue(entry.getSimpleName(), a.isFinishing());
            assertNull(nextStarted());
            // The preload runs even after the user declines. The wait ends once the cached list
            // contains the fake package, and a reflection failure is rethrown as a test failure.
            await(() -> {
                try {
                    kotlin.Pair<?, ?> read = (kotlin.Pair<?, ?>) apps.get(null);
                    return read != null && ((List<?>) read.getSecond()).stream().anyMatch(b -> ((InstalledAppBean) b).getPackageName().equals("com.example.notes"));
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            });
            a = open(entry);
            // In a calculator entry, agreeing goes straight to LauncherActivity, and the restart
            // flag stays false.
            answerConsent(true);
            assertTrue(a.isFinishing());
            assertEquals(entry.getSimpleName(), LauncherActivity.class.getName(), nextStarted());
            assertFalse(App.getInstance().isRestart());
            // Clearing the stored agreement makes the next entry ask again, so each of the ten
            // entries is checked from first start.
            unnamed.SpUtils.put("privacy_agreed", false);
        }
        // One agreement, given in entry 4, is enough for entry 7 too, which skips the dialog and
        // opens the launcher.
        Activity a = open(application.of.hidden.editlogo.activity.box.start.CalculateStart4Activity.class);
        answerConsent(true);
        a = open(application.of.hidden.editlogo.activity.box.start.CalculateStart7Activity.class);
        assertFalse("agreed once: no consent", consentShown());
        assertEquals(LauncherActivity.class.getName(), nextStarted());
    }
}
