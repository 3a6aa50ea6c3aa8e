/*
 * Shows one of several policy pages in a ProgressWebView, chosen by the integer "type" extra that
 * Launcher.start puts on the intent and init reads into pageType. Types 0 and 3 ask the server for
 * a page path through requestPolicy. On success the remote page loads; on a non-200 code or an
 * error, loadFailed is set and a bundled asset loads instead. Other types load a bundled asset
 * directly. When a page finishes, onPageLoaded may call injectPageData to fill the page through
 * JavaScript. Back presses and the back key first step back through the WebView history.
 */
package application.of.hidden.editlogo.activity;

import android.content.Context;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;

import application.of.hidden.editlogo.base.BaseActivity;
import application.of.hidden.editlogo.loginAndVip.model.ChannelIdConfig;
import application.of.hidden.editlogo.loginAndVip.model.PolicyInfoModel;
import application.of.hidden.editlogo.view.ProgressWebView;

import com.hidqwi.msow.lf.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.NotImplementedError;
import kotlin.Pair;

import unnamed.AdSdkHolder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.AppConfig;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.LifecycleTransformer;
import kotlin.TuplesKt;
import unnamed.ActivityUtils;
import kotlin.Unit;

/**
 * 隐私政策
 */
public final class PrivacyActivity extends BaseActivity {
    /**
     * Shared launcher instance; the marker argument only selects a constructor that delegates to
     * the no-argument one.
     */
    public static final Launcher launcher = new Launcher(null);
    /**
     * Page selector read from the intent in init; 0 to 7 pick a page, and any other value falls
     * into the user-agreement branch.
     */
    public int pageType;
    /**
     * Set when the server fetch fails, before the local fallback page loads, so that onPageLoaded
     * sees it when that page finishes.
     */
    public boolean loadFailed;
    /**
     * Views cached by resource ID for _$_findCachedViewById.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    // The privacy policy page only gets the device data injected after falling back to the local copy.
    public static final void onPageLoaded(PrivacyActivity activity) {
        // Called from the page-finished listener set in init. Type 0 injects only after a failed
        // fetch. Type 3 and the asset-only types inject after every finished load, including a
        // successful remote page.
        if (activity.pageType == 0) {
            if (activity.loadFailed) {
                activity.injectPageData();
            }
        } else {
            activity.injectPageData();
        }
    }

    public static final boolean onBackKeyPressed(
            PrivacyActivity activity,
            View view, int keyCode, KeyEvent event
    ) {
        // Consumes only the ACTION_DOWN of the back key, and only while the WebView has history.
        // The key-up and all other keys return false and are handled normally; on the first page
        // canGoBack is false, so back falls through to the activity.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && ((ProgressWebView) activity._$_findCachedViewById(R.id.webView)).canGoBack()) {
            ((ProgressWebView) activity._$_findCachedViewById(R.id.webView)).goBack();
            return true;
        }
        return false;
    }

    public static final void onPolicyLoaded(PrivacyActivity activity, PolicyInfoModel model) {
        activity.hideLoading();
        System.out.println("onNext: " + model);
        // Any code other than 200 counts as failure. On success the page path from the response is
        // prefixed with "m/" and turned into a full URL by AppConfig.url.
        if (model.getCode() == 200) {
            ((ProgressWebView) activity._$_findCachedViewById(R.id.webView))
                    .loadUrl(AppConfig.url("m/" + model.getObj().getPageUrl()));
        } else {
            // The flag is set first, then the fallback loads; for type 0 this flag is what makes
            // onPageLoaded inject data into the local copy.
            activity.loadFailed = true;
            activity.loadLocalPage();
        }
    }

    /**
     * Network or parse failures end here; like a non-200 reply, they hide the loading indicator
     * and fall back to the bundled page.
     */
    public static final void onPolicyError(PrivacyActivity activity, Throwable throwable) {
        activity.hideLoading();
        activity.loadFailed = true;
        throwable.printStackTrace();
        System.out.println("onError: " + Unit.INSTANCE);
        activity.loadLocalPage();
    }

    public final void loadLocalPage() {
        // Only types 0 and 3 reach this method, through requestPolicy; type 3 gets the SDK list
        // and type 0 the privacy policy.
        if (pageType == 3) {
            ((ProgressWebView) _$_findCachedViewById(R.id.webView)).loadUrl("file:///android_asset/policy_sdk_list.html");
        } else {
            ((ProgressWebView) _$_findCachedViewById(R.id.webView)).loadUrl("file:///android_asset/privacy_policy.html");
        }
    }

