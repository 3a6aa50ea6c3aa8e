package application.of.hidden.editlogo.activity.hideset

import android.view.View
import android.widget.Checkable
import unnamed.ClickTimestamps

/**
 * 点击事件监听器，用于处理重置密码界面的返回按钮点击事件。
 *
 * @param target 点击目标视图。
 * @param interval 点击间隔，避免快速重复点击。
 * @param activity 引用调用该监听器的Activity。
 */
class ResetPassBackClickListener(
    private val target: View,
    private val interval: Long,
    private val activity: ReSetPassActivity
) : View.OnClickListener {

    /**
     * 当点击事件发生时触发的方法。
     *
     * @param v 点击的视图。
     */
    override fun onClick(v: View) {
        // 获取当前时间，用于控制点击间隔
        val nowTime = System.currentTimeMillis()
        // 判断是否可以执行点击操作，或者目标视图是 Checkable
        if (nowTime - ClickTimestamps.getLastClickTime(target) > interval || target is Checkable) {
            // 更新目标视图的时间戳
            ClickTimestamps.setLastClickTime(target, nowTime)
            // 关闭Activity
            activity.finish()
        }
    }
}
