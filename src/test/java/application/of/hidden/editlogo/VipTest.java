/*
 * Tests the VIP centre: its prices, activity countdowns, coupons and the start of a payment. The
 * helpers login, centre and pay are also used by PayTest. AdPrefs.adMode decides whether coupon
 * offers are open, and centre(true) gets it from the server by starting LauncherActivity first.
 * Coupons are CouponModel rows in LitePal, one per vipType. A couponStartTime of 0 marks a coupon
 * that is offered but not yet taken.
 */
package application.of.hidden.editlogo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import application.of.hidden.editlogo.activity.LauncherActivity;
import application.of.hidden.editlogo.activity.PrivacyActivity;
import application.of.hidden.editlogo.loginAndVip.model.CouponModel;
import application.of.hidden.editlogo.loginAndVip.ui.BasePayActivity;
import application.of.hidden.editlogo.loginAndVip.ui.H5PayActivity;
import application.of.hidden.editlogo.loginAndVip.ui.VipCenterActivity;
import application.of.hidden.editlogo.view.countdowntime.CountDownTimerView;
import com.google.gson.Gson;
import com.hidqwi.msow.lf.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;

import unnamed.AdPrefs;
import unnamed.AppState;

public class VipTest extends AppTest {

    /**
     * Runs after every test to log out and close the offers that centre(true) opened, so test
     * order does not matter.
     */
    @After
    public void leave() {
        AppState.getInstance().logout();
        AdPrefs.adMode = 0;
    }

    /** Registers a new account through the app and returns its name. */
    static String login() {
        AppState.getInstance().logout();
        // The name takes the last eight digits of nanoTime, so each call most likely makes a new
        // account; for example, 123456789012 ns gives "vip56789012".
        String name = "vip" + System.nanoTime() % 100_000_000;
        register(name);
        return name;
    }

    /** Opens the VIP centre once prices and activity are shown; with offers the launcher first loads the server's ad config, whose mode opens the coupon offers. */
    static VipCenterActivity centre(boolean offers) {
        // adMode is reset first so the wait below can only end on the value the launcher loads,
        // not on one left from earlier.
        AdPrefs.adMode = 0;
        if (offers) {
            Robolectric.buildActivity(LauncherActivity.class).setup();
            await(() -> AdPrefs.adMode == 1);
        }
        VipCenterActivity v = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        // Prices and the activity label arrive after setup returns, so the helper waits for the
        // label and all three price rows.
        await(() -> screenText(v).contains("限时特惠：") && ((RecyclerView) v.findViewById(R.id.rvVipConfig)).getAdapter().getItemCount() == 3);
        return v;
    }

    /** Pays the selected goods, agreeing to the purchase agreement when asked; returns the order page's start. */
    static Intent pay(BasePayActivity v) {
        // The first purchase on a screen asks for the purchase agreement. Its right button agrees,
        // and the order page is then started for a result.
        tap(v.findViewById(R.id.openVip));
        assertTrue(dialogText(), dialogText().contains("请阅读并同意《购买协议》后再开通会员"));
        tap(latestDialog().findViewById(R.id.tvTipsRight));
        Intent pay = shadowOf(v).getNextStartedActivityForResult().intent;
        assertEquals(H5PayActivity.class.getName(), pay.getComponent().getClassName());
        return pay;
    }

    static String desc(VipCenterActivity v) {
        return ((TextView) v.findViewById(R.id.tvCouponDesc)).getText().toString();
    }

    static List<CouponModel> stored() {
        return LitePal.findAll(CouponModel.class);
    }

    /**
     * Builds a coupon from JSON with only vipType and a start time set. saveOrUpdate with
     * "viptype=?" updates an existing row of that type or inserts a new one, so there is at most
     * one row per type.
     */
    static CouponModel coupon(String vipType, long start) {
        CouponModel c = new Gson().fromJson("{\"vipType\":\"" + vipType + "\",\"couponStartTime\":" + start + "}", CouponModel.class);
        c.saveOrUpdate("viptype=?", vipType);
        return c;
    }

