/*
 * Keeps a splash screen visible while the activity starts, and on the first resume shows a privacy
 * dialog that picks the next screen. init binds the splash's keep-on-screen condition to
 * keepSplashVisible, and a main-thread coroutine sets ready and clears that flag; onResume reads
 * and resets ready to open the dialog. Accepting through SplashPrivacyListener reports the grant
 * to UMConfigure and starts LauncherActivity via goToLauncher. Declining finishes the activity. If
 * showPrivacy returns false, the launcher opens at once. onDestroy cancels the coroutine scope
 * created in init.
 */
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

class CalculateStart4Activity : BaseActivity() {

    private lateinit var coroutineScope: CoroutineScope
    private var ready: Boolean = false
    private lateinit var splashScreen : SplashScreen
    /**
     * True at first so the splash remains; compareAndSet in the init coroutine turns it off a
     * single time.
     */
    private val keepSplashVisible = AtomicBoolean(true)

    override fun getContentViewId(): Int {
        return R.layout.activity_start
    }


    override fun setContentViewBefore() {
        super.setContentViewBefore()
        // init reads this lateinit field, so it throws if it runs before this line.
        splashScreen = installSplashScreen()
    }

    override fun init() {
        // The splash screen stays up while this returns true.
        splashScreen.setKeepOnScreenCondition { keepSplashVisible.get() }
        // With SupervisorJob, a failed child coroutine does not cancel its siblings or the scope.
        coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        // Mark the screen ready and let the splash screen go away, at once on the main thread
        // (Main.immediate), so ready is set before the first onResume.
        coroutineScope.launch(Dispatchers.Main.immediate) {
            ready = true
            keepSplashVisible.compareAndSet(true, false)
        }

        val viewModelFactory = InjectionUtil.listFactory
        val listViewModel =
            ViewModelProvider(this, viewModelFactory)[ListViewModel::class.java]
        // The provider is scoped to this activity, so the same ListViewModel instance survives
        // configuration changes.
        listViewModel.previewInstalledList()

    }


    override fun onDestroy() {
        super.onDestroy()
        coroutineScope.cancel()
    }


    override fun onResume() {
        super.onResume()
        if (ready) {
            // Cleared once shown, so a later resume opens no second dialog.
            ready = false
            showPrivacyDialog()
        }
    }

    /**
     * provider is null whenever onResume calls this, so each provider?.remove() call is skipped on
     * that path. When showPrivacy returns false no dialog appeared, and the grant is reported and
     * the launcher opened anyway.
     */
    private fun showPrivacyDialog(provider: SplashScreenViewProvider? = null) {
        val show = PrivacyDialog.showPrivacy(this, SplashPrivacyListener(provider, this))
        if (!show) {
            provider?.remove()
            goToLauncher()
        }
    }

    /**
     * Not an inner class, so it keeps its own reference to the activity to call goToLauncher and
     * finish.
     */
    class SplashPrivacyListener(
        private val provider: SplashScreenViewProvider?,
        private val activity: CalculateStart4Activity
    ) : PrivacyDialog.OnClickBottomListener {
        override fun onPositiveClick(dialog: PrivacyDialog) {
            dialog.dismiss()
            provider?.remove()
            activity.goToLauncher()
        }

        /**
         * No grant is submitted and no launcher starts on this path; the activity only finishes.
         */
        override fun onNegtiveClick() {
            provider?.remove()
            activity.finish()
        }

    }

    private fun goToLauncher() {
        // Both accept and the no-dialog case reach this, each submitting true.
        UMConfigure.submitPolicyGrantResult(App.getInstance(), true)
        ActivityUtils.startActivity(this, LauncherActivity::class.java, *emptyArray())
        finish()
        // Zero enter and exit animation ids remove the transition to the launcher.
        overridePendingTransition(
            0,
            0
        )
    }

    override fun getContentView(): View {
        TODO("Not yet implemented")
    }
}
