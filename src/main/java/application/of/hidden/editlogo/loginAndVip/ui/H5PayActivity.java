package application.of.hidden.editlogo.loginAndVip.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import application.of.hidden.editlogo.base.BaseActivity;

import com.hidqwi.msow.lf.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.NotImplementedError;

import unnamed.ClickTimestamps;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import unnamed.ThirdPartyInit;

/**
 * H5支付交互界面
 */
@SuppressLint("all")
public final class H5PayActivity extends BaseActivity {

    /**
     * Holds createIntent, which writes the two extras that init reads back.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Maps a view id to its view and is filled lazily by _$_findCachedViewById. Only found views
     * are stored, so a missing id is looked up again on every call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();


    /**
     * Set only after an external payment app was started. onResume clears it and uses it once.
     */
    public boolean waitingForPayResult;
    /**
     * Read from ThirdPartyInit in init and again on each non-weixin navigation in wxpay mode.
     */
    public String refererUrl = "";
    public long lastPauseTime;
    /**
     * Only the exact value "wxpay" takes the WeChat branch. Any other string takes the Alipay
     * branch.
     */
    public String payType = "wxpay";//设置默认

    @Override
    public void init() {
        String orderUrl = getIntent().getStringExtra("OrderUrl");

        // With no order URL there is nothing to load, so the page closes at once and the return
        // skips all setup.
        if(orderUrl == null || orderUrl.length() == 0){
            finish();
            return;
        }

        String payTypeExtra = getIntent().getStringExtra("PayType");
        // A missing extra keeps the wxpay default.
        if (payTypeExtra != null){
            payType = payTypeExtra;
        }

        QMUITopBarLayout topBar = (QMUITopBarLayout)_$_findCachedViewById(R.id.topBar);
        topBar.setTitle("确认订单");
        View backButton = topBar.addLeftBackImageButton();
        // The back button finishes this activity, with clicks less than 200 ms apart ignored.
        backButton.setOnClickListener(new DebounceClickListener(backButton,200l,this));

        refererUrl = ThirdPartyInit.INSTANCE.getRefererUrl();
        // Only asks for a refresh; init does not wait for it. The value is read again when a
        // navigation needs it.
        if(TextUtils.isEmpty(refererUrl)){
            ThirdPartyInit.refresh();
        }

        ((WebView) _$_findCachedViewById(R.id.webView)) .getSettings() .setJavaScriptEnabled(true);
        ((WebView) _$_findCachedViewById(R.id.webView)) .getSettings() .setDefaultTextEncodingName("UTF-8");
        ((WebView) _$_findCachedViewById(R.id.webView)) .getSettings() .setJavaScriptCanOpenWindowsAutomatically(true);
        ((WebView) _$_findCachedViewById(R.id.webView)).setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // Hides the indicator shown before the first load once any page finishes. It can
                // fire again for later pages, so hideLoading may run more than once.
                if (progress == 100) {
                    hideLoading();
                }
            }
        });

        ((WebView) _$_findCachedViewById(R.id.webView)).setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Intrinsics.checkNotNullParameter(request, "request");
                String uri = request.getUrl().toString();
                Intrinsics.checkNotNullExpressionValue(uri, "request.url.toString()");
                if (Intrinsics.areEqual(payType, "wxpay")) {
                    if (StringsKt.startsWith(uri, "weixin://", false)) {
                        openWechatUrl(uri);
                    } else {
                        refererUrl = ThirdPartyInit.INSTANCE.getRefererUrl();
                        // Falls back to a fixed referer when ThirdPartyInit still has none.
                        if (refererUrl.length() == 0) {
                            refererUrl = "https://www.referer-site.example/";
                        }
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Referer", refererUrl);
                        ((WebView) _$_findCachedViewById(R.id.webView)).loadUrl(uri, headers);
                    }
                } else {
                    // Any URL beginning with "alipay", including "alipays:", goes to the external
                    // Alipay app.
                    if (StringsKt.startsWith(uri, "alipays:", false) || StringsKt.startsWith(uri, "alipay", false)) {
                        openAlipayUrl(uri);
                    } else if (StringsKt.startsWith(uri, "http", false) || StringsKt.startsWith(uri, "https", false)) {
                        ((WebView) _$_findCachedViewById(R.id.webView)).loadUrl(uri);
                    }
                }
                // Returning true for every URL stops the WebView from navigating on its own, so
                // only the loads made above happen.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling means a page with a certificate error never loads.
                if (handler != null) {
                    handler.cancel();
                }
            }
        });

        showLoading();

        System.out.println("orderUrl=" + orderUrl );
        ((WebView) _$_findCachedViewById(R.id.webView)).loadUrl(orderUrl);
    }



    /**
     * 打开支付宝,直接打开支付宝app支付宝收银台支付
     */
    public final void openAlipayUrl(String url) {
        // startActivity throws when no app handles the scheme. The catch then shows an install
        // tip, and the flag and result are left unchanged.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            mContext.startActivity(intent);
            waitingForPayResult = true;
            // Alipay sets RESULT_OK as soon as the app opens. A later back-button finish therefore
            // still reports OK, while WeChat gets OK only from the dialog.
            setResult(RESULT_OK);
        } catch (Exception e) {
            e.printStackTrace();

            showErrorTip(_$_findCachedViewById(R.id.topBar),"请先安装支付宝，再发起支付");

        }
    }

    /**
     * 打开微信
     */
    public final void openWechatUrl(String url){
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            mContext.startActivity(intent);
            waitingForPayResult = true;
        } catch (Exception e) {
            e.printStackTrace();
            showErrorTip(_$_findCachedViewById(R.id.topBar),"请先安装微信，再发起支付");

        }
    }

    @Override
    public void onDestroy() {
        ThirdPartyInit.refresh();
        super.onDestroy();
    }



    @Override
    public void onPause() {
        super.onPause();
        System.out.println("onPause" );
        // Recorded so that onResume can measure how long the page was away.
        lastPauseTime = System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("onResume" );
        // Skips only a resume within the same millisecond as the pause. Before the first pause
        // lastPauseTime is 0, so the check passes.
        if (System.currentTimeMillis() - lastPauseTime < 1l){
            return;
        }

        // The flag is cleared before showing the dialog, so each app launch yields exactly one
        // dialog.
        if (waitingForPayResult) {
            waitingForPayResult = false;
            showPayResultDialog();
            return;
        }

    }

    public final void showPayResultDialog(){
        Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        // Neither back nor an outside touch closes the dialog, so the user must pick a button.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.login_dialog_h5_pay_result);

        // Both buttons share one listener and so lead to the same outcome.
        View.OnClickListener listener = view -> onPayDialogClick(dialog, H5PayActivity.this, view);
        ClickTimestamps.setDebouncedClickListener(dialog.findViewById(R.id.qtv_unpaid), listener);
        ClickTimestamps.setDebouncedClickListener(dialog.findViewById(R.id.qtv_paid), listener);

        dialog.show();
    }

    /**
     * Ignores which view was clicked: it dismisses the dialog, sets RESULT_OK and finishes the
     * activity.
     */
    public static final void onPayDialogClick(final Dialog dialog,final H5PayActivity activity,final View view){
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        Intrinsics.checkNotNullParameter(activity, "this$0");

        dialog.dismiss();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    public static final class Companion {
        public Companion() {}

        public Companion(final DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Both strings are checked for null. context goes straight to the Intent constructor.
         */
        public final Intent createIntent(final Context context, final String orderUrl, final String payType) {
            Intrinsics.checkNotNullParameter(orderUrl, "orderUrl");
            Intrinsics.checkNotNullParameter(payType, "payType");
            final Intent intent = new Intent(context, H5PayActivity.class);
            intent.putExtra("PayType", payType);
            intent.putExtra("OrderUrl", orderUrl);
            return intent;
        }
    }

    @Override
    public View getContentView() {
        // Always throws. The layout comes from getContentViewId.
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    @Override
    public int getContentViewId() {
        return R.layout.login_activity_h5_pay;
    }

    /**
     * Checks viewCache before findViewById and stores only non-null results.
     */
    public View _$_findCachedViewById(int i) {
        Map<Integer, View> map = viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                map.put(Integer.valueOf(i), view);
            }
        }
        return view;
    }
}
