/*
 * Checks the main screen after a normal launch: two tabs over a pager holding HomeFragment and
 * MineFragment, tab selection moving the pager, and a banner request. It then stores a password
 * under "openpass" and shows that the launcher now opens CalculateActivity instead of the main
 * screen.
 */
package application.of.hidden.editlogo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentPagerAdapter;

import application.of.hidden.editlogo.activity.MainActivity;
import application.of.hidden.editlogo.activity.box.CalculateActivity;
import application.of.hidden.editlogo.ad.AdActivity;
import application.of.hidden.editlogo.fragment.HomeFragment;
import application.of.hidden.editlogo.loginAndVip.ui.MineFragment;

import com.fvbox.lib.FCore;
import com.hidqwi.msow.lf.R;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.SpUtils;

public class MainTest extends AppTest {

    @Test
    public void twoTabsOverPagerBannerThenPasswordGate() {
        // Runs the launcher first so the main screen is built after a real start sequence.
        LauncherTest.launch(MainActivity.class);
        FCore.get().init(RuntimeEnvironment.getApplication());
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        QMUITabSegment tabs = m.findViewById(R.id.tabs);
        QMUIViewPager pager = m.findViewById(R.id.pager);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(2, tabs.getTabCount());
        assertEquals(2, pages.getCount());
        assertTrue(pages.getItem(0) instanceof HomeFragment && pages.getItem(0).isAdded());
        assertTrue(pages.getItem(1) instanceof MineFragment && pages.getItem(1).isAdded());
        assertEquals(0, pager.getCurrentItem());
        tabs.selectTab(1);
        // Idles the looper so the work posted by the tab selection runs before the pager is
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        assertTrue("banner asked for", AdActivity.lastBannerShowTime > 0);
        SpUtils.put("openpass", "1+2");
        // With a password stored, the launcher routes to CalculateActivity.
        LauncherTest.launch(CalculateActivity.class);
    }
}
