/*
 * Shows the current user's profile and membership state, and handles sign-out and account
 * deletion. init sets up the back button and registers resultLauncher so that returning from
 * VipCenterActivity with RESULT_OK re-runs refreshVipState. It then fills the screen through
 * refreshUserInfo and refreshVipState, which both read the user held by AppState. userBtnClick
 * dispatches clicks. Deletion goes through a confirmation dialog whose confirm action calls
 * deleteAccount, and deleteAccount sends the stored credentials and hands the response to the
 * static success and error handlers.
 */
package application.of.hidden.editlogo.loginAndVip.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import application.of.hidden.editlogo.base.BaseActivity;
import application.of.hidden.editlogo.loginAndVip.model.AdConfigModel;
import application.of.hidden.editlogo.loginAndVip.model.User;

import com.hidqwi.msow.lf.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.NotImplementedError;
import kotlin.Pair;

import android.widget.Checkable;

import unnamed.ActivityUtils;
import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.ClickTimestamps;
import unnamed.HttpClient;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LifecycleTransformer;
import unnamed.VipTypeNames;

public final class UserActivity extends BaseActivity {
    /**
     * Null until init registers it, and userBtnClick skips the launch while it is null.
     */
    public ActivityResultLauncher<Intent> resultLauncher;
    /**
     * Id-to-view cache filled lazily by _$_findCachedViewById.
     */
    public Map<Integer, View> cachedViews = new LinkedHashMap<>();

    @Override
    public int getContentViewId() {
        return R.layout.login_activity_userinfo;
    }

