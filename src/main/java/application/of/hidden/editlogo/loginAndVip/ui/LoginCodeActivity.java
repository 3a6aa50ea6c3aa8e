/*
 * Screen for logging in with a phone SMS code. The get-code button checks the agreement box and an
 * 11-character number, then sendLoginCode posts a signed form to the NetEase SMS endpoint. A
 * successful reply's code is kept in fields and in SpUtils2, together with the send time and the
 * number. CodeTimerHandler re-posts one message per second to count the get-code button down from
 * 60. init restores that countdown from the stored time, so reopening the screen keeps the wait.
 * onLoginClick compares the typed code and number with the stored ones and registers using the
 * number as name and password.
 */
package application.of.hidden.editlogo.loginAndVip.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import application.of.hidden.editlogo.activity.PrivacyActivity;
import application.of.hidden.editlogo.loginAndVip.model.CodeLoginModel;

import com.hidqwi.msow.lf.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.NotImplementedError;
import kotlin.random.Random;

import unnamed.CheckSumUtils;
import unnamed.ClickTimestamps;
import unnamed.HttpClient;
import unnamed.HttpPostRequest;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LifecycleTransformer;
import unnamed.SpUtils2;

/**
 * 登录-用手机验证码登录<br>
 */
@SuppressLint("SetTextI18n")
public final class LoginCodeActivity extends LoginBaseActivity {

    /**
     * Built in the constructor on the main looper, so handleMessage updates views on the UI
     * thread.
     */
    public final CodeTimerHandler timerHandler;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();


    /**
     * Assigned only in init. The send callback and onLoginSucceeded assume init has already run.
     */
    public SpUtils2 spUtils;//存储发送短信的时间、验证码和手机号


    /**
     * Code returned by the server. Restored from storage in init and compared against the typed
     * code.
     */
    public String sentCode = "";


    /**
     * Number the code was requested for. Login also requires the typed number to equal it.
     */
    public String mobile = "";
    /**
     * Milliseconds since epoch of the last successful send. 0 means no countdown is active.
     */
    public long lastSendTime;


    private final class CodeTimerHandler extends Handler {

        CodeTimerHandler(Looper mainLooper) {
            super(mainLooper);
        }

        void startCountdown() {
            // Each 257 message produces one tick one second later.
            sendEmptyMessageDelayed(257, 1000);
        }

        void stopCountdown() {
            removeMessages(257);
        }

        @Override
        public void handleMessage(Message msg) {
            Intrinsics.checkNotNullParameter(msg, "msg");

            // Elapsed whole seconds. For example, a send 12.7 s ago gives 12, and the label reads
            // "48s后重新获取".
            long time = (System.currentTimeMillis() - lastSendTime) / 1000L;
            System.out.println("time=" + time);

            // At 60 s the button is enabled again and lastSendTime is reset. No further message is
            // posted, so the chain ends.
            if (time >= 60) {
                lastSendTime = 0L;
                _$_findCachedViewById(R.id.login_code_get).setEnabled(true);
                ((QMUIAlphaTextView) _$_findCachedViewById(R.id.login_code_get)).setText("获取验证码");
            } else {
                ((QMUIAlphaTextView) _$_findCachedViewById(R.id.login_code_get)).setText(String.valueOf(60 - time) + "s后重新获取");
                // Posting the next tick keeps the countdown running.
                startCountdown();
            }
        }

    }

    public LoginCodeActivity() {
        Looper mainLooper = Looper.getMainLooper();
        this.timerHandler = new CodeTimerHandler(mainLooper);
    }



    /**
     * Runs on the reply. Code 200 means sent, and obj carries the code that login will compare.
     */
    public static final void handleSendCodeSuccess(final LoginCodeActivity activity, final CodeLoginModel response) {
        Intrinsics.checkNotNullParameter(activity, "this$0");

        activity.hideLoading();
        if (response.getCode() == 200) {
            activity.showSuccessTip(activity._$_findCachedViewById(R.id.topBar),"验证码已发送");
            activity.sentCode = response.getObj();
            activity.lastSendTime = System.currentTimeMillis();
            ((QMUIAlphaTextView) activity._$_findCachedViewById(R.id.login_code_get)).setText("60s后重新获取");
            activity._$_findCachedViewById(R.id.login_code_get).setEnabled(false);
            // The label already reads 60 s, so the first tick is posted one second later.
            activity.timerHandler.startCountdown();

            SpUtils2 mSpUtils = activity.spUtils;
            // Throws when spUtils was never assigned, so the stores below are not reached before
            // init.
            if (mSpUtils == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mSpUtils");
                mSpUtils = null;
            }
            // Persisting time, code and number lets init restore the countdown and accept the code
            // after the screen is reopened.
            mSpUtils.putLong("time",activity.lastSendTime);
            activity.spUtils.putString("code",activity.sentCode);
            activity.spUtils.putString("mobile",activity.mobile);
        } else {
            String desc = response.getDesc();
            // Shows desc, or msg when desc is empty.
            activity.showNormalTip(activity._$_findCachedViewById(R.id.topBar), desc.length() == 0 ? response.getMsg() : desc);
        }

    }