    /**
     * Calls page-side JavaScript functions to fill in OS version, app version, device model and
     * brand, SDK level, company and app name, then a fixed VIP description. Each value is spliced
     * into a single-quoted string argument.
     */
    public final void injectPageData() {
        ((ProgressWebView) this._$_findCachedViewById(R.id.webView))
                .evaluateJavascript("setOSVersion('" + Build.VERSION.RELEASE + "')",
                        PrivacyActivity::onOsVersionSet);
        ((ProgressWebView) this._$_findCachedViewById(R.id.webView)).evaluateJavascript("setAppVersion('2.0.0')", PrivacyActivity::onAppVersionSet);
        ((ProgressWebView) this._$_findCachedViewById(R.id.webView))
                .evaluateJavascript("setPhoneModel('" + Build.MODEL + "')",
                        PrivacyActivity::onPhoneModelSet);
        ((ProgressWebView) this._$_findCachedViewById(R.id.webView))
                .evaluateJavascript("setPhoneBrand('" + Build.BRAND + "')",
                        PrivacyActivity::onPhoneBrandSet);
        ((ProgressWebView) this._$_findCachedViewById(R.id.webView))
                .evaluateJavascript("setSDKVersion('" + Build.VERSION.SDK_INT + "')",
                        PrivacyActivity::onSdkVersionSet);
        ((ProgressWebView) this._$_findCachedViewById(R.id.webView))
                .evaluateJavascript("setCompany('" + this.getString(R.string.companyname) + "')",
                        PrivacyActivity::onCompanySet);
        ((ProgressWebView) this._$_findCachedViewById(R.id.webView))
                .evaluateJavascript("textModify('" + this.getString(R.string.app_name) + "')", PrivacyActivity::onTextModified);
        ((ProgressWebView) this._$_findCachedViewById(R.id.webView))
                .evaluateJavascript("setVipContent('个性图标设置、隐藏应用功能、无广告打扰')", PrivacyActivity::onVipContentSet);
        // The personalised-ads notice is added only when AdSdkHolder reports that ads are shown.
        if (AdSdkHolder.adsShown()) {
            ((ProgressWebView) this._$_findCachedViewById(R.id.webView))
                    .evaluateJavascript("setNotice('6.若您不想接受个性化广告服务，您可以在【我的-个性化推荐】进行关闭管理。若您选择关闭，您看到的广告数量不会减少，但本产品将不再向您展示个性化广告，您看到的广告将可能与您的偏好相关度降低')",
                            PrivacyActivity::onNoticeSet);
        }
        // The contact line is added only when the channel string resource equals "xiaomi".
        if ("xiaomi".equals(this.getString(R.string.channel))) {
            ((ProgressWebView) this._$_findCachedViewById(R.id.webView))
                    .evaluateJavascript("setQQ('或者添加QQ：123456789与我们取得联系。')",
                            PrivacyActivity::onQqSet);
        }
    }

    public static final void onOsVersionSet(String value) {
    }

    public static final void onAppVersionSet(String value) {
    }

    public static final void onPhoneModelSet(String value) {
    }

    public static final void onPhoneBrandSet(String value) {
    }

    public static final void onSdkVersionSet(String value) {
    }

    public static final void onCompanySet(String value) {
    }

    public static final void onTextModified(String value) {
    }

    public static final void onVipContentSet(String value) {
    }

    public static final void onNoticeSet(String value) {
    }

    public static final void onQqSet(String value) {
    }

