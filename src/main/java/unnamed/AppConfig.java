/*
 * Collects the app's constants and a few mutable settings, and resolves server addresses: server
 * gives the base, and url joins a relative path to it or re-points an absolute address when the
 * app.server property is set. errorMessage turns sign-in status codes into display text.
 */
package unnamed;

import android.util.Log;

import java.net.URI;

/**
 * The app's fixed configuration: the server address and its setting, the ids it sends, the
 * customer-service fields. The JVM system property app.server (e.g. "http://127.0.0.1:8080/")
 * points every server call at another address: relative api/... paths go there, and so do
 * absolute addresses of outside services, with their path kept.
 */
public final class AppConfig {
    public static final String SERVER_URL = "http://203.0.113.10/";
    public static final String SERVER_PROPERTY = "app.server";
    public static final String APP_ID = "msowlf";
    public static final String appId = APP_ID;
    public static final String DY_PRICE_KEY = "msowlf_vip";
    public static final String umengAppKey = "5face6cf0e2e8cb5ce5eefe5";
    /** Replaced by the ad config's umengId when that is longer than five characters. */
    public static String umengId = umengAppKey;
    public static boolean debug = false;
    public static boolean showCustomerService = true;
    public static String customerServiceQq = "123456789";

    private AppConfig() {
    }

    /** The server's base address, ending in "/": the setting when given, else SERVER_URL. */
    public static String server() {
        String s = System.getProperty(SERVER_PROPERTY);
        // Appends a missing slash, so a setting ending in :8080 becomes :8080/ and every join with
        // a path has exactly one separator.
        return s == null ? SERVER_URL : s.endsWith("/") ? s : s + "/";
    }

    /** The address to call for a relative server path or an absolute outside address. */
    public static String url(String path) {
        // Anything without an http or https scheme is taken as a server path, e.g. "api/x" becomes
        // server() + "api/x".
        if (!path.startsWith("http://") && !path.startsWith("https://")) {
            return server() + path;
        }
        // Without the property, absolute addresses go out unchanged.
        if (System.getProperty(SERVER_PROPERTY) == null) {
            return path;
        }
        URI uri = URI.create(path);
        // The raw path loses its leading slash and the raw query is kept encoded: path /a/b with
        // query c=1 becomes server() + "a/b?c=1", and the original host and port are dropped.
        return server() + uri.getRawPath().substring(1) + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
    }

    public static void initConfig() {
        // Only logs the resolved values; nothing is changed.
        Log.d("AppConfig", "server=" + server() + " appId=" + APP_ID + " umengId=" + umengId);
    }

    /** The text of a sign-in service's status code. */
    public static String errorMessage(int statusCode) {
        switch (statusCode) {
            case 2001: return "帐号未登录";
            case 2002: return "帐号未授权";
            case 2012: return "用户取消登录";
            case 2005: return "网络异常";
            // Any other code is shown as a number, e.g. 9999 gives 错误码：9999.
            default: return "错误码：" + statusCode;
        }
    }
}
