/*
 * Runs the entry splash and privacy consent flow. The splash is installed in setContentViewBefore
 * and held until a main-thread coroutine flags a pending privacy check, which onResume then
 * handles through showPrivacy. Accepting marks a restart and relaunches the app, and declining
 * finishes. If no dialog is shown, enterApp reports the grant to UMConfigure and opens
 * LauncherActivity.
 */
package application.of.hidden.editlogo.activity

import android.view.View
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import application.of.hidden.editlogo.App
import application.of.hidden.editlogo.base.BaseActivity
import application.of.hidden.editlogo.view.PrivacyDialog
import com.blankj.utilcode.util.AppUtils
import com.hidqwi.msow.lf.R
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.umeng.commonsdk.UMConfigure
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.ActivityUtils

class StartActivity : BaseActivity() {

    /**
     * Read by the keep-on-screen condition; compareAndSet flips it from true to false only once.
     */
    private val keepSplashVisible = AtomicBoolean(true)
    private lateinit var mSplashScreen: SplashScreen
    private lateinit var mCoroutineScope: CoroutineScope

    private var privacyCheckPending = false

    override fun init() {
        // mSplashScreen is lateinit, so setContentViewBefore must run before init.
        mSplashScreen.setKeepOnScreenCondition { keepSplashVisible.get() }

        mCoroutineScope = CoroutineScope(Job() + Dispatchers.Main)
        // Main.immediate runs this at once on the main thread, so privacyCheckPending is true
        // before the first onResume and the splash is released.
        mCoroutineScope.launch(Dispatchers.Main.immediate) {
            privacyCheckPending = true
            keepSplashVisible.compareAndSet(true, false)
        }
    }

    /**
     * The provider defaults to null, and the call from onResume passes none, so remove() does
     * nothing there.
     */
    fun showPrivacy(provider: SplashScreenViewProvider? = null) {
        val show = PrivacyDialog.showPrivacy(
            this,
            object : PrivacyDialog.OnClickBottomListener {
                override fun onPositiveClick(dialog: PrivacyDialog) {
                    dialog.dismiss()
                    App.markRestart()
                    QMUIDialog.MessageDialogBuilder(this@StartActivity)
                        .setTitle("请重启应用才能生效")
                        .setMessage("初始化成功")
                        .addAction("确定") { qmuiDialog, _ ->
                            qmuiDialog.dismiss()
                            // Restarts the app, which the dialog asks for before the change takes
                            // effect.
                            AppUtils.relaunchApp(true)
                        }
                        .show()
                }

                override fun onNegtiveClick() {
                    provider?.remove()
                    finish()
                }
            },
        )
        // On a false result no click will follow, so the app is entered at once.
        if (!show) {
            provider?.remove()
            enterApp()
        }
    }

    fun enterApp() {
        UMConfigure.submitPolicyGrantResult(App.getInstance(), true)
        ActivityUtils.startActivity(this, LauncherActivity::class.java)
        finish()
        // Zero animation ids make the switch to LauncherActivity instant.
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the scope's Job, so a privacy coroutine that has not yet run never runs.
        mCoroutineScope.cancel()
    }

    override fun onResume() {
        super.onResume()
        when {
            privacyCheckPending -> {
                // Cleared once shown, so a later resume opens no second dialog.
                privacyCheckPending = false
                showPrivacy()
            }
        }
    }

    override fun getContentViewId() = R.layout.activity_start

    override fun setContentViewBefore() {
        super.setContentViewBefore()
        mSplashScreen = installSplashScreen()
    }

    override fun getContentView(): View {
        TODO("Not yet implemented")
    }
}
