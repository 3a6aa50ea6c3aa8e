// Stand-in's own loader behind Pangle's TTAdNative: no ad network is reachable here, so every load answers through its listener's failure callback, on the main thread, as "no fill"; only the full-screen video loads, and closes as soon as it is shown.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

final class NoFillAdNative implements TTAdNative {
    static final int NO_FILL = 20001;
    static final String NO_FILL_MSG = "no ad fill";
    private final Handler main = new Handler(Looper.getMainLooper());

    NoFillAdNative(Context context) {
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        main.post(() -> listener.onSplashLoadFail(new CSJAdError()));
    }

    /** Except the full-screen video (the screen waiting on it moves on only when it closes): it loads, and once shown it closes at once. */
    @Override
    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        // Delivers the loaded ad without calling onFullScreenVideoCached, which Pangle's loader
        // calls once the video is cached.
        main.post(() -> listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd() {
            private FullScreenVideoAdInteractionListener interactionListener;

            @Override
            public void showFullScreenVideoAd(android.app.Activity activity) {
                // Closes at once without calling onAdShow, which Pangle's ad calls when it
                // appears.
                main.post(() -> {
                    if (interactionListener != null) interactionListener.onAdClose();
                });
            }

            @Override
            public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
                interactionListener = listener;
            }
        }));
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        main.post(() -> listener.onError(NO_FILL, NO_FILL_MSG));
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        main.post(() -> listener.onError(NO_FILL, NO_FILL_MSG));
    }
}
