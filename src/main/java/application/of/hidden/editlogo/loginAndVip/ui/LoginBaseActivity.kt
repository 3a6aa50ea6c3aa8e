/*
 * Base screen for signing in with a Huawei account or WeChat and turning either identity into an
 * account on the app's own server. Both providers end in registerAccount, which posts to the
 * register endpoint and, when the server answers code 1, falls back to loginWithPassword with the
 * same credentials. Every successful path stores the user in AppState, may open the VIP center,
 * and finishes with RESULT_OK. initializeViews must run before any click handler, because it sets
 * the lateinit launchers that the Huawei and other-login flows use.
 */
package application.of.hidden.editlogo.loginAndVip.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import application.of.hidden.editlogo.App
import application.of.hidden.editlogo.base.BaseActivity
import application.of.hidden.editlogo.loginAndVip.model.ApiModel
import application.of.hidden.editlogo.loginAndVip.wechatpay.WechatLoginModel
import application.of.hidden.editlogo.loginAndVip.wechatpay.WechatUserInfo

import com.hidqwi.msow.lf.R
import com.huawei.hms.common.ApiException
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.request.AccountAuthParamsHelper
import com.huawei.hms.support.account.result.AuthAccount
import com.huawei.hms.support.account.service.AccountAuthService
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import unnamed.AdPrefs
import unnamed.AppConfig
import unnamed.AppState
import unnamed.CheckSumUtils
import unnamed.ClickTimestamps
import unnamed.HttpClient
import unnamed.LifecycleTransformer
import com.blankj.utilcode.util.RomUtils
import unnamed.WechatCodeProvider

/**
 * Subclasses supply the top bar, which hosts the back button and every error tip, and the
 * onLoginSucceeded hook.
 */
@SuppressLint("SetTextI18n")
abstract class LoginBaseActivity : BaseActivity() {

    /**
     * Read once from the "isBuy" extra; when true, a successful login for a user who is not VIP
     * also opens the VIP center.
     */
    var buyFlag: Boolean = false
        private set

    /**
     * Any activity launched through this that returns RESULT_OK makes this screen finish with
     * RESULT_OK as well.
     */
    lateinit var mOtherLogin: ActivityResultLauncher<Intent>

    /**
     * Carries the interactive Huawei sign-in intent, used only after silent sign-in fails with an
     * ApiException.
     */
    private lateinit var mHuaweiLogin: ActivityResultLauncher<Intent>

    abstract fun getTopBar(): QMUITopBarLayout

    /**
     * Called after a successful login, before the result is set and the activity finishes.
     */
    abstract fun onLoginSucceeded()

    override fun isStatusTextBlack(): Boolean = true