    @Override
    public void doOnBackPressed() {
        // Same rule as the back key: step back in WebView history first, and leave the page only
        // when there is none.
        if (((ProgressWebView) this._$_findCachedViewById(R.id.webView)).canGoBack()) {
            ((ProgressWebView) this._$_findCachedViewById(R.id.webView)).goBack();
        } else {
            super.doOnBackPressed();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_privacy;
    }

    @Override
    public View getContentView() {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    /**
     * Looks up a view once with findViewById and caches it. A null result is not cached, so a
     * later call retries the lookup. For example, asking for R.id.webView ten times calls
     * findViewById once.
     */
    public View _$_findCachedViewById(int id) {
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view == null) {
                return null;
            }
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void init() {
        ((QMUITopBarLayout) this._$_findCachedViewById(R.id.topBar)).addLeftBackImageButton().setOnClickListener(view -> onTopBarBack(this, view));
        // Read before the switch because onPageLoaded, loadLocalPage and requestPolicy all branch
        // on it; a missing extra gives 0, the privacy policy.
        this.pageType = this.getIntent().getIntExtra("type", 0);
        ((ProgressWebView) this._$_findCachedViewById(R.id.webView)).getSettings().setDefaultTextEncodingName("UTF-8");
        ((ProgressWebView) this._$_findCachedViewById(R.id.webView)).setOnPageFinishedListener(() -> onPageLoaded(this));
        ((ProgressWebView) this._$_findCachedViewById(R.id.webView))
                .setOnKeyListener((view, keyCode, event) -> onBackKeyPressed(this, view, keyCode, event));
        // The listeners above are attached before any load starts, so the first page's finish
        // reaches onPageLoaded. Case 1 shares its branch with default, so an unknown type such as
        // 9 shows the user agreement.
        switch (this.pageType) {
            case 0:
                ((QMUITopBarLayout) this._$_findCachedViewById(R.id.topBar)).setTitle("隐私政策");
                this.requestPolicy();
                break;
            case 1:
            default:
                ((QMUITopBarLayout) this._$_findCachedViewById(R.id.topBar)).setTitle("用户协议");
                ((ProgressWebView) this._$_findCachedViewById(R.id.webView))
                        .loadUrl("file:///android_asset/user_agreement.html");
                break;
            case 2:
                ((QMUITopBarLayout) this._$_findCachedViewById(R.id.topBar)).setTitle("购买须知");
                ((ProgressWebView) this._$_findCachedViewById(R.id.webView)).loadUrl("file:///android_asset/vip.html");
                break;
            case 3:
                ((QMUITopBarLayout) this._$_findCachedViewById(R.id.topBar)).setTitle("第三方信息共享清单");
                this.requestPolicy();
                break;
            case 4:
                ((QMUITopBarLayout) this._$_findCachedViewById(R.id.topBar)).setTitle("用户资料信息");
                ((ProgressWebView) this._$_findCachedViewById(R.id.webView))
                        .loadUrl("file:///android_asset/policy_user_info.html");
                break;
            case 5:
                ((QMUITopBarLayout) this._$_findCachedViewById(R.id.topBar)).setTitle("用户身份信息");
                ((ProgressWebView) this._$_findCachedViewById(R.id.webView))
                        .loadUrl("file:///android_asset/policy_user_id_card_info.html");
                break;
            case 6:
                ((QMUITopBarLayout) this._$_findCachedViewById(R.id.topBar)).setTitle("用户服务内容信息");
                ((ProgressWebView) this._$_findCachedViewById(R.id.webView))
                        .loadUrl("file:///android_asset/policy_user_service_info.html");
                break;
            case 7:
                ((QMUITopBarLayout) this._$_findCachedViewById(R.id.topBar)).setTitle("设备信息");
                ((ProgressWebView) this._$_findCachedViewById(R.id.webView))
                        .loadUrl("file:///android_asset/policy_user_device_info.html");
        }
    }

    public final void requestPolicy() {
        // The indicator stays up until onPolicyLoaded or onPolicyError hides it.
        this.showLoading("加载中...");
        // Type 3 asks for the SDK-sharing info and every other type for the policy info; both send
        // the same two parameters.
        HttpRequest request = HttpClient.request(this.pageType == 3 ? "api/getPrivateSdkInfo" : "api/getPolicyInfo").add("umengid", "com.hidqwi.msow.lf")
                .add("channelId", ChannelIdConfig.getValue());
        // The response is parsed with PolicyInfoParser and delivered to onPolicyLoaded; any error
        // goes to onPolicyError.
        request.asParser(new PolicyInfoParser()).to(LifecycleTransformer.bind(this)).subscribe(model -> onPolicyLoaded(this, model), e -> onPolicyError(this, e));
    }

    public static final void launch(Context context, int type) {
        launcher.start(context, type);
    }

    /**
     * The top-bar back button uses the same history-aware back logic as the system back press.
     */
    public static final void onTopBarBack(PrivacyActivity activity, View view) {
        activity.doOnBackPressed();
    }

    public static final class Launcher {

        public Launcher() {
        }

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        public final void start(Context context, int type) {
            if (context == null) {
                return;
            }
            // The type travels as the "type" intent extra, which init reads back with a default of
            // 0.
            ActivityUtils.startActivity(context, PrivacyActivity.class, new Pair[]{TuplesKt.to("type", type)});
        }
    }
}
