/*
 * Base for screens on top of QMUIActivity. onCreate fixes the setup order: status bar mode,
 * mContext and mActivity, enter animation, the setContentViewBefore hook, the content view,
 * ButterKnife binding, init() and setDescription(). The class owns one loading dialog and one tip
 * dialog, reused through the show and hide helpers and cancelled in onDestroy. It routes activity
 * results with request code 1025 to turnSystemPermissionBack and offers repeat-proof EventBus
 * registration that onDestroy undoes.
 */
package application.of.hidden.editlogo.base;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.hidqwi.msow.lf.R;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * Activity Base
 **/
public abstract class BaseActivity extends QMUIActivity {

    /**
     * Both are set to this in onCreate, so they are null before it runs.
     */
    public BaseActivity mActivity;
    public Context mContext;
    /**
     * 提示显示时长（毫秒）
     */
    public static final int TIP_DURATION = 1000;

    /**
     * 加载等待dialog
     */
    private QMUITipDialog loadingDialog;
    /**
     * 提示Tip
     */
    private QMUITipDialog tipDialog;

    /**
     * 非系统设置界面请求的返回结果回调
     */
    public void doOnActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
    }

    /**
     * Hook re-run from onCreate, onResume and onWindowFocusChanged. It does nothing by default.
     */
    public void setDescription() {
    }

    /**
     * true selects light status bar mode and false selects dark mode. It is read once in onCreate.
     */
    public boolean isStatusTextBlack() {
        return true;
    }

    /**
     * Return 0 to have onCreate use getContentView() instead of a layout id.
     */
    public abstract int getContentViewId();


    public abstract View getContentView();


    /**
     * Hook run before the content view is set, the last point in onCreate before any views exist.
     */
    public void setContentViewBefore() {
    }

    /**
     * Called after ButterKnife has bound the views, so injected fields are ready here.
     */
    public abstract void init();




    @Override
    public void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1025 goes to turnSystemPermissionBack. Every other result, whatever
        // its resultCode, goes to doOnActivityResult.
        if (requestCode == 1025) {
            turnSystemPermissionBack();
        } else {
            doOnActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isStatusTextBlack()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }
        mContext = this;
        mActivity = this;
        //入场动画
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        setContentViewBefore();
        // A layout id of 0 means the subclass builds its view in code.
        if (getContentViewId() == 0) {
            setContentView(getContentView());
        } else {
            setContentView(getContentViewId());
        }


        // Binding must follow setContentView, because the annotated views are looked up in the
        // content just set.
        ButterKnife.bind(this);

        init();
        setDescription();
    }

    /**
     * 最近任务中的标签与图标（位图）
     */
    private ActivityManager.TaskDescription setTaskDescriptionBeforeP(){
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launch_cal);
        ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription("计算器", bm);
        return taskDescription;
    }
    /**
     * 最近任务中的标签与图标（资源id），API 33 起使用 Builder
     */
    @TargetApi(28)
    private ActivityManager.TaskDescription setTaskDescriptionP(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            return new ActivityManager.TaskDescription.Builder()
                    .setLabel("计算器")
                    .setIcon(R.mipmap.ic_launch_cal)
                    .build();
        }else {
            return new ActivityManager.TaskDescription("计算器", R.mipmap.ic_launch_cal);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setDescription();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        setDescription();
    }

    public void registerEventBus() {
        // EventBus.register throws if the subscriber is already registered, so the check makes
        // repeated calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish, so this exit animation replaces the default close
        // transition.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }
    @Override
    public void onDestroy() {
        // Unregistering first stops events from reaching a screen that is being torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        // Cancelling and dropping both dialogs keeps them from outliving the activity's window.
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    public void showErrorTip(View rootView, String error) {
        // Each tip replaces tipDialog. The delayed dismiss is bound to this tip, so a newer tip
        // keeps its full time and an older one is still dismissed.
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(error).create();
        tipDialog.show();
        rootView.postDelayed(tipDialog::dismiss, TIP_DURATION);
    }

    public void showNoIconTip(View rootView, String message) {
        // Same pattern as showErrorTip but with no icon. Only the reference is overwritten; the
        // previous tip still closes on its own timer.
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_NOTHING)
                .setTipWord(message).create();
        tipDialog.show();
        rootView.postDelayed(tipDialog::dismiss, TIP_DURATION);
    }

    public void showSuccessTip(View rootView, String message) {
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord(message).create();
        tipDialog.show();
        rootView.postDelayed(tipDialog::dismiss, TIP_DURATION);
    }

    public void showNormalTip(View rootView, String message) {
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(message).create();
        tipDialog.show();
        rootView.postDelayed(tipDialog::dismiss, TIP_DURATION);
    }

    /**
     * 显示无文字的加载框
     */
    public void showLoading() {
        showLoading("");
    }

    /**
     * 显示带自定义文字的加载框
     */
    public void showLoading(String tip) {
        // An earlier loading still showing is closed before the reference is replaced.
        hideLoading();
        loadingDialog = null;
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord(tip).create();
        loadingDialog.show();
    }

    /**
     * 显示无文字、不可取消的加载框
     */
    public void showLoadingC() {
        showLoadingC("");
    }

    /**
     * 显示带自定义文字、不可取消的加载框
     */
    public void showLoadingC(String tip) {
        hideLoading();
        loadingDialog = null;
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord(tip).create(false);
        loadingDialog.show();
    }

    /**
     * 隐藏
     */
    public void hideLoading() {
        // Dismiss keeps the reference, so onDestroy can still cancel it and the next showLoading
        // simply replaces it.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 返回系统设置界面返回结果监听
     */
    public void turnSystemPermissionBack() {
        // Default handler for request code 1025. It only prints a line unless overridden.
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }
}
