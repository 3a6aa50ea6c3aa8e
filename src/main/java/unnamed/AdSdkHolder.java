/*
 * initSdk configures the SDK with the ad app id stored in AdPrefs at that moment and starts it,
 * setting the initialized flag only on success before passing the outcome on. isSplashEnabled and
 * adsShown combine that flag with the AdPrefs switches.
 */
package unnamed;

import application.of.hidden.editlogo.App;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/** Starts the ad SDK with the stored ad app id and hands out its manager once it is ready. */
public class AdSdkHolder {
    /**
     * volatile, since it is written in the SDK's callback and read elsewhere, and every thread
     * should see the write.
     */
    private static volatile boolean initialized;

    public static void initSdk(final TTAdSdk.Callback callback) {
        // The app id is read here, so it must be stored through AdPrefs.setAdAppId before this
        // call.
        TTAdSdk.init(App.getInstance(), new TTAdConfig.Builder().appId(AdPrefs.getAdAppId()).build());
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                initialized = true;
                callback.success();
            }

            @Override
            public void fail(int code, String msg) {
                // A failure leaves initialized false, so isSplashEnabled stays false until a later
                // start succeeds.
                callback.fail(code, msg);
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    /** A splash ad needs the started SDK and the splash switch on. */
    public static boolean isSplashEnabled() {
        return initialized && AdPrefs.splashEnabled;
    }

    /** Whether the app shows ads, so the privacy page adds the personalised-ads notice. */
    public static boolean adsShown() {
        return AdPrefs.adEnabled && !AdPrefs.adDisabled;
    }
}
