/*
 * Walks the Mine tab of the main screen, logged out and then logged in. It taps the name header
 * and the first eight list rows and records which screen each tap starts. open reports the started
 * activity's simple class name, with the int "type" extra appended for the policy pages, or null
 * when nothing started. The h1000dp qualifier gives a tall screen so that rows up to position 7
 * are laid out for findViewHolderForAdapterPosition.
 */
package application.of.hidden.editlogo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import application.of.hidden.editlogo.activity.MainActivity;
import com.hidqwi.msow.lf.R;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppState;

@Config(qualifiers = "h1000dp")
public class MineTest extends AppTest {

    MainActivity main;

    /** Taps the view and names the screen it opened (with the page type of a policy page). */
    String open(int id, int row) {
        RecyclerView list = main.findViewById(R.id.mine_list);
        // A negative row taps the view with the given id; otherwise the id is ignored and the list
        // row at that position is tapped.
        tap(row < 0 ? main.findViewById(id) : list.findViewHolderForAdapterPosition(row).itemView);
        Intent i = shadowOf(main).getNextStartedActivity();
        if (i == null) {
            return null;
        }
        String name = i.getComponent().getClassName();
        // For example PrivacyActivity with type 1 gives "PrivacyActivity1"; without the extra only
        // the class name is returned.
        return name.substring(name.lastIndexOf('.') + 1) + (i.hasExtra("type") ? i.getIntExtra("type", -1) : "");
    }

    @Test
    public void mineTabOpensAccountVipAboutPoliciesInfoAndService() {
        AppState.getInstance().logout();
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        main = mc.get();
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(1);
        ShadowLooper.idleMainLooper();
        TextView name = main.findViewById(R.id.mine_name);
        assertEquals("登录/注册", name.getText().toString());
        assertEquals("LoginIndexActivity", open(R.id.mine_name, -1));
        List<String> rows = new ArrayList<>();
        // While logged out, rows 0, 5 and 6 lead to the login hub, and row 7 opens the launcher
        // setup.
        for (int i = 0; i < 8; i++) {
            rows.add(open(0, i));
        }
        assertEquals(Arrays.asList("LoginIndexActivity", "AboutUsActivity", "PrivacyActivity0", "PrivacyActivity1",
                "PrivacyActivity3", "LoginIndexActivity", "LoginIndexActivity", "Launcher1Activity"), rows);

        String account = "mine" + System.nanoTime() % 100_000_000;
        register(account);
        // Pausing and resuming lets the tab refresh the header with the new account name.
        mc.pause().resume();
        assertEquals(account, name.getText().toString());
        assertEquals("UserActivity", open(R.id.mine_name, -1));
        assertEquals("VipCenterActivity", open(0, 0));
        assertEquals("UserInfoCollectActivity", open(0, 5));
        int toasts = ShadowToast.shownToastCount();
        // Row 6 while logged in starts nothing and shows a toast instead.
        assertNull(open(0, 6));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // Logs out again so later tests start logged out.
        AppState.getInstance().logout();
    }
}
