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
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.ActivityUtils

class CalculateStart10Activity : BaseActivity() {
    // 协程
    private lateinit var coroutineScope: CoroutineScope

    // Splash Screen（系统启动页）
    private lateinit var splashScreen: SplashScreen

    // 是否完成初始化数据
    private var initialized = false

    // 保持启动页
    private val keepSplashVisible = AtomicBoolean(true)

    override fun getContentViewId(): Int = R.layout.activity_start

    /**
     * The splash stays up while keepSplashVisible is true. The coroutine runs at once on the main
     * thread (Main.immediate), so it sets initialized before the first onResume and clears the
     * flag; compareAndSet only flips it once.
     */
    override fun init() {
        // 当需要保持启动屏幕可见时，构成 true 要根据业务写条件
        splashScreen.setKeepOnScreenCondition { keepSplashVisible.get() }

        // 创建协程
        coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        // 执行异步协程
        coroutineScope.launch(Dispatchers.Main.immediate) {
            // 初始化完成标志
            initialized = true
            // 允许关闭启动屏
            keepSplashVisible.compareAndSet(true, false)
        }

        val listViewModel = ViewModelProvider(this, InjectionUtil.listFactory).get(
            ListViewModel::class.java
        )
        listViewModel.previewInstalledList()
    }

    private fun checkPrivacy(provider: SplashScreenViewProvider? = null) {
        if (!PrivacyDialog.showPrivacy(this, object : PrivacyDialog.OnClickBottomListener {
            override fun onPositiveClick(dialog: PrivacyDialog) {
                dialog.dismiss()
                provider?.remove()
                navigateToLauncher()
            }

            override fun onNegtiveClick() {
                provider?.remove()
                finish()
            }
        })) {
            // When showPrivacy returns false the listener is skipped and the launcher opens at
            // once.
            provider?.remove()
            navigateToLauncher()
        }
    }

    private fun navigateToLauncher() {
        // The policy grant is reported on both launcher paths; the negative click finishes without
        // it.
        UMConfigure.submitPolicyGrantResult(App.getInstance(), true);
        ActivityUtils.startActivity(this, LauncherActivity::class.java)
        finish()
        // Called after finish so the switch to the launcher plays no animation.
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        coroutineScope.cancel()
    }

    override fun onResume() {
        super.onResume()
        // The privacy check runs once the coroutine has set initialized. Clearing it keeps a later
        // resume from opening a second dialog.
        if (initialized) {
            initialized = false
            checkPrivacy()
        }
    }

    override fun getContentView(): View {
        TODO("Not yet implemented")
    }

    override fun setContentViewBefore() {
        super.setContentViewBefore()
        // init reads splashScreen, so it must be assigned here, before the content view is set.
        splashScreen = this.installSplashScreen()
    }
}
