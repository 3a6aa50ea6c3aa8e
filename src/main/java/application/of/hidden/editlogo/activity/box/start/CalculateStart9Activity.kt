package application.of.hidden.editlogo.activity.box.start

import android.view.View
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import androidx.lifecycle.ViewModelProvider
import application.of.hidden.editlogo.App
import application.of.hidden.editlogo.activity.LauncherActivity
import application.of.hidden.editlogo.base.BaseActivity
import application.of.hidden.editlogo.entity.box.InjectionUtil
import application.of.hidden.editlogo.entity.box.ListViewModel
import application.of.hidden.editlogo.view.PrivacyDialog
import com.hidqwi.msow.lf.R
import com.umeng.commonsdk.UMConfigure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.ActivityUtils

/**
 *计算器 9
 */
class CalculateStart9Activity : BaseActivity() {
    private var privacyPending = false
    private lateinit var mSplashScreen: SplashScreen
       private lateinit var mCoroutineScope: CoroutineScope
    /**
     * The splash stays up while this is true. The coroutine clears it once, and compareAndSet
     * makes any repeat a no-op.
     */
    private val keepSplashVisible = AtomicBoolean(true)
    override fun setContentViewBefore() {
        super.setContentViewBefore()
        // The splash screen library expects this call before the content view is set. init()
        // depends on it having run, because mSplashScreen is lateinit.
        mSplashScreen = installSplashScreen()
    }
    override fun getContentViewId() = R.layout.activity_start

    override fun getContentView(): View {
        TODO("Not yet implemented")
    }

    override fun init() {
        mSplashScreen.setKeepOnScreenCondition { keepSplashVisible.get() }
        // SupervisorJob keeps one failing child from cancelling the scope. Main is the default
        // dispatcher, and onDestroy cancels the scope.
        mCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        coroutineScopeLaunch()

        // 创建ViewModel
        val factory = InjectionUtil.listFactory
        val mViewModel = ViewModelProvider(this, factory)[ListViewModel::class.java]
            mViewModel.previewInstalledList()
    }

    private fun coroutineScopeLaunch() {
        // Main.immediate runs this at once on the main thread, before the first onResume.
        mCoroutineScope.launch(Dispatchers.Main.immediate) {
            // This is set before the splash is released, so the next onResume shows the privacy
            // dialog.
            privacyPending = true
            keepSplashVisible.compareAndSet(true, false)
        }
    }

    private fun showPrivacyDialog(splashScreenViewProvider: SplashScreenViewProvider? = null) {
        val dialog =
            PrivacyDialog.showPrivacy(this, PrivacyListener(splashScreenViewProvider, this))
        // A false result means no dialog was shown, so skip consent and go straight on.
        if (!dialog) {
            // 移除闪屏
            splashScreenViewProvider?.remove()
            navigateToLauncher()
        }
    }

    private fun navigateToLauncher() {
        // 提交友盟隐私政策授权结果
        UMConfigure.submitPolicyGrantResult(App.getInstance(), true)
        ActivityUtils.startActivity(this@CalculateStart9Activity, LauncherActivity::class.java)
        finish()
        // 禁用动画
        overridePendingTransition(0, 0)
    }

    class PrivacyListener(
        private val splashScreenViewProvider: SplashScreenViewProvider?,
        private val activity: CalculateStart9Activity
    ) :
        PrivacyDialog.OnClickBottomListener {
        /**
         * Declining closes the app without submitting any consent result.
         */
        override fun onNegtiveClick() {
            splashScreenViewProvider?.remove()
            activity.finish()
        }

        override fun onPositiveClick(dialog: PrivacyDialog) {
            dialog.dismiss()
            splashScreenViewProvider?.remove()
            activity.navigateToLauncher()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mCoroutineScope.cancel()
    }

    override fun onResume() {
        super.onResume()
        // privacyPending is set in init, so the first onResume shows the dialog. Clearing it keeps a
        // later resume from opening a second one.
        if (privacyPending) {
            privacyPending = false
            showPrivacyDialog()
        }
    }
}