    /**
     * Both launchers are created here through registerForActivityResult, which AndroidX allows
     * only before the activity reaches STARTED, so this needs to be called early, such as from
     * onCreate.
     */
    fun initializeViews() {
        val backButton = getTopBar().addLeftBackImageButton()
        backButton.setOnClickListener(
            ThrottledClickListener(
                backButton,
                200,
                this
            )
        )

        getTopBar().setBackgroundAlpha(0)

        // The current value, false, is the default when the extra is absent.
        buyFlag = intent.getBooleanExtra("isBuy", buyFlag)

        val huaweiBtn = findViewById<View>(R.id.login_huawei)!!
        // The Huawei button is shown only when the AdPrefs switch is on and RomUtils reports a
        // Huawei ROM.
        huaweiBtn.visibility =
            if (AdPrefs.isHuaweiLoginEnabled() && RomUtils.isHuawei()) View.VISIBLE else View.GONE

        mHuaweiLogin =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                onHuaweiLoginResult(it)
            }
        if ("".isEmpty()) {
            findViewById<View>(R.id.login_wechat)!!.visibility = View.GONE
        } else {
            WXAPIFactory.createWXAPI(this, "", false).registerApp("")
        }
        mOtherLogin =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                onOtherLoginResult(it)
            }
    }

    private fun onLoginError(throwable: Throwable) {
        hideLoading()
        showNormalTip(getTopBar(), "登录失败，请重试")
    }

    /**
     * Shared end point of both provider flows; the caller has already shown the loading indicator,
     * and every branch below either hides it or hands it on to loginWithPassword.
     */
    fun registerAccount(
        nickName: String,
        username: String,
        password: String,
        loginType: String
    ) {
        // The encrypted form is what gets sent and later stored, while the plain password is kept
        // in case the request has to fall back to loginWithPassword.
        val encryptPwd = CheckSumUtils.encrypt(password)
        HttpClient.post("api/doRegisterOnNew")
            .add("appid", AppConfig.appId)
            .add("username", username)
            .add("pwd", encryptPwd)
            .add("loginType", loginType)
            .add("nickName", nickName)
            .add("appname", getString(R.string.app_name))
            .add("packageName", App.getInstance().packageName)
            .asClass(
                ApiModel::class.java
            ).to(LifecycleTransformer.bind(this))
            .subscribe({
                onRegisterResponse(encryptPwd, username, password, loginType, it)
            }, {
               onRegisterError(it)
            })
    }

    private fun onRegisterError(it: Throwable) {
        hideLoading()
        showNormalTip(getTopBar(), "网络异常，请重试！")
    }

    private fun onRegisterResponse(
        encryptPwd: String,
        username: String,
        password: String,
        loginType: String,
        it: ApiModel
    ) {
        // On 200 the user from obj is saved with its password replaced by the encrypted one.
        // onLoginSucceeded runs before the save, so the hook sees the state as it was before the
        // user was stored.
        if (it.code == 200) {
            hideLoading()
            onLoginSucceeded()
            Toast.makeText(this@LoginBaseActivity, "登录成功", Toast.LENGTH_SHORT).show()
            val user = it.obj
            user.password = encryptPwd
            AppState.getInstance().saveUser(user)
            if (buyFlag && !AppState.getInstance().isVip()) {
                VipCenterActivity.openVipCenter(mContext)
            }
            setResult(Activity.RESULT_OK)
            finish()
        } else if (it.code == 1) {
            loginWithPassword(username, password, loginType)
        } else {
            hideLoading()
            // A blank server message falls back to a generic network-error tip.
            if (TextUtils.isEmpty(it.msg)) {
                showNormalTip(getTopBar(), "网络异常，请重试！")
            } else {
                showNormalTip(getTopBar(), it.msg)
            }
        }
    }


    /**
     * Uses the same fields as registerAccount except nickName, and posts to the login endpoint
     * instead.
     */
    fun loginWithPassword(
        name: String,
        password: String,
        loginType: String
    ) {
        val encryptPwd = CheckSumUtils.encrypt(password)
        HttpClient.post("api/doLoginOnNew")
            .add("appid", AppConfig.appId)
            .add("username", name)
            .add("pwd", encryptPwd)
            .add("loginType", loginType)
            .add("appname", getString(R.string.app_name))
            .add("packageName", App.getInstance().packageName)
            .asClass(
                ApiModel::class.java
            ).to(LifecycleTransformer.bind(this))
            .subscribe({
            onLoginResponse(encryptPwd, it)
        }, {
            onLoginRequestError(it)
        }
        )
    }

    private fun onLoginRequestError(it: Throwable) {
        hideLoading()
        showNormalTip(getTopBar(), "登录失败")
    }

    /**
     * Loading is hidden before the code is checked, so it disappears on success and failure alike.
     */
    private fun onLoginResponse(encryptPwd: String, it: ApiModel) {
        hideLoading()
        if (it.code == 200) {
            onLoginSucceeded()
            Toast.makeText(this@LoginBaseActivity, "登录成功", Toast.LENGTH_SHORT).show()
            val user = it.obj
            user.password = encryptPwd
            AppState.getInstance().saveUser(user)
            if (buyFlag && !AppState.getInstance().isVip()) {
                VipCenterActivity.openVipCenter(mContext)
            }
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            if (TextUtils.isEmpty(it.msg)) {
                showNormalTip(getTopBar(), "网络异常，请重试！")
            } else {
                showNormalTip(getTopBar(), it.msg)
            }
        }
    }


    /**
     * Receives the result of the interactive Huawei sign-in. A result without data is dropped
     * without any tip, and a failed parse shows the status code's text from
     * AppConfig.errorMessage.
     */
    private fun onHuaweiLoginResult(result: ActivityResult) {
        val data = result.data ?: return
        val parsedAuthResult = AccountAuthManager.parseAuthResultFromIntent(data)
        if (parsedAuthResult.isSuccessful) {
            // The sign-in is successful.
            val authAccount = parsedAuthResult.result
            loginWithHuaweiAccount(authAccount)
        } else {
            // The sign-in fails.
            val exception = parsedAuthResult.exception as ApiException
            val errorMessage = AppConfig.errorMessage(exception.statusCode)
            showNormalTip(getTopBar(), "华为账号登录失败\n$errorMessage")
        }
    }


    /**
     * The Huawei openId is passed as both username and password, with "4" as loginType, so the
     * server account is keyed by that id.
     */
    fun loginWithHuaweiAccount(authAccount: AuthAccount) {
        showLoading("正在登录")
        registerAccount(
            authAccount.displayName,
            authAccount.openId,
            authAccount.openId,
            "4"
        )
    }

    /**
     * Results other than RESULT_OK leave this screen open.
     */
    private fun onOtherLoginResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Tries silent sign-in first. Only an ApiException failure falls through to the interactive
     * intent, whose result comes back through mHuaweiLogin to onHuaweiLoginResult.
     */
    fun onHuaweiLoginClick() {
        // Requires the policy-agree image to be in the selected state; otherwise nothing is
        // requested.
        if (!findViewById<ImageView>(R.id.login_policy_agree)!!.isSelected) {
            showNormalTip(getTopBar(), "请阅读并同意隐私政策和用户协议")
            return
        }
        val authParams = AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).createParams()
        val service = AccountAuthManager.getService(this, authParams)
        service.silentSignIn()
            .addOnSuccessListener({
            // The silent sign-in is successful.
            onSilentSignInSuccess(it!!)
        }).addOnFailureListener({
            onSilentSignInFailed(service, it)
        })
    }


    private fun onSilentSignInSuccess(accountInfo: AuthAccount?) {
        loginWithHuaweiAccount(accountInfo!!)
    }

    /**
     * Any other failure type ends with a generic tip instead of a sign-in screen.
     */
    private fun onSilentSignInFailed(service: AccountAuthService, e: Exception?) {
        if (e is ApiException) {
            val signInIntent = service.signInIntent
            // Requests the full-screen presentation of the Huawei sign-in page.
            signInIntent.putExtra("intent.extra.isfullscreen", true)
            mHuaweiLogin.launch(signInIntent)
        } else {
            showNormalTip(getTopBar(), "华为账号登录失败")
        }
    }

    /**
     * Starts the WeChat chain: code, then access token, then user info, then registerAccount. Each
     * stage calls the next only on success, and the policy check gates it in the same way as the
     * Huawei button.
     */
    fun onWechatLoginClick() {
        if (!findViewById<ImageView>(R.id.login_policy_agree)!!.isSelected) {
            showNormalTip(getTopBar(), "请阅读并同意隐私政策和用户协议")
            return
        }
        WechatCodeProvider.init(this, "")
        WechatCodeProvider.getInstance().requestCode(object : WechatCodeProvider.WechatCodeCallback {
            override fun onFailed() {
                showNormalTip(getTopBar(), "登录失败")
            }

            override fun onCancel() {

                showNormalTip(getTopBar(), "用户取消")
            }

            override fun onSuccess(code: String) {
                requestWechatAccessToken(code)
            }
        })
    }

    /**
     * The code is substituted into the third %s of the token URL with String.format, and the
     * loading indicator shown here stays up until the chain ends.
     */
    fun requestWechatAccessToken(code: String) {
        showLoading("正在登录")
        val url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code".format(
            "", "", code)
        HttpClient.get(url)
            .asClass(WechatLoginModel::class.java)
            .to(LifecycleTransformer.bind(this))
            .subscribe(
                { wechatLoginModel ->
                    onWechatTokenResponse(wechatLoginModel)
                },
                {
                    onWechatTokenError(it)
                })
    }

    /**
     * Forwards openid and access_token straight into the user-info request.
     */
    private fun onWechatTokenResponse(wechatLoginModel: WechatLoginModel) {
        requestWechatUserInfo(wechatLoginModel.openid, wechatLoginModel.access_token)
    }

    private fun onWechatTokenError(throwable: Throwable?) {
        hideLoading()
        showNormalTip(getTopBar(), "登录失败，请重试")
    }

    /**
     * The arguments are formatted in URL order, token first and openid second, which is the
     * reverse of the parameter order.
     */
    fun requestWechatUserInfo(openid: String, access_token: String) {
        val url = "https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s&lang=zh_CN".format(
            access_token,
            openid
        )

        HttpClient.get(url)
            .asClass(WechatUserInfo::class.java)
            .to(LifecycleTransformer.bind(this))
            .subscribe(
                { wechatUserInfo ->
                    onWechatUserInfo(wechatUserInfo)
                },
                { throwable ->
                    onLoginError(throwable)
                }
            )
    }

    /**
     * A non-empty errcode means the lookup failed. Otherwise the nickname becomes nickName and the
     * openid serves as both username and password, with loginType "2".
     */
    private fun onWechatUserInfo(wechatUserInfo: WechatUserInfo) {
        if (wechatUserInfo.errcode != null && wechatUserInfo.errcode.isNotEmpty()) {
            hideLoading()
            showNormalTip(getTopBar(), "登录失败，请重试")
        } else {
            // 以微信名和微信的openId登录
            registerAccount(wechatUserInfo.nickname, wechatUserInfo.openid, wechatUserInfo.openid, "2")
        }
    }

    /**
     * Finishes the activity on click, ignoring repeated clicks within [interval] milliseconds.
     */
    private class ThrottledClickListener(
        private val view: View,
        private val interval: Long,
        private val activity: LoginBaseActivity
    ) : View.OnClickListener {

        /**
         * The last click time is kept per view in ClickTimestamps, not in this listener, so it is
         * shared with any other user of that store.
         */
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            val lastClickTime = ClickTimestamps.getLastClickTime(view)

            // With interval 200 and a last click at 1000 ms, a click at 1150 (difference 150) is
            // ignored, while one at 1250 (difference 250) records the time and finishes. Checkable
            // views skip the check.
            if (currentTime - lastClickTime > interval || view is Checkable) {
                ClickTimestamps.setLastClickTime(view, currentTime)
                activity.finish()
            }
        }
    }
}
