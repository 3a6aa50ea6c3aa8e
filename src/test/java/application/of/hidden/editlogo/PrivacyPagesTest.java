/*
 * Tests which page PrivacyActivity loads for each "type" extra. Types 0 and 3 come from the
 * server; the other types come from assets. When the server cannot be reached, types 0 and 3 fall
 * back to asset pages. The tests also check the setQQ script some pages get after loading, the
 * UserInfoCollectActivity rows that open types 4 to 7, and the About page. Each call to open
 * replaces the static page, so title() and finish() always act on the page opened last.
 */
package application.of.hidden.editlogo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import application.of.hidden.editlogo.activity.AboutUsActivity;
import application.of.hidden.editlogo.activity.PrivacyActivity;
import application.of.hidden.editlogo.activity.UserInfoCollectActivity;

import com.hidqwi.msow.lf.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import server.StubServer;

public class PrivacyPagesTest extends AppTest {

    /**
     * This is the page opened last; every open overwrites it, and the other helpers read it.
     */
    static Activity page;

    static ShadowWebView open(Intent intent) {
        page = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webView));
        // The page may set its URL only after setup returns, so open waits until some URL has been
        // loaded.
        await(() -> web.getLastLoadedUrl() != null);
        return web;
    }

    /** The page finishes loading, as the WebView engine reports it. */
    static void finish(ShadowWebView web) {
        // Calls the client the page itself installed, so any script the page runs when loading
        // ends shows up in getLastEvaluatedJavascript.
        web.getWebViewClient().onPageFinished(page.findViewById(R.id.webView), web.getLastLoadedUrl());
    }

    static String title() {
        return ((QMUITopBarLayout) page.findViewById(R.id.topBar)).getTitleView().getText().toString();
    }

    static ShadowWebView open(int type) {
        return open(new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class).putExtra("type", type));
    }

    @Test
    public void policyPagesComeFromServerOrAssets() throws Exception {
        ShadowWebView web = open(0);
        // The server's privacy page is the stub server's base address followed by the policy path,
        // and it receives no script once loaded.
        assertEquals(StubServer.start() + "m/policy/privacy_policy.html", web.getLastLoadedUrl());
        assertEquals("隐私政策", title());
        finish(web);
        assertNull(web.getLastEvaluatedJavascript());
        assertEquals(StubServer.start() + "m/policy/sdk_list.html", open(3).getLastLoadedUrl());
        assertEquals("第三方信息共享清单", title());
        assertEquals("file:///android_asset/user_agreement.html", open(1).getLastLoadedUrl());
        web = open(2);
        assertEquals("file:///android_asset/vip.html", web.getLastLoadedUrl());
        finish(web);
        assertEquals("setQQ('或者添加QQ：123456789与我们取得联系。')", web.getLastEvaluatedJavascript());
    }

    @Test
    public void unreachableServerFallsBackToLocalPageWithData() throws Exception {
        // Port 1 on the local host has nothing listening, so server pages are unreachable. The
        // finally block points app.server back at the stub server so later tests are unaffected.
        System.setProperty("app.server", "http://127.0.0.1:1/");
        try {
            ShadowWebView web = open(0);
            // The fallback is the asset copy of the same page, and unlike the server copy it
            // receives a setQQ call once loaded.
            assertEquals("file:///android_asset/privacy_policy.html", web.getLastLoadedUrl());
            finish(web);
            assertTrue(web.getLastEvaluatedJavascript().startsWith("setQQ("));
            assertEquals("file:///android_asset/policy_sdk_list.html", open(3).getLastLoadedUrl());
        } finally {
            System.setProperty("app.server", StubServer.start());
        }
    }

    @Test
    public void infoCollectRowsOpenTypes4To7() {
        Activity list = Robolectric.buildActivity(UserInfoCollectActivity.class).setup().get();
        // The four arrays run in parallel: row i opens type 4 + i, with page pages[i] and title
        // titles[i].
        int[] rows = {R.id.tvUserInfo, R.id.tvUserIdCardInfo, R.id.tvUserServiceInfo, R.id.tvUserDevice};
        String[] pages = {"policy_user_info", "policy_user_id_card_info", "policy_user_service_info", "policy_user_device_info"};
        String[] titles = {"用户资料信息", "用户身份信息", "用户服务内容信息", "设备信息"};
        for (int i = 0; i < 4; i++) {
            tap(list.findViewById(rows[i]));
            Intent next = shadowOf(list).getNextStartedActivity();
            // The default -1 makes a missing extra fail the check rather than match.
            assertEquals(4 + i, next.getIntExtra("type", -1));
            // The intent the row started is opened directly, because Robolectric does not launch
            // it.
            assertEquals("file:///android_asset/" + pages[i] + ".html", open(next).getLastLoadedUrl());
            assertEquals(titles[i], title());
        }
    }

    @Test
    public void aboutUsShowsVersionAndService() {
        String text = screenText(Robolectric.buildActivity(AboutUsActivity.class).setup().get());
        assertTrue(text, text.contains("V2.0.0") && text.contains("客服QQ: 123456789"));
    }
}
