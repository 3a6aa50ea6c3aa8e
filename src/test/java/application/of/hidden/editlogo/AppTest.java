/*
 * Base class for the Robolectric tests. A class-level hook starts StubServer and stores the string
 * it returns in the "app.server" system property. A per-test hook reloads the logged-in user from
 * AppState. The static helpers drive the UI: tap and await, text collection, the queue of started
 * activities and the latest dialog. They also register accounts through RegisterActivity, and
 * registerVip then makes the account VIP through StubServer and AppState.refreshUser. Results that
 * come from background work reach the UI only through the main looper, so every check after an
 * action goes through await or a looper idle.
 */
package application.of.hidden.editlogo;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

/** Base of the tests: App starts as the manifest names it, the server stand-in answers on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // JUnit runs this once for each test class, before that class's first test and before any
        // per-test @Before.
        System.setProperty("app.server", StubServer.start());
    }

    /** Runs the main looper (and waits for background answers) until the condition holds. */
    public static void await(BooleanSupplier condition) {
        // The deadline is 10 seconds of wall-clock time. Each pass idles the main looper first, so
        // callbacks posted from background threads run before the condition is tested.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            // The condition is tested before the deadline, so a condition met on the last pass
            // still passes instead of timing out.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                // The 20 ms pause gives background threads time to post their answers. An
                // interrupt becomes a test failure rather than being swallowed.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Every text shown under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Only a visible TextView, which includes buttons, adds its text. The visibility of a
        // parent ViewGroup is never checked, so a visible TextView inside a gone layout is still
        // listed.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // The walk is depth-first, with a parent's own text before its children and the
            // children in index order.
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * This field is static, so it is shared by every test in the JVM. It starts at 0, so the first
     * tap never waits.
     */
    private static long lastTap;

    /** Clicks as a user does, past the app's 500 ms double-click guard (ClickTimestamps), then runs the main looper. */
    public static void tap(View view) {
        try {
            // The sleep keeps 520 ms between clicks, 20 ms past the 500 ms guard. For example, a
            // last tap 100 ms ago sleeps 420 ms, while one 600 ms ago gives a negative number that
            // max clamps to 0.
            Thread.sleep(Math.max(0, lastTap + 520 - System.currentTimeMillis()));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        // The time is taken after the click, so the next gap is measured from the end of this one.
        lastTap = System.currentTimeMillis();
        ShadowLooper.idleMainLooper();
    }

    /** Class name of the next activity the app started (null: none), taken off the list. */
    public static String nextStarted() {
        // getNextStartedActivity removes the intent from the queue. A second call returns the
        // following start, or null.
        android.content.Intent i = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    public static String screenText(Activity activity) {
        // Joining with "|" lets a test compare a whole screen as one string.
        return String.join("|", texts(activity.getWindow().getDecorView()));
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static String dialogText() {
        Dialog d = latestDialog();
        // With no dialog this returns an empty string, so contains() checks fail cleanly instead
        // of throwing.
        return d == null ? "" : String.join("|", texts(d.getWindow().getDecorView()));
    }

    /** Each test starts as a fresh process would: the logged-in user is read again from this App's store. */
    @org.junit.Before
    public void freshUser() {
        // Because this runs before every test, a user logged in by an earlier test does not leak
        // in unless it was stored.
        unnamed.AppState.getInstance().init();
    }

    /** Registers the account through RegisterActivity (password pass1234), which logs it in. */
    public static void register(String account) {
        // setup() runs create, start and resume, so the views can be found and filled.
        Activity r = org.robolectric.Robolectric.buildActivity(application.of.hidden.editlogo.loginAndVip.ui.RegisterActivity.class).setup().get();
        // The account field gets the account and both password fields get the same password, so
        // they match.
        for (int id : new int[]{com.hidqwi.msow.lf.R.id.et_account, com.hidqwi.msow.lf.R.id.et_password, com.hidqwi.msow.lf.R.id.et_password1}) {
            ((TextView) r.findViewById(id)).setText(id == com.hidqwi.msow.lf.R.id.et_account ? account : "pass1234");
        }
        // The policy checkbox is tapped before register. tap spaces the two clicks past the click
        // guard.
        tap(r.findViewById(com.hidqwi.msow.lf.R.id.login_policy));
        tap(r.findViewById(com.hidqwi.msow.lf.R.id.register));
        // The wait checks the user name as well as the login, so a user left from an earlier
        // registration does not end the wait early.
        await(() -> unnamed.AppState.getInstance().isLoggedIn() && account.equals(unnamed.AppState.getInstance().getUser().getUsername()));
    }

    /** Registers the account, makes it lifelong VIP on the server stand-in and refreshes the user through the app. */
    public static void registerVip(String account) {
        // The account is registered and logged in first, then StubServer is told to make it VIP
        // with the arguments "0" and null.
        register(account);
        StubServer.setVip(unnamed.AppConfig.APP_ID, account, "0", null);
        // refreshUser fetches the new state. The await then waits until the answer has been
        // applied and isVip holds.
        unnamed.AppState.getInstance().refreshUser();
        await(() -> unnamed.AppState.getInstance().isVip());
    }
}
