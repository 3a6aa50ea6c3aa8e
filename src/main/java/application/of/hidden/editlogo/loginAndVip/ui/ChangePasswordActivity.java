/*
 * Screen where the signed-in user changes their password. Views are looked up through a
 * per-activity cache, each of three eye buttons toggles its field between shown and masked text,
 * and the change button runs checkInput. checkInput validates the fields in order and, if all
 * pass, calls changePassword, which posts the encoded old and new passwords. On a 200 reply the
 * returned user, carrying the encoded new password, is saved to AppState and the screen closes;
 * any other reply or error shows a tip anchored to the top bar.
 */
package application.of.hidden.editlogo.loginAndVip.ui;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import application.of.hidden.editlogo.base.BaseActivity;
import application.of.hidden.editlogo.loginAndVip.model.ApiModel;
import application.of.hidden.editlogo.loginAndVip.model.User;

import com.hidqwi.msow.lf.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.NotImplementedError;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.CheckSumUtils;
import unnamed.ClickTimestamps;
import unnamed.HttpClient;
import unnamed.LifecycleTransformer;

public final class ChangePasswordActivity extends BaseActivity {
    /**
     * Maps view ids to views already found, so repeated lookups in the click handler skip
     * findViewById.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * Returns the cached view or looks it up; only non-null results are cached, so an id missing
     * from the layout is looked up again on every call.
     */
    public View _$_findCachedViewById(int i) {
        View found;
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null && (found = findViewById(i)) != null) {
            map.put(Integer.valueOf(i), found);
            return found;
        }
        return view;
    }

    @Override
    public void init() {
        QMUITopBarLayout topBarLayout = (QMUITopBarLayout) _$_findCachedViewById(R.id.topBar);
        View backButton = topBarLayout.addLeftImageButton(R.mipmap.login_back, R.id.top_bar_left_image);
        // The back button closes the screen through a 200 ms debounce.
        backButton.setOnClickListener(new DebouncedClickListener(backButton, 200L, this));
        topBarLayout.setBackgroundAlpha(0);
    }

    @Override
    public View getContentView() {
        // Throws NotImplementedError when called; the layout is supplied by getContentViewId
        // instead.
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public int getContentViewId() {
        return R.layout.login_activity_change_password;
    }

    /**
     * Clicks for which ClickTimestamps.isFastClick() returns true are dropped before any view is
     * checked.
     */
    public final void changePasswordBtnClick(View v) {
        if (ClickTimestamps.isFastClick()) {
            return;
        }
        // The clicked view is compared by identity with each cached view, and at most one branch
        // runs per click.
        if (v == _$_findCachedViewById(R.id.login_password_op)) {
            // Flips the eye button's selected state; selected means the current password is shown
            // in plain text, then the cursor is moved to the end of the text.
            _$_findCachedViewById(R.id.login_password_op).setSelected(!_$_findCachedViewById(R.id.login_password_op).isSelected());
            if (_$_findCachedViewById(R.id.login_password_op).isSelected()) {
                ((QMUIAlphaImageButton) _$_findCachedViewById(R.id.login_password_op)).setImageResource(R.mipmap.login_password_show);
                ((EditText) _$_findCachedViewById(R.id.login_password)).setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                ((QMUIAlphaImageButton) _$_findCachedViewById(R.id.login_password_op)).setImageResource(R.mipmap.login_password_hide);
                ((EditText) _$_findCachedViewById(R.id.login_password)).setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            ((EditText) _$_findCachedViewById(R.id.login_password)).setSelection(((EditText) _$_findCachedViewById(R.id.login_password)).length());
        } else if (v == _$_findCachedViewById(R.id.login_password_op1)) {
            // Same toggle for the new-password field.
            _$_findCachedViewById(R.id.login_password_op1).setSelected(!_$_findCachedViewById(R.id.login_password_op1).isSelected());
            if (_$_findCachedViewById(R.id.login_password_op1).isSelected()) {
                ((QMUIAlphaImageButton) _$_findCachedViewById(R.id.login_password_op1)).setImageResource(R.mipmap.login_password_show);
                ((EditText) _$_findCachedViewById(R.id.login_password1)).setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                ((QMUIAlphaImageButton) _$_findCachedViewById(R.id.login_password_op1)).setImageResource(R.mipmap.login_password_hide);
                ((EditText) _$_findCachedViewById(R.id.login_password1)).setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            ((EditText) _$_findCachedViewById(R.id.login_password1)).setSelection(((EditText) _$_findCachedViewById(R.id.login_password1)).length());
        } else if (v == _$_findCachedViewById(R.id.login_password_op2)) {
            // Same toggle for the confirmation field.
            _$_findCachedViewById(R.id.login_password_op2).setSelected(!_$_findCachedViewById(R.id.login_password_op2).isSelected());
            if (_$_findCachedViewById(R.id.login_password_op2).isSelected()) {
                ((QMUIAlphaImageButton) _$_findCachedViewById(R.id.login_password_op2)).setImageResource(R.mipmap.login_password_show);
                ((EditText) _$_findCachedViewById(R.id.login_password2)).setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                ((QMUIAlphaImageButton) _$_findCachedViewById(R.id.login_password_op2)).setImageResource(R.mipmap.login_password_hide);
                ((EditText) _$_findCachedViewById(R.id.login_password2)).setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            ((EditText) _$_findCachedViewById(R.id.login_password2)).setSelection(((EditText) _$_findCachedViewById(R.id.login_password2)).length());
        } else if (v == _$_findCachedViewById(R.id.change)) {
            checkInput();
        }
    }

    public final void checkInput() {
        // Checks run in order and stop at the first failure, which shows one tip and sends
        // nothing.
        String oldPassword = ((EditText) _$_findCachedViewById(R.id.login_password)).getText().toString();
        if (oldPassword.length() == 0) {
            showNormalTip(_$_findCachedViewById(R.id.topBar), "请输入当前密码");
            return;
        }
        String newPassword = ((EditText) _$_findCachedViewById(R.id.login_password1)).getText().toString();
        if (newPassword.length() == 0) {
            showNormalTip(_$_findCachedViewById(R.id.topBar), "请输入新密码");
            return;
        }
        // Counts characters, so "12345" is rejected and "123456" passes.
        if (newPassword.length() < 6) {
            showNormalTip(_$_findCachedViewById(R.id.topBar), "新密码的长度不能少于6个字符");
            return;
        }
        // The confirmation must match the new password exactly; it is checked only after the
        // length rule passes.
        if (!((EditText) _$_findCachedViewById(R.id.login_password2)).getText().toString().equals(newPassword)) {
            showNormalTip(_$_findCachedViewById(R.id.topBar), "密码不一致");
            return;
        }
        changePassword(oldPassword, newPassword);
    }

    public final void changePassword(String oldPassword, String newPassword) {
        // The loading indicator is hidden in both the success and the error callback.
        showLoading("请稍后...");
        // Encoded once and captured by the success callback, so the saved user holds the same
        // encoded value that was sent.
        String encodedNewPassword = CheckSumUtils.encode(newPassword);
        // Reads the username from the user stored in AppState, and the request is tied to this
        // activity's lifecycle.
        HttpClient.post("api/updatePswOnNew").add("appid", AppConfig.APP_ID).add("username", AppState.getInstance().getUser().getUsername()).add("oldPsw", CheckSumUtils.encode(oldPassword)).add("newPsw", encodedNewPassword).asClass(ApiModel.class).to(LifecycleTransformer.bind(this)).subscribe(model -> onPasswordChanged(this, encodedNewPassword, model), error -> onPasswordChangeError(this, error));
    }

    public static final void onPasswordChangeError(ChangePasswordActivity activity, Throwable error) {
        activity.hideLoading();
        activity.showNormalTip(activity._$_findCachedViewById(R.id.topBar), "密码修改失败");
    }

    public static final void onPasswordChanged(ChangePasswordActivity activity, String pwd, ApiModel response) {
        activity.hideLoading();
        // Only code 200 counts as success; the screen stays open on every other reply.
        if (response.getCode() == 200) {
            Toast toast = Toast.makeText(activity, "密码修改成功", Toast.LENGTH_SHORT);
            toast.show();
            User user = response.getObj();
            // The stored password is the encoded value, not the text the user typed.
            user.setPassword(pwd);
            AppState.getInstance().saveUser(user);
            activity.finish();
        } else if (TextUtils.isEmpty(response.getMsg())) {
            activity.showNormalTip(activity._$_findCachedViewById(R.id.topBar), "网络异常，请重试！");
        } else {
            activity.showNormalTip(activity._$_findCachedViewById(R.id.topBar), response.getMsg());
        }
    }
}
