package application.of.hidden.editlogo.loginAndVip.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import application.of.hidden.editlogo.activity.PrivacyActivity;

import com.hidqwi.msow.lf.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.NotImplementedError;

import unnamed.ClickTimestamps;

/**
 * 登录-账号密码登录
 */
public final class LoginPasswordActivity extends LoginBaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_login_password;
    }

    @Override
    public View getContentView() {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public QMUITopBarLayout getTopBar() {
        return findViewById(R.id.topBar);
    }

    @Override
    public void onLoginSucceeded() {
    }

    @Override
    public void init() {
        initializeViews();
        getTopBar().setTitle("账号密码登录");
    }

    public final void loginPasswordBtnClick(View v) {
        if (ClickTimestamps.isFastClick()) {
            return;
        }
        ImageView agree = findViewById(R.id.login_policy_agree);
        int id = v.getId();
        if (id == R.id.login) {
            submitLogin();
        } else if (id == R.id.login_huawei) {
            onHuaweiLoginClick();
        } else if (id == R.id.login_wechat) {
            onWechatLoginClick();
        } else if (id == R.id.login_privacy_policy) {
            PrivacyActivity.launcher.start(mContext, 0);
        } else if (id == R.id.login_user_agreement) {
            PrivacyActivity.launcher.start(mContext, 1);
        } else if (id == R.id.login_policy) {
            agree.setSelected(!agree.isSelected());
            agree.setImageResource(agree.isSelected() ? R.mipmap.login_checkbox_sel : R.mipmap.login_checkbox_nor);
        }
    }

    public final void submitLogin() {
        String account = ((EditText) findViewById(R.id.et_account)).getText().toString();
        String password = ((EditText) findViewById(R.id.et_password)).getText().toString();
        if (!findViewById(R.id.login_policy_agree).isSelected()) {
            showNormalTip(getTopBar(), "请阅读并同意隐私政策和用户协议");
        } else if (account.length() == 0) {
            showNormalTip(getTopBar(), "请输入账号");
        } else if (account.length() < 6) {
            showNormalTip(getTopBar(), "账号的长度不能少于6个字符");
        } else if (password.length() == 0) {
            showNormalTip(getTopBar(), "请输入密码");
        } else if (password.length() < 6) {
            showNormalTip(getTopBar(), "密码的长度不能少于6个字符");
        } else {
            showLoading("正在登录");
            loginWithPassword(account, password, "1");
        }
    }
}