    /**
     * A network failure only clears the loading indicator and shows a tip. The countdown does not
     * start, so the button stays enabled.
     */
    public static final void handleSendCodeError(final LoginCodeActivity activity, final Throwable error) {
        Intrinsics.checkNotNullParameter(activity, "this$0");

        activity.hideLoading();
        activity.showNormalTip(activity._$_findCachedViewById(R.id.topBar),"网络异常，请重试！");

    }

    @Override
    public void onLoginSucceeded() {

        // Clears time and code but keeps the stored number, so init pre-fills it next time.
        spUtils.putLong("time",0L);
        spUtils.putString("code","");
    }

    @Override
    public QMUITopBarLayout getTopBar() {
        QMUITopBarLayout topBar = (QMUITopBarLayout) _$_findCachedViewById(R.id.topBar);
        Intrinsics.checkNotNullExpressionValue(topBar, "topBar");
        return topBar;
    }

    public final void sendLoginCode() {
        showLoading("正在获取验证码");
        Random.Default random = Random.Default;
        // nextDouble is in [0,1), so the nonce is 100000 to 999999, always six digits. For
        // example, 0.5 gives 550000.
        final String nonce = String.valueOf((int) (random.nextDouble() *900000+ 100000));
        // CurTime is in seconds. It is signed together with the nonce and the app secret to form
        // CheckSum.
        final String curTime = String.valueOf(System.currentTimeMillis() / 1000L);
        final String checkSum = CheckSumUtils.getCheckSum(this.getString(R.string.CodeAppSecret), nonce, curTime);

        ((HttpPostRequest) HttpClient.postForm("https://api.netease.im/sms/sendcode.action").addHeader("AppKey", this.getString(R.string.CodeAppKey))
                .addHeader("Nonce", nonce)
                .addHeader("CurTime", curTime)
                .addHeader("CheckSum", checkSum)
                .addHeader("Content-Type", "application/x-www-form-urlencoded;charset=utf-8"))
                .add("templateid", this.getString(R.string.CodeTemplateId))
                .add("mobile", this.mobile)
                .add("codeLen", 6)
                .asClass(CodeLoginModel.class)
                .to(LifecycleTransformer.bind(this))
                .subscribe(codeLoginModel -> handleSendCodeSuccess(LoginCodeActivity.this, codeLoginModel),
                        error -> handleSendCodeError(LoginCodeActivity.this, error));

    }

    public final void onLoginClick() {

        // The agreement must be ticked before any other check.
        if (!_$_findCachedViewById(R.id.login_policy_agree).isSelected()) {
            showNormalTip(_$_findCachedViewById(R.id.topBar),"请阅读并同意隐私政策和用户协议");

            return;
        }

        final String mobileInput = ((EditText)_$_findCachedViewById(R.id.login_mobile)).getText().toString();

        if (mobileInput.length() == 0) {

            showNormalTip(_$_findCachedViewById(R.id.topBar),"请输入手机号码");
            return;
        }
        // Only the length is checked, not whether the characters are digits.
        if (mobileInput.length() != 11) {
            showNormalTip(_$_findCachedViewById(R.id.topBar),"手机号码有误");

            return;
        }
        final String codeInput = ((EditText)_$_findCachedViewById(R.id.login_code)).getText().toString();
        if (codeInput.length() == 0) {

            showNormalTip(_$_findCachedViewById(R.id.topBar),"请输入短信验证码");
            return;
        }

        // Both must match. An empty sentCode never matches, because codeInput is known to be
        // non-empty here.
        if (Intrinsics.areEqual(this.sentCode, codeInput) && Intrinsics.areEqual(this.mobile, mobileInput)) {
            //用手机号当作用户名和密码
            showLoading("正在登录");
            registerAccount(mobileInput, mobileInput, mobileInput, "6");
            return;
        }
        showNormalTip(_$_findCachedViewById(R.id.topBar), "验证码错误");


    }




