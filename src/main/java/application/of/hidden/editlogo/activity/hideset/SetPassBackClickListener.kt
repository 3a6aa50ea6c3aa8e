/*
 * Finishes the set-password activity only when more than interval ms have passed since the last
 * recorded click on target, or when target is Checkable.
 */
package application.of.hidden.editlogo.activity.hideset

import android.view.View
import android.widget.Checkable
import unnamed.ClickTimestamps

class SetPassBackClickListener(
    private val target: View,
    private val interval: Long,
    private val activity: SetPassActivity
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val nowTime = System.currentTimeMillis()
        if (nowTime - ClickTimestamps.getLastClickTime(target) > interval || target is Checkable) {
            ClickTimestamps.setLastClickTime(target, nowTime)

            // 点击完成后关闭当前界面
            activity.finish()
        }
    }

}
