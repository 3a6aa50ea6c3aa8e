/*
 * Robolectric tests of where a gated action sends the user: to login when logged out, to the VIP
 * centre or pay page depending on the VIP config, or straight to the reward for a VIP.
 * AdActivity.currentAdClassName records the screen that asked. A reward event is taken only by a
 * live screen of that class, which then clears the name. Before and after hooks reset EventBus
 * registrations and shared state between tests.
 */
package application.of.hidden.editlogo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import application.of.hidden.editlogo.activity.MainActivity;
import application.of.hidden.editlogo.activity.hideset.HideSettingActivity;
import application.of.hidden.editlogo.ad.AdActivity;
import application.of.hidden.editlogo.entity.event.EventBusBean;
import application.of.hidden.editlogo.loginAndVip.model.VipConfigModel;
import application.of.hidden.editlogo.loginAndVip.ui.LoginIndexActivity;
import application.of.hidden.editlogo.loginAndVip.ui.VipCenterActivity;
import application.of.hidden.editlogo.loginAndVip.ui.VipPayActivity;
import com.google.gson.Gson;
import com.hidqwi.msow.lf.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ActivityStack;
import unnamed.AdManager;
import unnamed.AppState;
import unnamed.ConfigRepository;

public class AdRoutingTest extends AppTest {

    /**
     * Name of the screen expected in currentAdClassName after a gated tap.
     */
    static final String ASKED = HideSettingActivity.class.getName();

    /** Screens left open by earlier tests stop hearing events, as in a fresh process. */
    @Before
    public void freshEvents() {
        // Activities from earlier tests stay in ActivityStack, and unregistering them keeps them
        // from taking the events posted here.
        for (Activity a : ActivityStack.getActivities()) {
            if (EventBus.getDefault().isRegistered(a)) {
                EventBus.getDefault().unregister(a);
            }
        }
    }

    @After
    public void leave() {
        // Static state survives between tests, so the login, the VIP config and the pending screen
        // name are reset after each one.
        AppState.getInstance().logout();
        ConfigRepository.setVipConfig(null);
        AdActivity.currentAdClassName = null;
    }

    @Test
    public void gatedRowLaunchesAdFlowAndEventsReachTheScreenThatAsked() {
        AppState.getInstance().logout();
        Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<HideSettingActivity> hc = Robolectric.buildActivity(HideSettingActivity.class).setup();
        // Drains the intents started during setup, so nextStarted below sees only the one started
        // by the tap.
        while (nextStarted() != null) { }
        // A logged-out user tapping the password row is sent to login, and the asking screen is
        // recorded.
        tap(hc.get().findViewById(R.id.passSetLayout));
        assertEquals(LoginIndexActivity.class.getName(), nextStarted());
        assertEquals(ASKED, AdActivity.currentAdClassName);
        hc.destroy();
        // With the asking screen destroyed, no screen takes the reward and the name stays.
        AdManager.getInstance().postRewardEvent();
        assertEquals("another screen does not take it", ASKED, AdActivity.currentAdClassName);
        Robolectric.buildActivity(HideSettingActivity.class).setup();
        // A new HideSettingActivity takes the reward and clears the name.
        AdManager.getInstance().postRewardEvent();
        assertNull(AdActivity.currentAdClassName);

        // nanoTime modulo 100,000,000 makes names unique across runs with at most eight digits.
        register("adr" + System.nanoTime() % 100_000_000);
        EventBus.getDefault().post(new EventBusBean(99999));
        // Runs the main-looper work that the event posted, so the dialog is shown before its text
        // is read.
        ShadowLooper.idleMainLooper();
        assertTrue(dialogText(), dialogText().contains("您的会员已到期，续费后可继续使用全部会员功能"));
        // The dialog's right button opens the VIP centre.
        tap(latestDialog().findViewById(R.id.tvTipsRight));
        assertEquals(VipCenterActivity.class.getName(), nextStarted());
    }

    @Test
    public void openVipOrLoginRouting() {
        AppState.getInstance().logout();
        HideSettingActivity h = Robolectric.buildActivity(HideSettingActivity.class).setup().get();
        while (nextStarted() != null) { }
        AdActivity.currentAdClassName = ASKED;
        // With a null argument there is no screen to route, so the reward comes at once: the name
        // is cleared and nothing starts.
        AdManager.getInstance().openVipOrLogin(null);
        assertNull("no screen: the reward at once", AdActivity.currentAdClassName);
        assertNull(nextStarted());

        String name = "route" + System.nanoTime() % 100_000_000;
        register(name);
        List<String> routes = new ArrayList<>();
        // The VIP configs tried in turn are none, open without items, items but closed, and open
        // with items. Only the last leads to the pay page; the rest go to the VIP centre.
        for (String c : new String[]{null, "{\"isOpen\":1}", "{\"isOpen\":0,\"obj\":[{\"id\":1}]}", "{\"isOpen\":1,\"obj\":[{\"id\":1}]}"}) {
            ConfigRepository.setVipConfig(c == null ? null : new Gson().fromJson(c, VipConfigModel.class));
            h.launchAd();
            routes.add(nextStarted());
        }
        String centre = VipCenterActivity.class.getName();
        assertEquals(Arrays.asList(centre, centre, centre, VipPayActivity.class.getName()), routes);

        AppState.getInstance().logout();
        registerVip("routevip" + System.nanoTime() % 100_000_000);
        // A VIP is neither routed to a VIP page nor sent to login, and the reward clears the name.
        h.launchAd();
        assertNull("a VIP gets the reward", nextStarted());
        assertNull(AdActivity.currentAdClassName);
    }
}
