/*
 * Shows banner ads and routes ad-close and login events back to the activity that launched an ad.
 * launchAd stores the class name in the static currentAdClassName, which AdFragment shares, before
 * asking AdManager to open. The EventBus subscribers compare against that name, so only that
 * screen calls onAdDismissed or onLoginStateChanged, which subclasses override.
 */
package application.of.hidden.editlogo.ad;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import application.of.hidden.editlogo.base.BaseActivity;
import application.of.hidden.editlogo.dialog.VipExpireDialog;
import application.of.hidden.editlogo.entity.event.EventBusBean;
import application.of.hidden.editlogo.loginAndVip.model.UserEvent;
import application.of.hidden.editlogo.loginAndVip.ui.VipCenterActivity;

import com.hidqwi.msow.lf.R;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdCloseEvent;
import unnamed.AdManager;
import unnamed.AdPrefs;
import unnamed.AppState;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ThirdPartyInit;
import kotlin.Unit;

/**
 * Activity base that handles ad events and banner ads
 **/
public abstract class AdActivity extends BaseActivity {

    /**
     * Holds the class name of the screen that last called launchAd. It is set to null once its
     * AdCloseEvent is handled, so a later close event is ignored by every screen.
     */
    public static String currentAdClassName;
    public static long adStartTime;



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent adCloseEvent){
        if (getClass().getName().equals(currentAdClassName)){
            currentAdClassName = null;
            onAdDismissed();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doBaseEvent(EventBusBean event) {
        Log.d("testXX","doEvent :"+event.getTag());
        // 99999: show the VIP expiry dialog
        if (event.getTag()== 99999){
            new VipExpireDialog(mContext, R.drawable.btn_dialog_positive, integer -> {
                openVipCenter(integer);
                return null;
            }).show();
        }
    }

    private Unit openVipCenter(Integer integer) {
        VipCenterActivity.openVipCenter(mContext);
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doUserEvent(UserEvent event) {
        // Reacts only while logged in and only in the screen that launched the ad. The name is not
        // cleared here, so a later AdCloseEvent still reaches that screen.
        if(AppState.getInstance().isLoggedIn()){
            if (getClass().getName().equals(currentAdClassName)) {
                onLoginStateChanged();
            }
        }
    }

    public void onAdDismissed() {
    }

    public void onLoginStateChanged() {
    }

    public static long lastBannerShowTime;
    /**
     * Example: after a banner at t=0, a call at 90 000 ms is skipped and one at 120 000 ms shows.
     * lastBannerShowTime is static, so the interval is counted across all screens, not per
     * activity.
     */
    public static long adIntervalMillis = 2 * 60 * 1000; // minimum interval between banner ads: 2 minutes

    public final void showBanner(ViewGroup container) {
        if (!AdPrefs.adEnabled
                || AdPrefs.vip
                || AdPrefs.vipLevel == 5) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastBannerShowTime >= adIntervalMillis) {
            // The time is stamped before the ad call, so the next banner waits the full interval
            // whatever that call does.
            lastBannerShowTime = currentTimeMillis; // update the lastBannerShowTime
            AdManager.getInstance().setActivity(this).showBannerAd(container); // show Banner Ad
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes after super.onCreate, which has already run init(), so events posted
        // during init() are not received here.
        registerEventBus();
        ViewGroup bannerView = findViewById(R.id.bannerView);
        if (bannerView != null) {
            showBanner(bannerView);
        }
    }

    public void launchAd() {
        ThirdPartyInit.init();
        currentAdClassName = getClass().getName();
        AdManager.getInstance().openVipOrLogin(mActivity);
    }


}
