/*
 * Handles submit on the change-password screen. A click passes only when more than interval ms
 * have gone by since the last recorded click on target, or when target is Checkable. The old, new
 * and confirm fields are then checked in turn against the stored openpass value and the password
 * rules, and a Toast reports the first failure. On success the new value is stored and the
 * activity finishes.
 */
package application.of.hidden.editlogo.activity.hideset

import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.Toast
import unnamed.ClickTimestamps
import unnamed.SpUtils

/**
 * 点击事件监听器，用于处理重置密码的提交按钮点击事件。
 *
 * @param target 被监听的视图对象。
 * @param interval 允许连续点击的时间间隔（毫秒）。
 * @param activity 当前Activity的引用，用于显示提示信息和关闭界面。
 */
class ResetPassSubmitClickListener(
    private val target: View,
    private val interval: Long,
    private val activity: ReSetPassActivity
) : View.OnClickListener {

    /**
     * 当点击事件发生时触发的方法。
     *
     * @param v 被点击的视图。
     */
    override fun onClick(v: View) {
        val nowTime = System.currentTimeMillis()
        // 检查是否在允许的时间间隔内，防止误触
        if (nowTime - ClickTimestamps.getLastClickTime(target) > interval || target is Checkable) {
            // The time is recorded before any check, so a rejected attempt also blocks the next
            // click. For example, with the last click at 1000, a tap at 1150 gives 150, which is
            // not above 200, so it is ignored.
            ClickTimestamps.setLastClickTime(target, nowTime)
            val oldPassWord =
                activity.binding.oldPass.text.toString()
            val newPass =
                activity.binding.newPass.text.toString()
            val confirmPass =
                activity.binding.confirmPass.text.toString()

            // 验证原密码是否正确
            if (SpUtils.get("openpass") != oldPassWord) {
                Toast.makeText(activity, "您输入的密码不正确", Toast.LENGTH_SHORT).show()
            } else if (TextUtils.isEmpty(newPass) || TextUtils.isEmpty(confirmPass)) {
                Toast.makeText(activity, "您输入的密码不正确", Toast.LENGTH_SHORT).show()
            } else if (!activity.isValidPassword(newPass)) {
                // 验证新密码是否符合规则
                Toast.makeText(activity, "密码只能包含数字或加减乘除", Toast.LENGTH_SHORT).show()
            } else if (newPass != confirmPass) {
                // 验证两次输入的密码是否一致
                Toast.makeText(activity, "两次输入密码不一致", Toast.LENGTH_SHORT).show()
            } else {
                // 成功设置密码后的提示和操作
                activity.showSuccess(activity.binding.submitButton, "密码设置完成")
                // 将新密码保存到SP中
                SpUtils.put("openpass", newPass)
                activity.finish()
            }
        }
    }
}