    public final void loginCodeBtnClick(final View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // ClickTimestamps.isFastClick drops rapid repeat clicks for every button this method
        // handles.
        if (ClickTimestamps.isFastClick()) {//防抖
            return;
        }

            if (Intrinsics.areEqual(v, _$_findCachedViewById(R.id.login_code_get))) {
                if (!_$_findCachedViewById(R.id.login_policy_agree).isSelected()) {

                    showNormalTip(_$_findCachedViewById(R.id.topBar),"请阅读并同意隐私政策和用户协议");
                    return;
                }

                // The field is overwritten even when the checks below fail. A later login compares
                // against this latest typed number.
                this.mobile = ((EditText)_$_findCachedViewById(R.id.login_mobile)).getText().toString();
                if (this.mobile.length() == 0) {

                    showNormalTip(_$_findCachedViewById(R.id.topBar),"请输入手机号码");
                    return;
                }
                if (this.mobile.length() != 11) {

                    showNormalTip(_$_findCachedViewById(R.id.topBar),"手机号码有误");
                    return;
                }
                this.sendLoginCode();
            } else if (Intrinsics.areEqual(v, _$_findCachedViewById(R.id.login_huawei))) {
                this.onHuaweiLoginClick();
            } else if (Intrinsics.areEqual(v, _$_findCachedViewById(R.id.login_wechat))) {
                this.onWechatLoginClick();
            } else if (Intrinsics.areEqual(v, _$_findCachedViewById(R.id.login_password))) {
                // Opens password login, passing the buy flag through and launching it via
                // getMOtherLogin.
                final Intent intent = new Intent(mContext, LoginPasswordActivity.class);
                intent.putExtra("isBuy", getBuyFlag());
                getMOtherLogin().launch(intent);

            } else if (Intrinsics.areEqual(v, _$_findCachedViewById(R.id.login))) {
                this.onLoginClick();
            } else if (Intrinsics.areEqual(v, _$_findCachedViewById(R.id.login_privacy_policy))) {
                // Passes 0 for the privacy policy and 1 for the user agreement.
                PrivacyActivity.launcher.start(mContext, 0);
            } else if (Intrinsics.areEqual(v, _$_findCachedViewById(R.id.login_user_agreement))){
                PrivacyActivity.launcher.start(mContext, 1);
            } else if (Intrinsics.areEqual(v, _$_findCachedViewById(R.id.login_policy))) {
                // Toggles the selected state and swaps the icon to match. Both click paths read
                // the selected state as agreement.
                int id = R.id.login_policy_agree;
                ((ImageView)_$_findCachedViewById(id)).setSelected((!((ImageView)_$_findCachedViewById(id)).isSelected()));
                if (((ImageView)_$_findCachedViewById(id)) .isSelected()) {
                    ((ImageView)_$_findCachedViewById(id)).setImageResource(R.mipmap.login_checkbox_sel);
                } else {
                    ((ImageView)_$_findCachedViewById(id)).setImageResource(R.mipmap.login_checkbox_nor);
                }
            }

    }



    @Override
    public void init() {

        initializeViews();

        ((TextView) _$_findCachedViewById(R.id.tvWelcome)).setText("欢迎登录" + getString(R.string.app_name));

        // Loads the values saved by the send handler, so a code sent earlier is still accepted.
        spUtils = new SpUtils2(LoginCodeActivity.this,"LoginCodeW");
        mobile = spUtils.getValue("mobile","");
        lastSendTime = spUtils.getLong("time",0L);
        sentCode = spUtils.getValue("code","");

        ((EditText)_$_findCachedViewById(R.id.login_mobile)).setText(mobile);

        long time = (System.currentTimeMillis() - lastSendTime) / 1000L;
        // Resumes the countdown only if a send was recorded under 60 s ago. For example, a send
        // stored 20 s ago gives a label of 40 s and a disabled button.
        if(lastSendTime != 0 && time < 60){
            ((QMUIAlphaTextView)_$_findCachedViewById(R.id.login_code_get)).setText(String.valueOf(60-time)+"s后重新获取");
            _$_findCachedViewById(R.id.login_code_get).setEnabled(false);
            timerHandler.startCountdown();
        }

    }

    @Override
    public void onDestroy() {
        // Removes pending ticks so the handler stops touching views after destroy.
        timerHandler.stopCountdown();
        super.onDestroy();
    }


    @Override
    public int getContentViewId() {
        return R.layout.login_activity_login_code;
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

    @Override
    public View getContentView() {
        // Always throws. The layout comes from getContentViewId.
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

}
