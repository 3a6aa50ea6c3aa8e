/*
 * Drives the account registration screen: init titles the top bar and calls initializeViews, and
 * registerBtnClick dispatches a clicked view by comparing it with views looked up through a
 * per-activity cache. Each of the two password fields has a button that flips its own selected
 * state and switches the field between plain and masked text. A policy row toggles an agreement
 * checkbox the same way. submitRegister reads the fields, stops at the first failed check with a
 * tip under the top bar, and only then calls registerAccount.
 */
package application.of.hidden.editlogo.loginAndVip.ui;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import application.of.hidden.editlogo.activity.PrivacyActivity;

import com.hidqwi.msow.lf.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.NotImplementedError;

import unnamed.ClickTimestamps;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RegisterActivity extends LoginBaseActivity {
    public static final Companion companion = new Companion(null);
    /**
     * Maps a view id to the view found for it; _$_findCachedViewById fills it on first use, so
     * repeated lookups in the click handler skip findViewById.
     */
    public Map<Integer, View> cachedViews = new LinkedHashMap<>();

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.login_activity_register;
    }

    @Override
    public View getContentView() {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public boolean isStatusTextBlack() {
        return true;
    }

    @Override
    public QMUITopBarLayout getTopBar() {
        QMUITopBarLayout layout = (QMUITopBarLayout) _$_findCachedViewById(R.id.topBar);

        return layout;
    }
    @Override
    public void init() {
        ((QMUITopBarLayout) _$_findCachedViewById(R.id.topBar)).setTitle("账号注册");
        initializeViews();
    }

    public final void registerBtnClick(View v){
            // A click that ClickTimestamps.isFastClick rejects is dropped before any branch runs.
            if (ClickTimestamps.isFastClick()) {
                return;
            }
        // Branches compare the clicked view with the cached view for each id; a view that matches
        // no branch is ignored.
        if(v.equals(_$_findCachedViewById(R.id.login_huawei))){
            onHuaweiLoginClick();
        }else if(v.equals(_$_findCachedViewById(R.id.login_wechat))){
            onWechatLoginClick();
        }else if(v.equals(_$_findCachedViewById(R.id.passwordOp))){
            // The button's selected state is the only record of whether the password is visible:
            // it is flipped first, then read back to choose both the icon and the transformation
            // method. The setSelection call after the branch puts the cursor back at the end of
            // the text.
            _$_findCachedViewById(R.id.passwordOp).setSelected(!_$_findCachedViewById(R.id.passwordOp).isSelected());
            if (_$_findCachedViewById(R.id.passwordOp).isSelected()) {
                ((QMUIAlphaImageButton) _$_findCachedViewById(R.id.passwordOp)).setImageResource(R.mipmap.login_password_show);
                ((EditText) _$_findCachedViewById(R.id.et_password)).setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                ((QMUIAlphaImageButton) _$_findCachedViewById(R.id.passwordOp)).setImageResource(R.mipmap.login_password_hide);
                ((EditText) _$_findCachedViewById(R.id.et_password)).setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            ((EditText) _$_findCachedViewById(R.id.et_password)).setSelection(((EditText) _$_findCachedViewById(R.id.et_password)).length());
        }else if(v.equals(_$_findCachedViewById(R.id.password1Op))){
            // Same toggle for the confirmation field and its own button, so each field keeps its
            // own visibility state.
            _$_findCachedViewById(R.id.password1Op).setSelected(!_$_findCachedViewById(R.id.password1Op).isSelected());
            if (_$_findCachedViewById(R.id.password1Op).isSelected()) {
                ((QMUIAlphaImageButton) _$_findCachedViewById(R.id.password1Op)).setImageResource(R.mipmap.login_password_show);
                ((EditText) _$_findCachedViewById(R.id.et_password1)).setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                ((QMUIAlphaImageButton) _$_findCachedViewById(R.id.password1Op)).setImageResource(R.mipmap.login_password_hide);
                ((EditText) _$_findCachedViewById(R.id.et_password1)).setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            ((EditText) _$_findCachedViewById(R.id.et_password1)).setSelection(((EditText) _$_findCachedViewById(R.id.et_password1)).length());
        }else if(v.equals(_$_findCachedViewById(R.id.register))){
            submitRegister();
        }else if(v.equals(_$_findCachedViewById(R.id.login_privacy_policy))){
            // These two branches differ only in the value passed to
            // PrivacyActivity.launcher.start: 0 here and 1 for the user-agreement link.
            PrivacyActivity.launcher.start(mContext, 0);
        }else if(v.equals(_$_findCachedViewById(R.id.login_user_agreement))){
            PrivacyActivity.launcher.start(mContext, 1);
        }else if(v.equals(_$_findCachedViewById(R.id.login_policy))){
            // Clicking the row toggles the separate login_policy_agree image, and submitRegister
            // later checks that image's selected state.
            _$_findCachedViewById(R.id.login_policy_agree).setSelected(!_$_findCachedViewById(R.id.login_policy_agree).isSelected());
            if (_$_findCachedViewById(R.id.login_policy_agree).isSelected()) {
                ((ImageView) _$_findCachedViewById(R.id.login_policy_agree)).setImageResource(R.mipmap.login_checkbox_sel);
            } else {
                ((ImageView) _$_findCachedViewById(R.id.login_policy_agree)).setImageResource(R.mipmap.login_checkbox_nor);
            }
        }
    };

    @Override
    public void onLoginSucceeded() {
    };

    /**
     * Checks run in a fixed order, and the first failure shows its tip and returns: empty account,
     * account under 6 chars, empty password, password under 6, confirmation different, agreement
     * unticked. Example: with account "abc12" (5 chars), the method stops at the second check and
     * never reads the password fields.
     */
    public final void submitRegister() {
        String account;//账号
        account = ((EditText) _$_findCachedViewById(R.id.et_account)).getText().toString();

        if (account.length() == 0) {
            showNormalTip(_$_findCachedViewById(R.id.topBar), "请输入账号");
            return;
        }
        if (account.length() < 6) {
            showNormalTip(_$_findCachedViewById(R.id.topBar), "账号的长度不能少于6个字符");
            return;
        }
        if (((EditText) _$_findCachedViewById(R.id.et_password)).getText().toString().length() == 0) {
            showNormalTip(_$_findCachedViewById(R.id.topBar), "请输入密码");
            return;
        }
        String password = ((EditText) _$_findCachedViewById(R.id.et_password)).getText().toString();
        if (password.length() < 6) {
            showNormalTip(_$_findCachedViewById(R.id.topBar), "密码的长度不能少于6个字符");
            return;
        }

        String password_confirm = ((EditText) _$_findCachedViewById(R.id.et_password1)).getText().toString();//用户确认的密码

        // Both strings come from getText().toString(), so this is a case-sensitive content
        // comparison. Example: "abc123" and "ABC123" fail it.
        if (!Intrinsics.areEqual(password, password_confirm)) {
            showNormalTip(_$_findCachedViewById(R.id.topBar), "密码不一致");
            return;
        }
        if (!_$_findCachedViewById(R.id.login_policy_agree).isSelected()) {
            showNormalTip(_$_findCachedViewById(R.id.topBar), "请阅读并勾选用户协议");
            return;
        }
        // The account is passed as both of the first two arguments, along with the literal "1".
        // That literal is also the getLoginType value for which UserActivity shows the username
        // and the change-password row.
        registerAccount(account, account, password, "1");
    }

    /**
     * Returns the cached view, or finds it with findViewById and caches it. A missing id returns
     * null and is not cached, so later calls search again. Callers cast and dereference the result
     * directly, so every id they use must exist in the inflated layout.
     */
    public View _$_findCachedViewById(int id) {
        Map<Integer, View> views = this.cachedViews;
        View view = views.get(id);
        if (view == null) {
            view = this.findViewById(id);
            if (view == null) {
                return null;
            }

            views.put(id, view);
        }

        return view;
    }
}
