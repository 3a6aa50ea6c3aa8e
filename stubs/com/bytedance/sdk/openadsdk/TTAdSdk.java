// Stand-in for Pangle's TTAdSdk (com.bytedance.sdk.openadsdk, not served): starts without a network and hands out a manager whose ad loads all answer "no fill".
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
    private static TTAdConfig config;
    private static final TTAdManager manager = NoFillAdNative::new;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    /** Answers on the main thread: success once init has been given a config. */
    public static void start(Callback callback) {
        boolean initialised = config != null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (initialised) callback.success();
            else callback.fail(4000, "TTAdSdk.init was not called");
        });
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
