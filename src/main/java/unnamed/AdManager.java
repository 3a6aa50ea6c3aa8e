/*
 * Drives third-party ad display and the reward or VIP flow around it. A weakly held shared
 * instance wraps an ad loader, built from the SDK holder once the SDK is initialized. Callers set
 * the hosting activity through setActivity before loading full-screen, banner or reward-video ads,
 * since each one is shown on it. Full-screen ads report their end through the single
 * AdCloseListener field and reward videos through a RewardListener. openVipOrLogin sends users to
 * the login or VIP screens, or posts the reward event on the EventBus.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import application.of.hidden.editlogo.App;
import application.of.hidden.editlogo.loginAndVip.model.VipConfigModel;
import application.of.hidden.editlogo.loginAndVip.ui.LoginIndexActivity;
import application.of.hidden.editlogo.loginAndVip.ui.VipCenterActivity;
import application.of.hidden.editlogo.loginAndVip.ui.VipPayActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdManager {
    /**
     * Held weakly, so once no caller keeps a strong reference the manager can be collected.
     * getInstance then builds a fresh one whose activity is null and must be set again.
     */
    public static WeakReference<AdManager> instance = new WeakReference<>(null);


    public final String tag = "广告TAG";
    /**
     * The host used to show ads; the full-screen and banner loads return early while it is null or
     * finishing. It is held strongly until setActivity replaces it.
     */
    public Activity activity = null;
    /**
     * Stays null while the ad SDK is not initialized; getInstance retries creating it on every
     * call.
     */
    public TTAdNative adNative = null;

    /**
     * Builds the loader from the application instance rather than an activity, and only when the
     * SDK is ready; otherwise getInstance fills it in later.
     */
    public AdManager() {
        if (AdSdkHolder.isInitialized()) {
            adNative = AdSdkHolder.getAdManager().createAdNative(App.getInstance());
        }
    }

    /**
     * Returns the live shared manager, or creates and weakly stores a new one. It then backfills
     * the loader if the SDK became initialized after the manager was built.
     */
    public static AdManager getInstance() {
        AdManager manager = instance.get();
        if (manager == null) {
            manager = new AdManager();
            instance = new WeakReference<>(manager);
        }
        if (manager.adNative == null && AdSdkHolder.isInitialized()) {
            manager.adNative = AdSdkHolder.getAdManager().createAdNative(App.getInstance());
        }
        return manager;
    }

    /**
     * Picks the next step for a reward gated behind login or membership. A null context or a
     * member gets the reward event at once, and a logged-out user gets the login screen. A
     * logged-in non-member goes to the VIP center or the VIP payment page, depending on the VIP
     * config.
     */
    public void openVipOrLogin(Context context) {
        if (context == null) {
            postRewardEvent();
            return;
        }
        if (!AppState.getInstance().isLoggedIn()) {
            LoginIndexActivity.Launcher.start(context, false);
        } else {
            // 已登录：判断会员状态
            if (AppState.getInstance().isVip()) {
                // 是会员：直接给奖励
                postRewardEvent();
            } else {
                VipConfigModel model = ConfigRepository.getVipConfig();
                // The null check comes first so getObj is never called on a missing config. A
                // missing config, an empty obj or an isOpen of 0 all open the VIP center; any
                // other config opens the payment page.
                if (model == null || model.getObj().isEmpty() || model.getIsOpen() == 0) {
                    //直接开通会员
                    VipCenterActivity.openVipCenter(context);
                } else {
                    VipPayActivity.startVipPay(context);
                }
            }
        }
    }


    /**
     * Subscribers to AdCloseEvent on the EventBus grant the reward.
     */
    public final void postRewardEvent() {
        EventBus.getDefault().post(new AdCloseEvent());
    }

    /**
     * Notified when the full-screen ad flow ends, whether the ad closed, completed, failed to load
     * or could not start.
     */
    public interface AdCloseListener {
        void onComplete();
    }

    /**
     * Only one pending callback exists: a new loadFullScreenAd call overwrites it. Each path
     * clears it right after calling it, so a later close or completion event finds null and does
     * nothing.
     */
    public AdCloseListener listener;

    /**
     * 插屏广告
     */
    public void loadFullScreenAd(AdCloseListener adCloseListener) {
        this.listener = adCloseListener;
        // Ads switched off, no loader, no activity or a finishing activity all count as done, so
        // the caller is released without waiting for an ad.
        if (!AdPrefs.adEnabled || AdPrefs.adDisabled || adNative == null || activity == null || activity.isFinishing()) {
            if (this.listener != null) {
                this.listener.onComplete(); // 立即回调
                this.listener = null;
            }
            return;
        }
        //加载视频广告
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdPrefs.getDialogCodeId())
                //是否支持 DeepLink
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();
        //调用 loadFullScreenVideoAd 方法开始广告加载
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            // A load error releases the pending listener, as when ads cannot be shown.
            @Override
            public void onError(int code, String message) {
                Log.i(tag, "插屏广告，" + code + " : " + message);
                if (listener != null) {
                    listener.onComplete();
                    listener = null;
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // The ad is shown on the current activity as soon as it loads. Close or
                // completion, whichever comes first, then releases the pending listener.
                ad.showFullScreenVideoAd(activity);
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        if (listener != null) {
                            listener.onComplete();
                            listener = null;
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        if (listener != null) {
                            listener.onComplete();
                            listener = null;
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            // The cached callback attaches the same close and completion handling as the load
            // callback.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        if (listener != null) {
                            listener.onComplete();
                            listener = null;
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        if (listener != null) {
                            listener.onComplete();
                            listener = null;
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
            }
        });
    }

    /**
     * Loads one banner sized to the full screen width in dp and puts it into the container only
     * after it renders. The same ad-off, no-loader and activity checks as the full-screen path
     * make it return silently, and load errors are only logged.
     */
    public void showBannerAd(final ViewGroup container) {
        if (!AdPrefs.adEnabled || AdPrefs.adDisabled || adNative == null || activity == null || activity.isFinishing()) {
            return;
        }

        float expressViewWidth = ScreenUtils.getScreenWidthDp(activity);
        float expressViewHeight = 0;


        //高度传 0，按屏幕宽度自适应高度
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdPrefs.getBannerCodeId())
                //是否支持 DeepLink
                .setSupportDeepLink(true)
                //期望模板广告view的size,单位dp
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setAdCount(1)
                .build();
        //加载Banner广告
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(tag, "showBannerBottom code==" + code + ", message = " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad is used, matching the ad count of 1 requested in the slot.
                if (ads.get(0) == null) {
                    return;
                }
                // The slide interval set below is 15 * 1000 = 15000 ms, so the banner rotates
                // every 15 seconds.
                TTNativeExpressAd ad = ads.get(0);
                //设置轮播间隔（ms）
                ad.setSlideIntervalTime(15 * 1000);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {

                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // 渲染成功后展示
                        View expressAdView = ad.getExpressAdView();
                        // Clearing the container first leaves just this banner in it, even when
                        // rendering succeeds again or showBannerAd is called a second time.
                        if (expressAdView != null && container != null) {
                            container.removeAllViews();
                            container.addView(expressAdView);
                        }
                    }
                });
                // 注册 Dislike 回调（用户点“不感兴趣”时移除广告）
                ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        // A dislike choice empties the whole container, including any other views
                        // it held.
                        container.removeAllViews();
                    }

                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                // 渲染广告
                ad.render();
            }
        });
    }


    /**
     * Returns this so calls can chain, for example
     * getInstance().setActivity(activity).showBannerAd(container). The activity must be set before
     * loading, or the full-screen and banner paths return early.
     */
    public AdManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }


    /**
     * Loads a reward video and shows it on the current activity once it has loaded. The listener
     * gets onRewarded when the SDK reports a valid reward, and onError on a load failure or a
     * playback error.
     */
    public void loadRewardVideo(RewardListener rewardListener) {
        // Before the ad SDK is initialized there is no loader: the caller gets the error.
        if (adNative == null) {
            rewardListener.onError("广告未初始化");
            return;
        }
        String codeId = "YOUR_REWARD_VIDEO_CODE_ID";
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();

        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("loadRewardVideoAd", message);
                rewardListener.onError(message);
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                //只有广告加载成功才展示
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    // Only this callback grants the reward, and nothing is sent when isRewardValid
                    // is false. Closing, skipping or completing the video only logs.
                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        //直接奖励
                        if (isRewardValid) {
                            rewardListener.onRewarded();
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

                        Log.e("loadRewardVideoAd", "onRewardVerify");
                    }

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.e("loadRewardVideoAd", "onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        Log.e("loadRewardVideoAd", "onAdClose");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.e("loadRewardVideoAd", "onVideoComplete");
                    }

                    @Override
                    public void onVideoError() {
                        Log.e("loadRewardVideoAd", "onVideoError");
                        // A playback error reaches the caller as an error even though the ad had
                        // loaded.
                        rewardListener.onError("展示出错");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e("loadRewardVideoAd", "onSkippedVideo");
                    }
                });
                // The interaction listener is attached before display starts, so the reward and
                // error callbacks are in place when the video plays.
                ad.showRewardVideoAd(activity);
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {

            }
        });


    }

    /**
     * Receives the outcome of loadRewardVideo: onRewarded for a valid reward, or onError with a
     * message when setup, loading or playback fails.
     */
    public interface RewardListener {
        void onRewarded();

        void onError(String errMsg);
    }


}
