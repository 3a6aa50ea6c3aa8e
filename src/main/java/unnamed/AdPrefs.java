/*
 * Keeps the process-wide ad switches as static fields and stores the ad ids in SpUtils through
 * paired setters and getters. isEnabled and isCouponOfferHidden read adMode, and
 * isHuaweiLoginEnabled reads the build's channel string. The switches live only in memory, so each
 * start has the defaults until the launcher sets them, while the ids persist across starts.
 */
package unnamed;

import application.of.hidden.editlogo.App;

import com.hidqwi.msow.lf.R;

/**
 * The ad switches and ad ids. The launcher sets them from the server's ad config
 * (api/queryAdIdByPackage); the ids are kept in SpUtils, so a start whose fetch fails uses the
 * ones stored before.
 */
public class AdPrefs {
    /** Whether the ad config is fetched from the server at start. */
    public static boolean useRemoteConfig = true;
    /** The app's own switch: off once the user has bought VIP. */
    public static boolean adEnabled = true;
    /** Set from the server's config (closeAd, the channel's version) or when the SDK fails. */
    public static boolean adDisabled;
    /**
     * Read together with the SDK state by AdSdkHolder.isSplashEnabled.
     */
    public static boolean splashEnabled = true;
    /** The server's general ad mode; 1 also opens the coupon offers. */
    public static int adMode;
    /** The user's VIP state, kept in step by AppState. */
    public static boolean vip;
    public static int vipLevel;

    public static String getAdAppId() {
        return get("ad_app_id");
    }

    public static void setAdAppId(String id) {
        SpUtils.put("ad_app_id", id);
    }

    public static String getSplashCodeId() {
        return get("ad_splash_code_id");
    }

    public static void setSplashCodeId(String id) {
        SpUtils.put("ad_splash_code_id", id);
    }

    public static void setVideoCodeId(String id) {
        SpUtils.put("ad_video_code_id", id);
    }

    /** The interstitial (full-screen) ad id. */
    public static String getDialogCodeId() {
        return get("ad_dialog_code_id");
    }

    public static void setDialogCodeId(String id) {
        SpUtils.put("ad_dialog_code_id", id);
    }

    public static String getBannerCodeId() {
        return get("ad_banner_code_id");
    }

    public static void setBannerCodeId(String id) {
        SpUtils.put("ad_banner_code_id", id);
    }

    /**
     * Only mode 1 counts as on; any other value, including the default 0, is off.
     */
    public static boolean isEnabled() {
        return adMode == 1;
    }

    /**
     * Exactly the negation of isEnabled, so the offers show only in mode 1.
     */
    public static boolean isCouponOfferHidden() {
        return !isEnabled();
    }

    /** Huawei sign-in is offered in the huawei channel's build. */
    public static boolean isHuaweiLoginEnabled() {
        // Compared against the channel string resource, so the result follows the build, not the
        // device.
        return "huawei".equals(App.getInstance().getString(R.string.channel));
    }

    private static String get(String key) {
        // Goes through SpUtils.getOrDefault with a string default, so a key never stored still
        // yields a String for the cast rather than null.
        return (String) SpUtils.getOrDefault(key, "");
    }
}
