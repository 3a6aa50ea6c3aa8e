/*
 * Base for fragments on top of QMUIFragment. onCreateView captures the host activity and context,
 * builds the view from a layout id or getContentView, binds it with ButterKnife and calls
 * onViewInflated. onViewCreated then fires onFirstVisible once per instance. The class also holds
 * one loading and one tip dialog and offers repeat-proof EventBus registration; onDestroy
 * unregisters and cancels both dialogs.
 */
package application.of.hidden.editlogo.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment Base
 **/
public abstract class BaseFragment extends QMUIFragment {

    /**
     * 是否是第一次加载
     */
    public boolean isFirstVisible = true;

    /**
     * Set in onCreateView, so both are null before the view is first created.
     */
    public Activity activity;
    public Context hostContext;

    public abstract int getContentViewId();


    public abstract View getContentView();

    @Override
    public View onCreateView() {
        activity = getActivity();
        hostContext = getContext();
        View view;
        // A non-zero id is inflated with no parent, so the root's layout_ attributes from the XML
        // are not applied. An id of 0 means the subclass builds the view in code.
        if (getContentViewId() != 0) {
            view = LayoutInflater.from(activity)
                    .inflate(getContentViewId(), null);
        } else {
            view = getContentView();
        }
        // Binding happens before onViewInflated, so that hook can use the injected views.
        ButterKnife.bind(this, view);
        onViewInflated();
        return view;
    }

    /**
     * 视图创建后回调，首次时触发 onFirstVisible()
     *
     * @param view
     */
    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        // isFirstVisible is an instance field, so onFirstVisible is not called again when the view
        // is recreated for the same fragment.
        if (isFirstVisible) {
            onFirstVisible();
            isFirstVisible = false;
        }

    }

    public void onViewInflated() {
    }

    /**
     * Fragment第一次可见（在onViewCreated之后）
     */
    public void onFirstVisible() {
    }

    public void registerEventBus() {
        // EventBus.register throws on a second registration, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 加载等待dialog
     */
    public QMUITipDialog loadingDialog;
    /**
     * 提示Tip
     */
    public QMUITipDialog tipDialog;

    public final void dismissTip() {
        // Only a tip that is still showing is dismissed, and the reference is kept.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showLoading() {
        showLoadingDialog("");
    }

    public void showLoadingDialog(String tip) {
        // An earlier loading still showing is closed before its reference is replaced.
        dismissLoading();
        loadingDialog = null;
        // The dialog is built from getActivity(), so it needs the fragment to be attached.
        loadingDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(tip).create();
        loadingDialog.show();
    }

    public void showNormalTip(View rootView, String message) {
        tipDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(message).create();
        tipDialog.show();
        // It dismisses this tip, not whichever tip is current when it fires.
        rootView.postDelayed(tipDialog::dismiss, BaseActivity.TIP_DURATION);
    }


    @Override
    public void onDestroy() {
        // Unregistered first, so no event arrives during teardown.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        if (tipDialog != null) tipDialog.cancel();
        tipDialog = null;
        if (loadingDialog != null) loadingDialog.cancel();
        loadingDialog = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored here. Unlike BaseActivity, there is no
        // doOnActivityResult to receive them.
        if (requestCode == 1025) {
            turnSystemPermissionBack();
        }
    }

    /**
     * 返回系统设置界面返回结果监听
     */
    public void turnSystemPermissionBack() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }
}
