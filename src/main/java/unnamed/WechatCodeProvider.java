/*
 * Holds one WeChat API object, created and registered by init, and sends sign-in requests through
 * it. requestCode reports only failure to the callback; onSuccess and onCancel are not called in
 * this class.
 */
package unnamed;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Asks the WeChat app for a sign-in code (SendAuth, scope snsapi_userinfo). */
public class WechatCodeProvider {
    private static WechatCodeProvider instance;
    private final IWXAPI api;

    public interface WechatCodeCallback {
        void onFailed();

        void onCancel();

        void onSuccess(String code);
    }

    private WechatCodeProvider(IWXAPI api) {
        this.api = api;
    }

    public static void init(Context context, String appId) {
        // The true argument asks the SDK to check the app signature.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
        instance = new WechatCodeProvider(api);
    }

    /**
     * Null until init has run.
     */
    public static WechatCodeProvider getInstance() {
        return instance;
    }

    /** Fails at once when WeChat is not installed or does not take the request. */
    public void requestCode(WechatCodeCallback callback) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        // The || short-circuits, so sendReq is not tried when WeChat is absent, and either failure
        // calls onFailed once.
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            callback.onFailed();
        }
    }
}
