/*
 * Shows a loading screen with a GIF and the app's name, then launches the package from the intent
 * through AppsViewModel. Unless AppState reports ad-free, a full-screen ad is loaded first, and
 * the launch waits for its completion callback plus 1.5 seconds; otherwise the launch starts at
 * once. Both paths set finishOnPause, so the activity closes itself on its next pause. Callers use
 * start(), which supplies the pkgName and name extras.
 */
package application.of.hidden.editlogo.activity

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import application.of.hidden.editlogo.ViewBindingEx.inflate
import application.of.hidden.editlogo.ad.AdActivity
import application.of.hidden.editlogo.databinding.ActivityAdloadingLaunchBinding
import application.of.hidden.editlogo.entity.box.AppsViewModel
import application.of.hidden.editlogo.entity.box.InjectionUtil
import com.bumptech.glide.Glide
import com.hidqwi.msow.lf.R
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout
import kotlin.concurrent.thread
import unnamed.ActivityUtils
import unnamed.AdManager
import unnamed.AppState

class AdLoadingActivity: AdActivity() {

    private lateinit var viewModel: AppsViewModel

    /**
     * Lazy: the first read inflates the binding, and later reads reuse the same instance.
     */
    val viewBinding: ActivityAdloadingLaunchBinding by inflate()
    /**
     * Stays false until a launch is under way, so a pause before that point leaves the activity
     * open.
     */
    var finishOnPause = false
    override fun init() {
        viewModel = ViewModelProvider(this, InjectionUtil.appsFactory).get(AppsViewModel::class.java)
        Glide.with(mContext).asGif().load(R.mipmap.loading_gif).into(viewBinding.loadingGif)
        val pkgName = intent.getStringExtra("pkgName")
        val name = intent.getStringExtra("name")
        viewBinding.loadingText.text = "[$name]正在载入中，请稍后......"
        if (!AppState.getInstance().isAdFree()) {
            AdManager.getInstance().loadFullScreenAd(object : AdManager.AdCloseListener {

                override fun onComplete() {
                    finishOnPause = true
                    // A missing pkgName extra skips the launch, but finishOnPause is still set.
                    pkgName?.let {
                        thread {
                            Thread.sleep(1500)
                            viewModel.launchApk(it, 0)
                        }
                    }
                }
            })
        } else {
            finishOnPause = true
            pkgName?.let {
                // launchApk runs on a plain background thread, off the main thread.
                thread {
                    viewModel.launchApk(it, 0)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (finishOnPause) {
            finish()
        }
    }

    override fun getContentView(): QMUIWindowInsetLayout {
        return viewBinding.root
    }

    override fun getContentViewId() = 0

    companion object {

        fun start(context: Context, pkgName: String, name: String) {
            ActivityUtils.startActivity(
                context,
                AdLoadingActivity::class.java,
                Pair<String, String>("pkgName", pkgName),
                Pair<String, String>("name", name)
            )
        }
    }
}
