/*
 * Handles submit on the set-password screen, using the same debounce as the back button. It checks
 * that neither field is empty, that both pass isValidPassword and that they match, and a Toast
 * reports the first failure. On success it stores the value under openpass, shows a Toast, posts a
 * PasswordResetEvent to the default EventBus and finishes.
 */
package application.of.hidden.editlogo.activity.hideset

import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.Toast
import unnamed.ClickTimestamps
import org.greenrobot.eventbus.EventBus
import unnamed.PasswordResetEvent
import unnamed.SpUtils

class SetPassSubmitClickListener(
    private val target: View,
    private val interval: Long,
    private val activity: SetPassActivity
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val nowTime = System.currentTimeMillis()
        if (nowTime - ClickTimestamps.getLastClickTime(target) > interval || target is Checkable) {
            ClickTimestamps.setLastClickTime(target, nowTime)

            val newPass =
                activity.binding.newPass.text.toString()
            val confirmPass =
                activity.binding.confirmPass.text.toString()

            if (TextUtils.isEmpty(newPass) || TextUtils.isEmpty(confirmPass)) {
                Toast.makeText(activity, "密码不能为空", Toast.LENGTH_SHORT).show()
            } else if (!activity.isValidPassword(newPass) || !activity.isValidPassword(
                    confirmPass
                )
            ) {
                Toast.makeText(activity, "密码只能包含数字或加减乘除", Toast.LENGTH_SHORT).show()
            } else if (newPass != confirmPass) {
                Toast.makeText(activity, "两次密码输入不一致", Toast.LENGTH_SHORT).show()
            } else {
                // 保存密码
                SpUtils.put("openpass", newPass)
                Toast.makeText(activity, "设置成功，下次进入需输入密码", Toast.LENGTH_SHORT).show()
                // 发布密码已设置的事件
                EventBus.getDefault().post(PasswordResetEvent())
                activity.finish()
            }
        }
    }

}
