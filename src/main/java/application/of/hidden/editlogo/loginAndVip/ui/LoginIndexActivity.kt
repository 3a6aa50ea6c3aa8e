package application.of.hidden.editlogo.loginAndVip.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView

import application.of.hidden.editlogo.activity.PrivacyActivity

import com.hidqwi.msow.lf.R
import com.qmuiteam.qmui.widget.QMUITopBarLayout

import unnamed.ClickTimestamps

/**
 * 登录首页: the policy agreement, Huawei/WeChat sign-in and the ways to the code, password and
 * register screens. A login finished on any of those closes this hub too (mOtherLogin).
 */
class LoginIndexActivity : LoginBaseActivity() {

    companion object Launcher {
        fun start(context: Context?, isBuy: Boolean) {
            context?.startActivity(Intent(context, LoginIndexActivity::class.java).putExtra("isBuy", isBuy))
        }
    }

    override fun getContentViewId(): Int = R.layout.activity_login_index

    override fun getContentView(): View {
        TODO("Not yet implemented")
    }

    override fun getTopBar(): QMUITopBarLayout = findViewById(R.id.topBar)!!

    override fun onLoginSucceeded() {
    }

    override fun init() {
        initializeViews()
        getTopBar().setTitle("登录")
    }

    fun loginIndexBtnClick(v: View) {
        if (ClickTimestamps.isFastClick()) return
        val agree = findViewById<ImageView>(R.id.login_policy_agree)!!
        when (v.id) {
            R.id.login_policy -> {
                agree.isSelected = !agree.isSelected
                agree.setImageResource(if (agree.isSelected) R.mipmap.login_checkbox_sel else R.mipmap.login_checkbox_nor)
            }
            R.id.login_privacy_policy -> PrivacyActivity.launcher.start(mContext, 0)
            R.id.login_user_agreement -> PrivacyActivity.launcher.start(mContext, 1)
            R.id.login_huawei -> onHuaweiLoginClick()
            R.id.login_wechat -> onWechatLoginClick()
            R.id.login_way_code -> openOtherLogin(agree, LoginCodeActivity::class.java)
            R.id.login_way_password -> openOtherLogin(agree, LoginPasswordActivity::class.java)
            R.id.login_way_register -> openOtherLogin(agree, RegisterActivity::class.java)
        }
    }

    private fun openOtherLogin(agree: ImageView, target: Class<out LoginBaseActivity>) {
        if (!agree.isSelected) {
            showNormalTip(getTopBar(), "请阅读并同意隐私政策和用户协议")
            return
        }
        mOtherLogin.launch(Intent(mContext, target).putExtra("isBuy", buyFlag))
    }
}
