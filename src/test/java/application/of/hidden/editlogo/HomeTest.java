/*
 * Checks HomeFragment inside MainActivity, with FCore as the app container. The @Before hook gives
 * the system package manager a launchable "Notes" app and the sensor manager an accelerometer.
 * home() builds a new MainActivity each time and keeps it in main, and answer() completes main's
 * startActivityForResult requests as the opened screen would. Together they cover the grid of
 * tiles and container apps, and adding apps from the installed list or an APK, gated by login, one
 * free use and VIP. They also cover the notice, loading ad and launch, deletion, the trial offer
 * after the first day, the shake listener and the guide.
 */
package application.of.hidden.editlogo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import application.of.hidden.editlogo.activity.AdLoadingActivity;
import application.of.hidden.editlogo.activity.MainActivity;
import application.of.hidden.editlogo.activity.box.AppListActivity;
import application.of.hidden.editlogo.activity.box.SoftSensorEventListener;
import application.of.hidden.editlogo.activity.hideset.GuideActivity;
import application.of.hidden.editlogo.activity.hideset.HideSettingActivity;
import application.of.hidden.editlogo.fragment.HomeFragment;
import application.of.hidden.editlogo.loginAndVip.ui.LoginIndexActivity;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.fvbox.lib.FCore;
import com.hidqwi.msow.lf.R;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import unnamed.AdManager;
import unnamed.AdPrefs;
import unnamed.AdSdkHolder;
import unnamed.PasswordResetEvent;
import unnamed.ThirdPartyInit;

public class HomeTest extends AppTest {
    static final String NOTES = "com.example.notes";
    /**
     * main is static and replaced on each home() call. answer() and the ad test use the most
     * recent one.
     */
    static MainActivity main;
    Application app;

    @Before
    public void box() {
        app = RuntimeEnvironment.getApplication();
        // The container is initialized before any test installs into it or reads it.
        FCore.get().init(app);
        accelerometer(app);
        PackageInfo p = new PackageInfo();
        p.packageName = NOTES;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = NOTES;
        // nonLocalizedLabel gives the app its label "Notes" without a string resource.
        p.applicationInfo.nonLocalizedLabel = "Notes";
        shadowOf(app.getPackageManager()).installPackage(p);
        ComponentName c = new ComponentName(NOTES, NOTES + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
        // The MAIN/LAUNCHER filter makes Notes show as a launchable app and lets its launch
        // resolve to NOTES.Main.
        IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
        f.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, f);
    }

