/*
 * Starts the app. It picks a launch image from a saved class name, optionally fetches ad settings
 * from a server, starts the ad SDK, and then either shows a full-screen splash ad or opens the
 * main screen. Control runs from init to fetchAdConfig (with retries) or initAdSdkDelayed, then
 * initAdSdk and SdkInitCallback, and ends in loadSplashAd or openMainActivity. Every branch that
 * reaches the main screen goes through openMainActivity, which also starts analytics and finishes
 * this activity. The ad flags read at each step are static fields of AdPrefs and AppConfig, and
 * fetchAdConfig writes them before the SDK is started.
 */
package application.of.hidden.editlogo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import application.of.hidden.editlogo.App;
import application.of.hidden.editlogo.activity.box.start.CalculateStart1Activity;
import application.of.hidden.editlogo.activity.box.start.CalculateStart2Activity;
import application.of.hidden.editlogo.activity.box.start.CalculateStart3Activity;
import application.of.hidden.editlogo.activity.box.start.CalculateStart4Activity;
import application.of.hidden.editlogo.ad.AdActivity;
import application.of.hidden.editlogo.base.BaseActivity;
import application.of.hidden.editlogo.loginAndVip.model.AdConfigModel;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.hidqwi.msow.lf.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import unnamed.AdSdkHolder;
import unnamed.AdPrefs;
import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.HttpClient;
import unnamed.HttpSubscriber;
import unnamed.LifecycleTransformer;
import unnamed.ScreenUtils;
import unnamed.SpUtils;

public class LauncherActivity extends BaseActivity {

    /**
     * Shows the launch image; init swaps its picture according to the saved target class.
     */
    @BindView(R.id.im_logo)
    public ImageView im_logo;
    /**
     * Holds the splash ad view; it is made visible only once an ad has rendered, and it is emptied
     * in onDestroy.
     */
    @BindView(R.id.splash_container)
    @SuppressLint("NonConstantResourceId")
    public FrameLayout mSplashContainer;

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_launcher;
    }

    /**
     * Every exit from this screen goes through this override, including the early return in init
     * and the one in openMainActivity.
     */
    @Override
    public void finish() {
        super.finish();
        // 关闭淡出动画
        overridePendingTransition(0, 0);
    }

    @Override
    public void init() {
//        与后台关联
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // When the activity was only brought to the front of an existing task, the rest of
            // startup is skipped, so the SDK start and the config fetch are not repeated.
            finish();
            return;
        }
//        读取保存的目标页面类名
        String classString = (String) SpUtils.get("to_class");
