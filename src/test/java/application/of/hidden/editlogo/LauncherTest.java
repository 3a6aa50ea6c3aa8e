/*
 * Tests the launch screen, which fetches ad settings from the server named by the app.server
 * system property and retries up to three times. It stores the ids it receives and then opens the
 * next screen. The ad switches are static fields, so newProcess resets them around each test and
 * between simulated restarts, while stored ids persist across launches. launch drives the main
 * looper until the launcher finishes and checks what it started. adConfigAnswersAndRetries serves
 * scripted answers from a local HttpServer, one per request.
 */
package application.of.hidden.editlogo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import application.of.hidden.editlogo.activity.LauncherActivity;
import application.of.hidden.editlogo.activity.MainActivity;
import application.of.hidden.editlogo.activity.box.start.CalculateStart2Activity;

import com.hidqwi.msow.lf.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.AdPrefs;
import unnamed.AppConfig;
import unnamed.SpUtils;

public class LauncherTest extends AppTest {

    /** The ad switches live in statics: each start is a new process. */
    @Before
    @After
    public void newProcess() {
        AdPrefs.adDisabled = false;
        AdPrefs.splashEnabled = true;
        AdPrefs.adMode = 0;
        // Puts back the default id derived from the app key, undoing any id taken from a server
        // answer.
        AppConfig.umengId = AppConfig.umengAppKey;
    }

    /** Starts the launcher and runs it (its 500 ms SDK delay too) until it opens the next screen. */
    static LauncherActivity launch(Class<?> next) {
        LauncherActivity l = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        await(() -> {
            // The finish condition is checked after each 100 ms step, so the looper runs only as
            // far as the launcher needs.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            return l.isFinishing();
        });
        // Fails when the launcher opened a screen other than next.
        assertEquals(next.getName(), nextStarted());
        return l;
    }

    @Test
    public void launchImageAdConfigThenMainScreen() {
        // A stored "to_class" choice selects the logo: CalculateStart2Activity gives
        // ic_launch_cal2.
        SpUtils.put("to_class", CalculateStart2Activity.class.getName());
        LauncherActivity l = launch(MainActivity.class);
        assertEquals(R.mipmap.ic_launch_cal2, shadowOf(l.im_logo.getDrawable()).getCreatedFromResId());
        // These ids come from the server that app.server names for the test run.
        assertEquals("5001001", AdPrefs.getAdAppId());
        assertEquals("887001001", AdPrefs.getSplashCodeId());
        assertEquals("945001003", AdPrefs.getBannerCodeId());
        assertFalse(AdPrefs.adDisabled);
        assertTrue(AdPrefs.splashEnabled);
        assertTrue(AdPrefs.isEnabled());
        // The first request was answered, so only one try was made.
        assertEquals(1, l.retryCount);
    }

    @Test
    public void adConfigAnswersAndRetries() throws Exception {
        // Saved so the finally block can restore the server the other tests use.
        String stub = System.getProperty("app.server");
        Deque<String> answers = new ArrayDeque<>();
        AtomicInteger calls = new AtomicInteger();
        // Port 0 lets the system pick a free port; the server is not started until the second
        // phase.
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/api/queryAdIdByPackage", ex -> {
            calls.incrementAndGet();
            // An empty queue and an empty scripted answer both become a 500 with no body, which
            // the launcher counts as a failed try.
            byte[] b = answers.isEmpty() ? new byte[0] : answers.poll().getBytes(StandardCharsets.UTF_8);
            // A length of -1 sends no response body.
            ex.sendResponseHeaders(b.length == 0 ? 500 : 200, b.length == 0 ? -1 : b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        // The socket binds a free port and is closed at once, so app.server points where nothing
        // listens and every request fails.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            System.setProperty("app.server", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        try {
            // no server, nothing stored: three tries, then on without a splash id, so ads are off
            assertEquals(3, launch(MainActivity.class).retryCount);
            assertEquals("", AdPrefs.getSplashCodeId());
            assertTrue(AdPrefs.adDisabled);
            // Clears the statics the failed launch set, as a new process would.
            newProcess();
            s.start();
            System.setProperty("app.server", "http://127.0.0.1:" + s.getAddress().getPort() + "/");
            String ids = "\"code\":200,\"status\":1,\"adAppId\":\"71\",\"splashCodeId\":\"72\",\"bannerCodeId\":\"73\"";
            // two failures, then the third answer is used
            answers.addAll(Arrays.asList("", "", "{" + ids + ",\"adGeneralMode\":1}"));
            assertEquals(3, launch(MainActivity.class).retryCount);
            // Each try is one request, so all three answers were used and the queue is empty
            // again.
            assertEquals(3, calls.get());
            assertEquals("72", AdPrefs.getSplashCodeId());
            assertEquals("71", AdPrefs.getAdAppId());
            assertFalse(AdPrefs.adDisabled);
            assertTrue(AdPrefs.isEnabled());
            // not 200 with status 1: only closeAd counts, the stored ids stay
            answers.add("{\"code\":200,\"status\":0,\"splashCodeId\":\"99\",\"closeAd\":1}");
            launch(MainActivity.class);
            assertTrue(AdPrefs.adDisabled);
            // A code other than 200 also honours only closeAd; 0 here turns ads back on while the
            // splash id stays "72".
            answers.add("{\"code\":500,\"status\":1,\"splashCodeId\":\"99\",\"closeAd\":0}");
            launch(MainActivity.class);
            assertFalse(AdPrefs.adDisabled);
            assertEquals("72", AdPrefs.getSplashCodeId());
            // this build's channel (xiaomi) at version 2.0.0 turns ads off; no splash; a long umeng id is taken
            answers.add("{" + ids + ",\"xiaomi\":\"2.0.0\",\"huawei\":\"1.0.0\",\"isShowSplashAd\":1,\"umengId\":\"um123456\"}");
            launch(MainActivity.class);
            assertTrue(AdPrefs.adDisabled);
            assertFalse(AdPrefs.splashEnabled);
            assertEquals("um123456", AppConfig.umengId);
            // Here the channel version does not switch ads off, yet closeAd 1 does; the shorter
            // "um1" is not taken, so the earlier id remains.
            answers.add("{" + ids + ",\"xiaomi\":\"1.0.0\",\"huawei\":\"2.0.0\",\"closeAd\":1,\"umengId\":\"um1\"}");
            launch(MainActivity.class);
            assertTrue("closeAd wins", AdPrefs.adDisabled);
            assertEquals("um123456", AppConfig.umengId);
            // the server gone again: the ids stored before are used
            s.stop(0);
            newProcess();
            // The ids stored by earlier answers survive newProcess, which resets only the statics.
            assertEquals(3, launch(MainActivity.class).retryCount);
            assertEquals("72", AdPrefs.getSplashCodeId());
            assertFalse(AdPrefs.adDisabled);
        } finally {
            // Runs even when an assertion fails, so the property and the server do not carry into
            // other tests.
            System.setProperty("app.server", stub);
            s.stop(0);
        }
    }
}