    static void accelerometer(Application app) {
        shadowOf((SensorManager) app.getSystemService(Application.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    /** The main screen, with the container set up as App does after its restart mark. */
    static HomeFragment home() {
        // The container is initialized again because other test classes call home() without this
        // class's @Before.
        FCore.get().init(RuntimeEnvironment.getApplication());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first HomeFragment among the activity's fragments is returned; if there is none, the
        // test fails.
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return (HomeFragment) f;
        }
        throw new AssertionError("no home tab");
    }

    static String shown(View v) {
        // Moving the main looper's clock forward 100 ms runs delayed posts, such as list updates,
        // before the texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return String.join("|", texts(v));
    }

    static View item(RecyclerView rv, int position) {
        shown(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The request the home screen started for a result, answered as the screen it opened would. */
    static void answer(Intent data) {
        // The request is taken off main's queue and answered with RESULT_OK, using the request's
        // own intent so its request code matches.
        ShadowActivity.IntentForResult req = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(req.intent, Activity.RESULT_OK, data);
    }

    static boolean vipRoute(String started) {
        // Any activity in loginAndVip.ui whose class name starts with "Vip" counts as the VIP
        // route.
        return started != null && started.startsWith("application.of.hidden.editlogo.loginAndVip.ui.Vip");
    }

    void grant() {
        shadowOf(app).grantPermissions("com.android.permission.GET_INSTALLED_APPS");
    }

    @Test
    public void gridShowsTilesThenBoxAppsAndRefreshesOnPasswordReset() {
        // Notes is installed in the container before the screen opens, so the grid lists it after
        // the two tiles.
        FCore.get().installPackageAsUser(NOTES, 0);
        register("homegrid01");
        HomeFragment h = home();
        RecyclerView rv = h.getBinding().recyclerView;
        // The container list loads in the background, so the test waits for it.
        await(() -> shown(rv).equals("玩法说明|设置|Notes"));
        tap(h.getBinding().hideSettingButton);
        ActivityController<HideSettingActivity> s = Robolectric.buildActivity(HideSettingActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        s.get().getViewBinding().wanfaSwitch.performClick();
        // Turning the wanfa switch on leaves the grid alone until the settings screen is
        // destroyed, and only then is the guide tile removed.
        assertEquals("玩法说明|设置|Notes", shown(rv));
        s.pause().stop().destroy();
        assertEquals("设置|Notes", shown(rv));
    }

    @Test
    public void addFromInstalledAppsIsGatedThenFreeOnce() {
        HomeFragment h = home();
        // Without a login, the add button routes to login.
        tap(h.getBinding().appButton);
        assertEquals(LoginIndexActivity.class.getName(), nextStarted());
        register("homeapp01");
        grant();
        tap(h.getBinding().appButton);
        // peek leaves the request queued, so answer() later takes and answers the same one.
        Intent req = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(AppListActivity.class.getName(), req.getComponent().getClassName());
        AppListActivity list = Robolectric.buildActivity(AppListActivity.class, req).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // The installed-app list shows Notes with a status telling it is not yet copied into the
        // container.
        await(() -> shown(rv).equals("Notes|未复制"));
        // Clicking the row finishes the list screen with a result, which answer() passes back to
        // main. The app then shows up in the grid and is installed in the container.
        item(rv, 0).performClick();
        assertTrue(list.isFinishing());
        answer(shadowOf(list).getResultIntent());
        await(() -> shown(h.getBinding().recyclerView).endsWith("|Notes"));
        assertTrue(FCore.get().isInstalled(NOTES, 0));
    }

    @Test
    public void addFromApkFileIsGatedThenFreeOnce() throws Exception {
        HomeFragment h = home();
        tap(h.getBinding().apkButton);
        assertEquals(LoginIndexActivity.class.getName(), nextStarted());
        register("homeapk01");
        grant();
        tap(h.getBinding().apkButton);
        Intent pick = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("application/vnd.android.package-archive", pick.getType());
        Uri uri = Uri.parse("content://downloads/sample.apk");
        // The picked URI is given the bytes of the test resource /sample.apk. The app read from it
        // is labelled "Sample" in the grid.
        shadowOf(app.getContentResolver()).registerInputStream(uri, getClass().getResourceAsStream("/sample.apk"));
        answer(new Intent().setData(uri));
        await(() -> shown(h.getBinding().recyclerView).endsWith("|Sample"));
    }

    @Test
    public void openAppShowsNoticeLoadingAdThenLaunches() {
        FCore.get().installPackageAsUser(NOTES, 0);
        register("homeopen01");
        // The ad SDK is started with a callback that ignores the outcome.
        AdSdkHolder.initSdk(new TTAdSdk.Callback() { // as the launcher starts it
            public void success() {}
            public void fail(int code, String msg) {}
        });
        HomeFragment h = home();
        RecyclerView rv = h.getBinding().recyclerView;
        await(() -> shown(rv).endsWith("Notes"));
        // Position 2 is the first app after the two tiles. Clicking it shows a notice, and its
        // right button opens AdLoadingActivity.
        item(rv, 2).performClick();
        assertTrue(dialogText().contains("即将打开该应用"));
        tap(latestDialog().findViewById(R.id.tvTipsRight));
        Intent loading = shadowOf(app).getNextStartedActivity();
        assertEquals(AdLoadingActivity.class.getName(), loading.getComponent().getClassName());
        AdLoadingActivity ad = Robolectric.buildActivity(AdLoadingActivity.class, loading).setup().get();
        assertTrue(screenText(ad).contains("[Notes]正在载入中"));
        Intent[] launched = new Intent[1];
        // The launch of Notes comes after the loading screen's work, so the test waits for it.
        await(() -> (launched[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(NOTES + ".Main", launched[0].getComponent().getClassName());
        // an ad that fails to load still lets the app open (ads on, the main screen's banner set the screen)
        boolean adsOff = AdPrefs.adDisabled;
        AdPrefs.adDisabled = false;
        AdManager ads = AdManager.getInstance().setActivity(main);
        // Every call on adNative reports an error to its second argument, which is treated as the
        // full-screen video listener, so no ad ever loads.
        ads.adNative = (TTAdNative) Proxy.newProxyInstance(TTAdNative.class.getClassLoader(), new Class<?>[]{TTAdNative.class},
                (proxy, method, args) -> { ((TTAdNative.FullScreenVideoAdListener) args[1]).onError(20001, "no ad fill"); return null; });
        // A second loading screen from the same intent still leads to the Notes launch despite the
        // ad error.
        Robolectric.buildActivity(AdLoadingActivity.class, loading).setup();
        await(() -> (launched[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(NOTES + ".Main", launched[0].getComponent().getClassName());
        // The static ad state is restored so later tests see ads as they were.
        ads.adNative = null;
        AdPrefs.adDisabled = adsOff;
    }

    @Test
    public void longPressDeletesAfterNotice() {
        FCore.get().installPackageAsUser(NOTES, 0);
        HomeFragment h = home();
        RecyclerView rv = h.getBinding().recyclerView;
        await(() -> shown(rv).endsWith("Notes"));
        // A long press on a tile shows no dialog; only app rows can be deleted.
        item(rv, 0).performLongClick();
        assertFalse(latestDialog() != null && latestDialog().isShowing());
        item(rv, 2).performLongClick();
        assertTrue(dialogText().contains("确定删除吗"));
        tap(latestDialog().findViewById(R.id.tvTipsRight));
        // Confirming removes the row and uninstalls Notes from the container.
        assertEquals("玩法说明|设置", shown(rv));
        assertFalse(FCore.get().isInstalled(NOTES, 0));
        // A PasswordResetEvent reloads the grid, and the deleted app stays gone.
        EventBus.getDefault().post(new PasswordResetEvent());
        assertEquals("玩法说明|设置", shown(rv));
    }

    @Test
    public void useCountAndTrialRules() throws Exception {
        register("hometrial01");
        grant();
        HomeFragment h = home();
        // The VIP banner is hidden at first.
        assertEquals(View.GONE, h.getBinding().vipBanner.getVisibility());
        tap(h.getBinding().appButton);
        assertEquals(AppListActivity.class.getName(), nextStarted());
        // The answer carries only the "source" extra, without the list screen being built, and
        // that is enough to add Notes.
        answer(new Intent().putExtra("source", NOTES));
        RecyclerView rv = h.getBinding().recyclerView;
        await(() -> shown(rv).endsWith("Notes"));
        // the one free use is spent: within the first day the VIP route, no picker
        tap(h.getBinding().appButton);
        // With the one free use spent, inside the first day, the VIP route opens instead of the
        // picker.
        assertTrue(vipRoute(nextStarted()));
        // deleting the app gives no use back
        item(rv, 2).performLongClick();
        tap(latestDialog().findViewById(R.id.tvTipsRight));
        tap(h.getBinding().apkButton);
        assertTrue(vipRoute(nextStarted()));
        // a day after the first start, with fewer than 3 apps: the free-experience offer
        app.getSharedPreferences("third_party", 0).edit()
                .putLong("firstStart", System.currentTimeMillis() - ThirdPartyInit.FIRST_PERIOD_MILLIS - 60_000).commit();
        tap(h.getBinding().appButton);
        assertTrue(dialogText().contains("免费体验"));
        // the reward video asked for before the ad SDK has started: the error is told
        Field started = AdSdkHolder.class.getDeclaredField("initialized");
        started.setAccessible(true);
        Object wasStarted = started.get(null);
        started.set(null, false);
        AdManager.getInstance().adNative = null;
        tap(latestDialog().findViewById(R.id.tvTipsRight));
        assertEquals("广告未初始化", ShadowToast.getTextOfLatestToast());
        started.set(null, wasStarted);
        tap(h.getBinding().appButton);
        // Declining the offer with the left button leads to the VIP route, and a rebuilt home
        // screen now shows the VIP banner.
        tap(latestDialog().findViewById(R.id.tvTipsLeft));
        assertTrue(vipRoute(nextStarted()));
        assertEquals(View.VISIBLE, home().getBinding().vipBanner.getVisibility());
    }

    @Test
    public void vipAddsPastTheFreeUse() {
        registerVip("homevip01");
        grant();
        FCore.get().installPackageAsUser(NOTES, 0);
        HomeFragment h = home();
        tap(h.getBinding().appButton);
        // For a VIP, the add button opens the app list directly.
        assertEquals(AppListActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // loadings and tips that overlap all close
        h.showLoading();
        h.showLoading();
        h.dismissLoading();
        h.showNormalTip(h.getBinding().contentTip, "a");
        h.showNormalTip(h.getBinding().contentTip, "b");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
    }

    @Test
    public void snakeSwitchListensForShakeAndPersists() {
        HomeFragment h = home();
        // Turning the snake switch on registers the singleton SoftSensorEventListener for the
        // accelerometer.
        h.getBinding().snakeSwitch.performClick();
        SoftSensorEventListener l = SoftSensorEventListener.Companion.getInstance();
        ShadowSensorManager sm = shadowOf(l.getSensorManager());
        assertTrue(sm.hasListener(l));
        // A single reading of about 1 g along y is not treated as a shake, so main stays open.
        sm.sendSensorEventToListeners(SensorEventBuilder.newBuilder(l.getAccelerometer(), new float[]{1f, 9.8f, 1f}).build());
        assertFalse(main.isFinishing());
        HomeFragment again = home();
        // The switch state is stored, so a new home screen shows it on, and turning it off removes
        // the listener.
        assertTrue(again.getBinding().snakeSwitch.isChecked());
        again.getBinding().snakeSwitch.performClick();
        assertFalse(sm.hasListener(l));
    }

    @Test
    public void guideOpensFromButtonAndTile() {
        HomeFragment h = home();
        tap(h.getBinding().guideButton);
        // The guide button starts GuideActivity; tile 0 opens it too, and the guide shows its
        // title in the top bar.
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        item(h.getBinding().recyclerView, 0).performClick();
        assertEquals(GuideActivity.class.getName(), nextStarted());
        GuideActivity g = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        assertEquals("使用教程", g.getViewBinding().topBar.getTopBar().getTitle().toString());
    }
}