//        按保存的类名更换启动图
        if (classString != null){
            // The checks are separate ifs, but the four class names differ, so at most one
            // matches; a null or unknown value keeps the layout's default image.
            if (classString.equals(CalculateStart1Activity.class.getName())){
                im_logo.setImageResource(R.mipmap.ic_launch_cal1);
            }
            if (classString.equals(CalculateStart2Activity.class.getName())){
                im_logo.setImageResource(R.mipmap.ic_launch_cal2);
            }
            if (classString.equals(CalculateStart3Activity.class.getName())){
                im_logo.setImageResource(R.mipmap.ic_launch_cal3);
            }
            if (classString.equals(CalculateStart4Activity.class.getName())){
                im_logo.setImageResource(R.mipmap.ic_launch_cal4);
            }
        }
        AppState.getInstance().init();
        // Both static timestamps are reset to zero on every start that passes through this screen.
        AdActivity.adStartTime = AdActivity.lastBannerShowTime = 0;

        if (AppConfig.debug){
            AppConfig.initConfig();
        }

        // With remote config, the SDK starts only after the fetch succeeds or gives up, and splash
        // ads are allowed. With local settings false is passed, so the splash is never requested.
        if (AdPrefs.useRemoteConfig) {
            fetchAdConfig();
        } else {
            initAdSdkDelayed(false);
        }
    }


    /**
     * Analytics is set up here, after any id sent by the server has replaced AppConfig.umengId.
     * The next screen is then started, which may be CalculateActivity (see
     * MainActivity.Companion.launch), and this one finishes.
     */
    public final void openMainActivity() {
        initUmeng();
        MainActivity.startFrom(mContext);
        finish();

    }

    private void initAdSdk(boolean allowSplash) {
        Log.i("广告TAG", "开始初始化");
        // The callback keeps a reference to this activity so it can continue startup once the SDK
        // reports back.
        AdSdkHolder.initSdk(new SdkInitCallback(this, allowSplash));
    }

    @Override
    public void onDestroy() {
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        super.onDestroy();
    }


    public final void initUmeng() {
        String umengId = AppConfig.umengId;
        UMConfigure.init(this, umengId, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

    }

    public final void loadSplashAd() {
        if (!AdSdkHolder.isSplashEnabled()) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);

        // The image size is in pixels and the express view size is in dp; both are taken from the
        // full screen.
        int widthPixels = ScreenUtils.getScreenWidth(this);
        int heightPixels = ScreenUtils.getScreenHeight(this);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdPrefs.getSplashCodeId()) //广告位id
                .setExpressViewAcceptedSize(ScreenUtils.getScreenWidthDp(this), ScreenUtils.pxToDp(this, heightPixels))
                .setImageAcceptedSize(widthPixels, heightPixels)
                .build();
        TTAdNative adNative = AdSdkHolder.getAdManager().createAdNative(this);
        // Loading, rendering and showing arrive in separate callbacks; the last argument is a 3000
        // ms load timeout.
        adNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            // Nothing happens on load; the ad is attached only after it renders, below.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {

            }

            @Override
            public void onSplashLoadFail(CSJAdError adError) {

                // A load failure goes straight to the main screen, so startup goes on without an
                // ad.
                openMainActivity();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                if (ad == null) {
                    return;
                }
                // The container is shown only now, so the launch image stays visible while the ad
                // loads.
                mSplashContainer.setVisibility(View.VISIBLE);
                ad.showSplashView(mSplashContainer);
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        // Closing the ad continues to the main screen whatever closeType is.
                        openMainActivity();
                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                openMainActivity();
            }
        }, 3000);

    }


    /**
     * Counts config requests. It starts at 1 and onError retries while it is 1 or 2, so at most
     * three requests are sent before startup goes on without fresh config.
     */
    public int retryCount = 1;

    public final void fetchAdConfig() {

        // The server looks up ad ids by a package name built from a fixed prefix plus the build's
        // channel string; for example, channel huawei gives com.hidqwi.msow.lf.huawei.
        String code = "com.hidqwi.msow.lf." +App.getInstance().getString(R.string.channel);
        HttpClient.request("api/queryAdIdByPackage")
                .addParam("packageName", code)
                .asClass(AdConfigModel.class)
                .compose(LifecycleTransformer.bind(this))
                .subscribe(new HttpSubscriber<AdConfigModel>() {

                    @Override
                    public void onComplete() {
//                        empty
                    }

                    @Override
                    public void onNext(AdConfigModel t) {
                        System.out.println(t);
                        // Ad ids are stored only when the code is 200 and the status is 1.
                        // Otherwise only the close flag is applied, and the ids saved earlier
                        // stay.
                        if (t.getCode() == 200 && 1 == t.getStatus()) {
                            AdPrefs.setAdAppId(t.getAdAppId());
                            AdPrefs.setSplashCodeId(t.getSplashCodeId());
                            AdPrefs.setVideoCodeId(t.getVideoCodeId());
                            AdPrefs.setDialogCodeId(t.getDialogCodeId());
                            AdPrefs.setBannerCodeId(t.getBannerCodeId());
                            // Each channel compares its own field against "2.0.0", and a match
                            // disables ads. A channel with no case leaves adDisabled unchanged.
                            switch (App.getInstance().getString(R.string.channel)) {
                                case "huawei":
                                    AdPrefs.adDisabled = "2.0.0".equalsIgnoreCase(t.getHuawei());
                                    break;
                                case "xiaomi":
                                    AdPrefs.adDisabled = "2.0.0".equalsIgnoreCase(t.getXiaomi());
                                    break;
                                case "baidu":
                                    AdPrefs.adDisabled = "2.0.0".equalsIgnoreCase(t.getBaidu());
                                    break;
                                case "three":
                                    AdPrefs.adDisabled = "2.0.0".equalsIgnoreCase(t.getThree());
                                    break;
                                case "vivo":
                                    AdPrefs.adDisabled = "2.0.0".equalsIgnoreCase(t.getVivo());
                                    break;
                                case "oppo":
                                    AdPrefs.adDisabled = "2.0.0".equalsIgnoreCase(t.getOppo());
                                    break;
                                case "honor":
                                    AdPrefs.adDisabled = "2.0.0".equalsIgnoreCase(t.getHonor());
                                    break;
                                case "tecent":
                                    AdPrefs.adDisabled = "2.0.0".equalsIgnoreCase(t.getTencent());
                            }

                            // A closeAd of 1 overrides the channel check and disables ads in any
                            // case.
                            if (t.getCloseAd() == 1) {
                                AdPrefs.adDisabled = true;
                            }
                            AdPrefs.adMode = t.getVacationNormal();
                            AdPrefs.adMode = t.getAdGeneralMode();
                            // An isShowSplashAd value of 1 turns the splash off; any other value
                            // turns it on.
                            AdPrefs.splashEnabled = t.getIsShowSplashAd() != 1;
                            // Server ids of five characters or fewer are ignored, and the built-in
                            // id is kept.
                            if (t.getUmengId() != null && t.getUmengId().length() > 5) {
                                AppConfig.umengId = t.getUmengId();
                            }
                        } else {
                            AdPrefs.adDisabled = 1 == t.getCloseAd();
                        }
                        // Startup continues with the splash allowed, whatever the response
                        // contained.
                        initAdSdkWithSplash();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Trace: the first failure raises the count to 2 and retries, the second
                        // raises it to 3 and retries, and the third failure sees 3 > 2 and starts
                        // the SDK.
                        if (retryCount > 2) {
                            initAdSdkWithSplash();
                        } else {
                            retryCount++;
                            fetchAdConfig();
                        }
                    }
                });


    }

    public final void initAdSdkDelayed(boolean allowSplash) {
        // Without a splash code id, ads are disabled, so the callback later skips the splash and
        // opens the main screen.
        if (TextUtils.isEmpty(AdPrefs.getSplashCodeId())) {
            AdPrefs.adDisabled = true;
        }
        // The SDK start is posted to run 500 ms later on the main thread, not run immediately.
        new Handler(getMainLooper()).postDelayed(() ->
                initAdSdk(allowSplash), 500);
    }

    public final void initAdSdkWithSplash() {
        initAdSdkDelayed(true);
    }

    /**
     * Static, with the activity passed in explicitly rather than held as an implicit outer
     * reference. Both of its outcomes end in loadSplashAd or openMainActivity.
     */
    private static class SdkInitCallback implements TTAdSdk.Callback {
        private final LauncherActivity launcher;
        private final boolean allowSplash;

        public SdkInitCallback(LauncherActivity launcher, boolean allowSplash) {
            this.launcher = launcher;
            this.allowSplash = allowSplash;
        }

        @Override
        public void fail(int code, String msg) {
            Log.i("广告TAG", "初始化失败");
            // A failed SDK start disables ads for the rest of the session. runOnUiThread moves the
            // navigation onto the main thread, where activities are started.
            AdPrefs.adDisabled = true;
            launcher.runOnUiThread(this::openMainOnFailure);
        }

        private void openMainOnFailure() {
            launcher.openMainActivity();
        }

        @Override
        public void success() {
            Log.i("广告TAG", "初始化成功");
            launcher.runOnUiThread(() -> navigateAfterInit(allowSplash));
        }

        private void navigateAfterInit(boolean allowSplash) {
            // The splash is shown only if the server enabled it, this path allowed it (the
            // remote-config path only) and ads are not disabled. For example, a closeAd of 1 from
            // the server sends the user straight to the main screen.
            if (AdPrefs.splashEnabled && allowSplash && !AdPrefs.adDisabled) {
                launcher.loadSplashAd();
            } else {
                launcher.openMainActivity();
            }
        }
    }
}