    @Test
    public void centreShowsPricesActivityCouponsCountdownsAndPays() {
        LitePal.deleteAll(CouponModel.class);
        login();
        VipCenterActivity v = centre(true);
        String s = screenText(v);
        // The coupon takes 10 off the annual price, 68 − 10 = 58.00.
        assertTrue(s, s.contains("年度会员|¥|68|¥199|最受欢迎") && s.contains("¥58.00|优惠券：年度会员立减10元"));
        assertEquals("年度会员优惠券立减10", desc(v));
        // With offers open, both coupons are stored and already taken, since each start time is
        // above 0.
        assertEquals(2, stored().size());
        for (CouponModel c : stored()) {
            assertTrue(c.getVipType(), c.getCouponStartTime() > 0);
        }
        // The main countdown is just under an hour (3,500,000 to 3,600,000 ms), and the coupon
        // countdown is just under 10 minutes (at most 600,000 ms).
        long main = ((CountDownTimerView) v.findViewById(R.id.downTimeView)).getCurrentMills();
        long coupon = ((CountDownTimerView) v.findViewById(R.id.downTimeViewTip)).getCurrentMills();
        assertTrue(main + " " + coupon, main > 3500_000 && main <= 3600_000 && coupon > 500_000 && coupon <= 600_000);

        tap(v.findViewById(R.id.buyNow));
        Intent agreement = shadowOf(v).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), agreement.getComponent().getClassName());
        // Type 2 is the asset agreement page that PrivacyPagesTest checks.
        assertEquals(2, agreement.getIntExtra("type", 0));

        String url = pay(v).getStringExtra("OrderUrl");
        // The order goes to app.server's order path. It carries retention id 11 because a coupon
        // applies, and type wxpay because no other method was chosen.
        assertTrue(url, url.startsWith(System.getProperty("app.server") + "m/orderApi/viewNew?")
                && url.contains("vipPriceId=2&bsVipRetentionId=11&type=wxpay"));
        // Accepting the agreement in the dialog leaves the buyNow toggle selected.
        assertTrue(v.findViewById(R.id.buyNow).isSelected());
    }

    @Test
    public void couponRules() {
        LitePal.deleteAll(CouponModel.class);
        login();
        coupon("vip_year", System.currentTimeMillis());
        VipCenterActivity off = centre(false);
        // With offers closed, a stored coupon is deleted when the centre opens.
        assertEquals("offers closed and none taken: stored coupons dropped", 0, stored().size());
        assertEquals("年度会员暂无优惠券", desc(off));
        tap(off.findViewById(R.id.viewCoupon));
        assertEquals(0, stored().size());
        // With no coupon, the order carries retention id −1.
        assertTrue(pay(off).getStringExtra("OrderUrl").contains("bsVipRetentionId=-1"));
        // Leaving the closed-offer centre offers coupons once; accepting stores and starts all of
        // them, and the coupon price appears.
        off.onBackPressed();
        assertTrue(dialogText(), dialogText().contains("送您专属优惠券，限时领取"));
        tap(latestDialog().findViewById(R.id.tvTipsRight));
        assertEquals("taken on leaving: every coupon starts", 2, stored().size());
        assertEquals("年度会员优惠券立减10", desc(off));

        long kept = System.currentTimeMillis() - 1000;
        // This year coupon was taken 700,000 ms ago, more than the 600,000 ms coupon countdown
        // seen above. The other two coupons were taken one second ago.
        coupon("vip_year", System.currentTimeMillis() - 700_000);
        coupon("vip_forever", kept);
        coupon("vip_old", kept);
        VipCenterActivity v = centre(true);
        String rows = new Gson().toJson(stored());
        // Of the three rows, two remain: one reset to 0, offered but untaken, and one that still
        // holds kept.
        assertEquals(rows, 2, stored().size());
        assertEquals(rows, 0, stored().get(0).getCouponStartTime());
        assertEquals(rows, kept, stored().get(1).getCouponStartTime());
        assertEquals("点击领取优惠劵，最高享0元购", desc(v));
        // Tapping takes the offered coupon, so its start moves past kept and the 58.00 price shows
        // again.
        tap(v.findViewById(R.id.viewCoupon));
        assertTrue(stored().get(0).getCouponStartTime() > kept);
        assertEquals("年度会员优惠券立减10", desc(v));
        assertTrue(screenText(v).contains("¥58.00"));
    }
}
