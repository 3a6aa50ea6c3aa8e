/*
 * Tests the VIP purchase flows from the VIP centre. The first test covers the pay page: its leave
 * confirmation, the order it starts, and the exit retention offer it opens afterwards. The second
 * test covers the web order page and what happens once the user says they have paid. The helpers
 * login, centre and pay come from VipTest, and AppTest supplies the UI helpers. Both tests share
 * the login held in AppState and the ad flags in AdPrefs, so the @After method resets them.
 */
package application.of.hidden.editlogo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import application.of.hidden.editlogo.loginAndVip.model.User;
import application.of.hidden.editlogo.loginAndVip.ui.BuyExitRetentionDialogActivity;
import application.of.hidden.editlogo.loginAndVip.ui.H5PayActivity;
import application.of.hidden.editlogo.loginAndVip.ui.VipCenterActivity;
import application.of.hidden.editlogo.loginAndVip.ui.VipPayActivity;
import com.hidqwi.msow.lf.R;

import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import unnamed.AdPrefs;
import unnamed.AppConfig;
import unnamed.AppState;

public class PayTest extends AppTest {

    /**
     * Runs after every test, pass or fail, so the next test starts logged out and with ads
     * enabled.
     */
    @After
    public void leave() {
        AppState.getInstance().logout();
        AdPrefs.adEnabled = true;
    }

    @Test
    public void payPageAsksOnLeavingThenOffersRetention() {
        VipTest.login();
        VipCenterActivity c = VipTest.centre(false);
        // startVipPay only asks the centre to start the page, and Robolectric does not launch it,
        // so the started intent is taken and built by hand.
        VipPayActivity.startVipPay(c);
        VipPayActivity p = Robolectric.buildActivity(VipPayActivity.class, shadowOf(c).getNextStartedActivity()).setup().get();
        String s = screenText(p);
        assertTrue(s, s.contains("会员享如下5大权益") && s.contains("年度会员|¥|68"));
        tap(p.findViewById(R.id.ivClose));
        // The first close only asks for confirmation; tvTipsRight keeps the page open, which the
        // next assertion checks.
        assertTrue(dialogText(), dialogText().contains("会员特权即将到手，确定要放弃开通吗？|残忍离开|继续开通"));
        tap(latestDialog().findViewById(R.id.tvTipsRight));
        assertFalse(p.isFinishing());
        tap(p.findViewById(R.id.viewAlipay));
        // Tapping viewAlipay selected Alipay, so the order URL carries type=alipay.
        // bsVipRetentionId=-1 is the value VipTest sees when no coupon is applied.
        String url = VipTest.pay(p).getStringExtra("OrderUrl");
        assertTrue(url, url.contains("priceType=0&vipPriceId=2&bsVipRetentionId=-1&type=alipay"));

        // On the second close no confirmation appears; the page instead starts the retention offer
        // as a separate activity.
        tap(p.findViewById(R.id.ivClose));
        Intent offer = shadowOf(p).getNextStartedActivity();
        assertEquals(BuyExitRetentionDialogActivity.class.getName(), offer.getComponent().getClassName());
        BuyExitRetentionDialogActivity r = Robolectric.buildActivity(BuyExitRetentionDialogActivity.class, offer).setup().get();
        assertTrue(screenText(r), screenText(r).contains("立即48元购买年度会员"));
        tap(r.findViewById(R.id.openVip));
        // The offer page starts with no payment method chosen, so buying first gives only a toast
        // asking for one.
        assertEquals("[请选择支付方式]", texts(ShadowToast.getLatestToast().getView()).toString());
        tap(r.findViewById(R.id.rbWechat));
        url = VipTest.pay(r).getStringExtra("OrderUrl");
        // The offer's order differs from the full-price order above in priceType (1 instead of 0)
        // and in the payment type.
        assertTrue(url, url.contains("priceType=1&vipPriceId=2&bsVipRetentionId=-1&type=wxpay"));
        tap(r.findViewById(R.id.ivClose));
        assertTrue(r.isFinishing());
    }

    @Test
    public void orderPageResultRefreshesUserWhoStaysUnpaid() throws Exception {
        // The account name is kept so that it can be made VIP on StubServer later in this test.
        String name = VipTest.login();
        VipCenterActivity c = VipTest.centre(false);
        Intent order = VipTest.pay(c);
        // The controller is kept, not just the activity, so the test can pause and resume the page
        // as a user leaving for the payment app would.
        ActivityController<H5PayActivity> hc = Robolectric.buildActivity(H5PayActivity.class, order).setup();
        H5PayActivity h = hc.get();
        WebView web = h.findViewById(R.id.webView);
        assertEquals(order.getStringExtra("OrderUrl"), shadowOf(web).getLastLoadedUrl());

        String wechat = "weixin://wap/pay?prepayid=1";
        // WebResourceRequest is an interface, so a dynamic proxy stands in for it. It answers
        // getUrl with the WeChat payment link and null to every other method, which is enough for
        // the page's client to hand the link to an outside activity.
        WebResourceRequest go = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (o, m, a) -> "getUrl".equals(m.getName()) ? Uri.parse(wechat) : null);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, go);
        assertEquals(wechat, shadowOf(h).getNextStartedActivity().getDataString());
        // Pausing and resuming mimics a return from the payment app, with a few milliseconds
        // passing in between. On resume the page asks whether payment was completed.
        hc.pause();
        Thread.sleep(5);
        hc.resume();
        assertTrue(dialogText(), dialogText().contains("未完成支付|已完成支付"));
        // Answering "paid" closes the order page with RESULT_OK, the result the centre receives
        // next.
        tap(latestDialog().findViewById(R.id.qtv_paid));
        assertTrue(h.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(h).getResultCode());

        // The wait compares object identity, so it ends once AppState holds a newly loaded User,
        // even if that user's data is unchanged.
        User before = AppState.getInstance().getUser();
        shadowOf(c).receiveResult(order, Activity.RESULT_OK, null);
        await(() -> AppState.getInstance().getUser() != before);
        // The server still has the account unpaid, so the refreshed user is not VIP and the centre
        // stays open.
        assertFalse(AppState.getInstance().isVip());
        assertFalse(c.isFinishing());

        // Once the server marks the account VIP, another order answered with RESULT_OK makes the
        // centre find VIP status, finish, and toast success.
        StubServer.setVip(AppConfig.APP_ID, name, "0", null);
        // The purchase agreement was already accepted on this screen by VipTest.pay, so this tap
        // starts the order page without asking again.
        tap(c.findViewById(R.id.openVip));
        shadowOf(c).receiveResult(shadowOf(c).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        await(c::isFinishing);
        assertTrue(AppState.getInstance().isVip());
        assertEquals("会员开通成功", ShadowToast.getTextOfLatestToast());
    }
}
