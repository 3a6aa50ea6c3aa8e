/*
 * Shows a splash screen, keeps it up while keepSplashVisible is true, then shows the privacy
 * dialog once before moving on. init starts a main-thread coroutine that clears the flag and sets
 * privacyPending, and the next onResume opens PrivacyDialog. Accepting, or showPrivacy returning
 * false, reports the grant to UMConfigure and starts LauncherActivity; refusing only finishes this
 * activity. The coroutine scope lives from init until onDestroy cancels it.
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

class CalculateStart6Activity : BaseActivity() {

    private lateinit var mSplashScreen: SplashScreen

    /**
     * Polled through the keep-on-screen condition; it starts true and compareAndSet lets the
     * coroutine clear it only once, which releases the splash screen.
     */
    private val keepSplashVisible = AtomicBoolean(true)
    private var privacyPending = false
    private lateinit var mCoroutineScope: CoroutineScope

    override fun setContentViewBefore() {
        super.setContentViewBefore()
        // init reads mSplashScreen, so this must run before init or the lateinit access throws.
        mSplashScreen = installSplashScreen()

    }

    override fun getContentView(): View? = TODO("Not yet implemented")

    override fun getContentViewId(): Int = R.layout.activity_start

    override fun init() {
        mSplashScreen.setKeepOnScreenCondition {
            isKeepSplashVisible(this)
        }
        // SupervisorJob keeps one failing child from cancelling the whole scope.
        mCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        // Releases the splash screen and lets the next resume show the privacy dialog; it runs at
        // once on the main thread (Main.immediate), so that is the first resume.
        mCoroutineScope.launch(Dispatchers.Main.immediate){
            privacyPending = true
            keepSplashVisible.compareAndSet(true, false)
        }

        val listViewModel = ViewModelProvider(this, InjectionUtil.listFactory)[ListViewModel::class.java]
        listViewModel.previewInstalledList()
    }

    private class PrivacyClickListener(
        private val provider: SplashScreenViewProvider?,
        private val activity: CalculateStart6Activity
    ) : PrivacyDialog.OnClickBottomListener {
        /**
         * Refusal closes the activity without starting LauncherActivity or reporting a grant.
         */
        override fun onNegtiveClick() {
            provider?.remove()
            activity.finish()
        }

        override fun onPositiveClick(dialog: PrivacyDialog) {
            dialog.dismiss()
            provider?.remove()
            activity.navigateToLauncher()
        }
    }

    /**
     * onResume calls this with no provider, so each provider?.remove() then does nothing. When
     * showPrivacy returns false, the code takes the positive-click path without the dismiss.
     */
    fun showPrivacyDialog(provider: SplashScreenViewProvider? = null) {
        val showed = PrivacyDialog.showPrivacy(
            this,
            PrivacyClickListener(provider, this)
        )
        if (!showed) {
            provider?.remove()
            navigateToLauncher()
        }
    }

    fun navigateToLauncher() {
        // Every caller passes through here with true, including the path in showPrivacyDialog
        // where no dialog was shown.
        UMConfigure.submitPolicyGrantResult(App.getInstance(), true)
        ActivityUtils.startActivity(this, LauncherActivity::class.java, *arrayOf())
        finish()

        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the coroutine if it has not run yet, so it cannot touch the flags after destroy.
        mCoroutineScope.cancel()

    }

    override fun onResume() {
        super.onResume()
        if (privacyPending) {
            // Cleared once shown, so a later resume opens no second dialog.
            privacyPending = false
            showPrivacyDialog()
        }
    }

    private fun isKeepSplashVisible(activity: CalculateStart6Activity): Boolean {
        return activity.keepSplashVisible.get()
    }

}
