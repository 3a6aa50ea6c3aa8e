/*
 * A tutorial screen that inflates its binding, titles the top bar and adds a back button;
 * finishing the activity on that button is its only behaviour.
 */
package application.of.hidden.editlogo.activity.hideset

import android.view.LayoutInflater
import android.widget.Checkable
import application.of.hidden.editlogo.base.BaseActivity
import application.of.hidden.editlogo.databinding.ActivityGuideBinding
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout
import unnamed.ClickTimestamps

class GuideActivity : BaseActivity() {
    // the binding's inflate method is looked up by name
    val viewBinding by lazy {
        ActivityGuideBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityGuideBinding
    }

    override fun init() {
        viewBinding.topBar.setTitle("使用教程")
        viewBinding.topBar.addLeftBackImageButton().setOnClickListener{
            // ignore repeated clicks within 200 ms
            val currentTimeMillis = System.currentTimeMillis()
            // A Checkable view skips the time check; for any other view, a click counts only if
            // more than 200 ms have passed since the last click recorded for that same view.
            if (currentTimeMillis - ClickTimestamps.getLastClickTime(it) > 200L || it is Checkable) {
                ClickTimestamps.setLastClickTime(it, currentTimeMillis)
                finish()
            }
        }
    }


    /**
     * No layout id is given here; the inflated binding root returned by getContentView serves as
     * the content instead.
     */
    override fun getContentViewId(): Int {
        return 0
    }


    override fun getContentView(): QMUIWindowInsetLayout {
        return viewBinding.root
    }


}