    @Override
    public View getContentView() {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }
    @Override
    public void init() {
        ((QMUITopBarLayout) _$_findCachedViewById(R.id.topBar)).setTitle("个人中心");
        View backButton = ((QMUITopBarLayout) _$_findCachedViewById(R.id.topBar)).addLeftBackImageButton();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ignore repeated clicks within 200 ms, except on checkable views
                long now = System.currentTimeMillis();
                // The timestamp is stored per view through ClickTimestamps, so only earlier clicks
                // on this back button count toward the window.
                if (now - ClickTimestamps.getLastClickTime(backButton) > 200L || backButton instanceof Checkable) {
                    ClickTimestamps.setLastClickTime(backButton, now);
                    UserActivity.this.finish();
                }
            }
        });
        // The Activity Result API only allows registration before the activity is started, so the
        // launcher is created during setup and the click handler only launches it.
        resultLauncher =  registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (result) -> {
            // Only RESULT_OK refreshes the membership fields; a cancelled return leaves them as
            // they were.
            if (result. getResultCode() == RESULT_OK) {
                refreshVipState();
            }
        });

        refreshUserInfo();
        refreshVipState();
    }


    public final void deleteAccount() {
        // Both the success and error handlers call hideLoading, so any completed request clears
        // the indicator.
        showLoading();
        // Username and password are read from the user stored in AppState. The reply is parsed as
        // AdConfigModel, and its getCode decides success in onDeleteAccountSuccess.
        HttpClient.request("api/delAccount").
                param("username", AppState.getInstance().getUser().getUsername()).
                param("appid", AppConfig.appId).
                param("password", AppState.getInstance().getUser().getPassword()).
                asClass(AdConfigModel.class).
                to(LifecycleTransformer.bind(this)).
                subscribe((model) -> {
                    onDeleteAccountSuccess(this, model);
                }, (e) -> {
                    onDeleteAccountError(this, e);
                });
    }


    /**
     * The first action only dismisses the dialog. The second dismisses it and then calls
     * deleteAccount, so no request is sent unless the user picks the second action.
     */
    public final void showDeleteAccountDialog() {
        new QMUIDialog.MessageDialogBuilder(this.mContext)
                .setMessage("1.注销账号不是退出登录，注销后不可恢复。\n" +
                        "2.当您选择注销账号时，您的所有私有数据包括会员权益、将被不可恢复\n" +
                        "3.因您注销账号造成的会员权益损失，由用户个人承担。")
                .addAction("取消", (dialog,  index) -> {
                    onCancelDeleteAccount(dialog, index);
                })
                .addAction("注销", (dialog,  index) ->{
                    onConfirmDeleteAccount(this, dialog, index);
                })
                .show();
    }

    public final void refreshUserInfo() {
        // The header image depends only on isLoggedIn, while the name fields below are filled from
        // getUser whatever the login state.
        if (AppState.getInstance().isLoggedIn()) {
            ((QMUIRadiusImageView2) _$_findCachedViewById(R.id.header)).setImageResource(R.mipmap.ic_launcher);
        } else {
            ((QMUIRadiusImageView2) _$_findCachedViewById(R.id.header)).setImageResource(R.mipmap.login_default_head);
        }

        User user = AppState.getInstance().getUser();
        // Login type "1" (the literal RegisterActivity passes when registering) shows the username
        // in both text fields and the change-password row. Any other type, null included, shows
        // the nickname and hides that row.
        if (Intrinsics.areEqual("1", user.getLoginType())) {
            ((TextView) _$_findCachedViewById(R.id.username)).setText(user.getUsername());
            ((TextView) _$_findCachedViewById(R.id.nick)).setText(user.getUsername());
            _$_findCachedViewById(R.id.changePassword).setVisibility(View.VISIBLE);
        } else {
            ((TextView) _$_findCachedViewById(R.id.username)).setText(user.getNickName());
            ((TextView) _$_findCachedViewById(R.id.nick)).setText(user.getNickName());
            _$_findCachedViewById(R.id.changePassword).setVisibility(View.GONE);
        }

    }

    public final void refreshVipState() {
        User user = AppState.getInstance().getUser();
        // For a member, vipType "0" writes the long-term label into the days field and leaves
        // limitDayLayout as it is. Otherwise an empty vipDay hides limitDayLayout, and a non-empty
        // one shows it with that value. Non-members get default texts, a day count of "0" and a
        // visible continueVip button.
        if (AppState.getInstance().isVip()) {

            _$_findCachedViewById(R.id.continueVip).setVisibility(View.GONE);
            ((TextView) _$_findCachedViewById(R.id.vipState)).setText("已开通会员");
            ((TextView) _$_findCachedViewById(R.id.vipType)).setText(VipTypeNames.getDisplayName(user.getVipType()));
            if (Intrinsics.areEqual("0", user.getVipType())) {
                ((TextView) _$_findCachedViewById(R.id.vipAvailableDays)).setText("长期");
            } else if (TextUtils.isEmpty(user.getVipDay())) {
                _$_findCachedViewById(R.id.limitDayLayout).setVisibility(View.GONE);
            } else {
                _$_findCachedViewById(R.id.limitDayLayout).setVisibility(View.VISIBLE);
                ((TextView) _$_findCachedViewById(R.id.vipAvailableDays)).setText(user.getVipDay());
            }
        } else {
            _$_findCachedViewById(R.id.continueVip).setVisibility(View.VISIBLE);
            ((TextView) _$_findCachedViewById(R.id.vipState)).setText("未开通会员");
            ((TextView) _$_findCachedViewById(R.id.vipType)).setText("普通用户");
            ((TextView) _$_findCachedViewById(R.id.vipAvailableDays)).setText("0");
        }
    }

    public final void userBtnClick(View view) {
        // A click that isFastClick rejects is dropped before the dispatch.
        if (ClickTimestamps.isFastClick()) {
            return;
        }

        if(view.equals(_$_findCachedViewById(R.id.changePassword))){
            ActivityUtils.startActivity(this, ChangePasswordActivity.class, new Pair[0]);
        }else if(view.equals(_$_findCachedViewById(R.id.continueVip))){
            // Copied to a local and null-checked because the launcher exists only after init has
            // registered it.
            ActivityResultLauncher<Intent> launcher = resultLauncher;
            if (launcher != null) {
                launcher.launch(new Intent(this, VipCenterActivity.class));
            }

        }else if(view.equals(_$_findCachedViewById(R.id.loginOut))){
            // Sign-out is local: the user is cleared from AppState, a toast is shown and the
            // screen closes without a network call.
            AppState.getInstance().logout();
            Toast.makeText(UserActivity.this, "退出登录成功", Toast.LENGTH_SHORT).show();
            finish();


        }else if(view.equals(_$_findCachedViewById(R.id.delAccount))){
            showDeleteAccountDialog();
        }

    }

    /**
     * Same lazy lookup as in RegisterActivity. An id that is not found returns null and is looked
     * up again on the next call.
     */
    public View _$_findCachedViewById(int id) {
        Map<Integer, View> views = this.cachedViews;
        View view = views.get(id);
        if (view == null) {
            view = this.findViewById(id);
            if (view ==null) {
                return null;
            }
            views.put(id, view);
        }

        return view;
    }
    public static final void onCancelDeleteAccount( QMUIDialog dialog, int index) {
        dialog.dismiss();
    }

    public static final void onDeleteAccountSuccess(UserActivity activity, AdConfigModel model) {
        activity.hideLoading();
        // Only code 200 counts as deleted, and then the local session is cleared and the screen
        // closes. Any other code, like the error path below, leaves the user signed in and shows
        // the retry tip.
        if (model.getCode() == 200) {
            AppState.getInstance().logout();
            Toast toast = Toast.makeText(activity, "注销成功", Toast.LENGTH_SHORT);
            toast.show();

            activity.finish();
        } else {
            activity.showNormalTip(activity._$_findCachedViewById(R.id.topBar),"注销失败，请重试");
        }

    }

    public static final void onDeleteAccountError(UserActivity activity,  Throwable e) {
        activity.hideLoading();
        activity.showNormalTip(activity._$_findCachedViewById(R.id.topBar),"注销失败，请重试");
    }

    public static final void onActivityResult2(UserActivity activity, ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            activity.refreshVipState();
        }
    }

    /**
     * The dialog is dismissed before deleteAccount shows its loading indicator and sends the
     * request.
     */
    public static final void onConfirmDeleteAccount (UserActivity activity,  QMUIDialog dialog, int index ) {
        dialog.dismiss();
        activity.deleteAccount();
    }


}
