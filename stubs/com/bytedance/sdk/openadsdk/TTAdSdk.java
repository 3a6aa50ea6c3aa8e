// Stand-in for Pangle's TTAdSdk (com.bytedance.sdk.openadsdk, not served): starts without a network and hands out a manager whose ad loads all answer "no fill".
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
    private static final TTAdManager manager = NoFillAdNative::new;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig) {
    }

    /** Answers success on the main thread. */
    public static void start(Callback callback) {
        // Always answers success and never fail, whereas Pangle's start calls fail when the SDK
        // cannot start.
        new Handler(Looper.getMainLooper()).post(callback::success);
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
