/*
 * Lets the user choose an unlock password by entering it twice on a password input. The first
 * valid entry is saved as pass1 and the second as pass2. When the two match, the value is saved as
 * openpass and Launcher2Activity is started. The layout binding is inflated by reflection and
 * given to BaseActivity through getContentView, while getContentViewId returns 0. The next button
 * starts disabled, and a click on it repeats the pass1/pass2 comparison on its own.
 */
package application.of.hidden.editlogo.activity.box.launch

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable

import application.of.hidden.editlogo.base.BaseActivity
import application.of.hidden.editlogo.databinding.ActivityLaunch1Binding

import com.hidqwi.msow.lf.R
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout

import unnamed.ClickTimestamps
import unnamed.SpUtils

@Suppress("NAME_SHADOWING", "DEPRECATION")
class Launcher1Activity : BaseActivity() {

    /**
     * Stays true until the first valid entry is stored. A failed confirmation does not reset it,
     * so every later entry is checked against the same pass1.
     */
    private var isFirstPass = true
    private val binding: ActivityLaunch1Binding by lazy {
        // Calls the generated static inflate(LayoutInflater) by reflection. The binding is built
        // lazily on first access, from getContentView or init.
        ActivityLaunch1Binding::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as ActivityLaunch1Binding
    }

    private fun onPasswordEntered() {
        val password = binding.passwordInput.text.toString()

        if (isValidPassword(password)) {
            if (isFirstPass) {
                isFirstPass = false
                SpUtils.put("pass1", password)
                binding.passwordInput.cleanData()
                showSuccessTip(binding.passwordInput, "请再次输入密码")
            } else {
                // pass2 is written before the comparison, so a mismatched confirmation still
                // overwrites it and the next button compares against that mismatched value.
                SpUtils.put("pass2", password)
                val firstEntry = SpUtils.get("pass1") as String?
                if (firstEntry == password) {
                    binding.passSureView.setBackgroundResource(R.mipmap.ic_launch_pass_sure)
                    binding.passwordInput.cleanData()
                    binding.passwordInput.visibility = View.INVISIBLE
                    binding.nextButton.isEnabled = true
                    showSuccessTip(binding.passwordInput, "密码设置完成")
                    SpUtils.put("openpass", firstEntry)
                    mContext.startActivity(Intent(mContext, Launcher2Activity::class.java))
                    finish()
                } else {
                    binding.passSureView.setBackgroundResource(R.mipmap.ic_launch_pass_sure_nor)
                    showErrorTip(binding.passwordInput, "两次输入密码不一致")

                }
            }
        } else {
            // An invalid entry is cleared but isFirstPass is left unchanged, so the user retries
            // the same stage, first entry or confirmation.
            binding.passwordInput.cleanData()
            showErrorTip(binding.passwordInput, "密码只能包含数字或加减乘除")
        }
    }

    override fun getContentViewId(): Int {
        return 0
    }

    override fun getContentView(): QMUIWindowInsetLayout {
        return binding.root
    }

    override fun init() {
        binding.nextButton.isEnabled = false
        binding.passwordInput.setOnInputPasswordEditListener {
            onPasswordEntered()
        }

        val target: View = binding.nextButton
        target.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val currentTime: Long = System.currentTimeMillis()
                // 200 毫秒内的重复点击不处理
                if (currentTime - ClickTimestamps.getLastClickTime(target) > 200L || target is Checkable) {
                    ClickTimestamps.setLastClickTime(target, currentTime)
                    val firstEntry = SpUtils.get("pass1") as String?
                    val secondEntry = SpUtils.get("pass2") as String?
                    if (firstEntry == secondEntry) {
                        SpUtils.put("openpass", firstEntry)
                        mContext.startActivity(Intent(mContext, Launcher2Activity::class.java))
                        finish()
                    }
                }
            }
        })


    }

    fun isValidPassword(password: String): Boolean {
        // Accepts one or more characters from digits, + - * /, space and dot. For example, "12+3"
        // and "7.5" pass, while "" and "12a" fail.
        return password.matches(Regex("^[0-9+\\-*/ .]+$"))
    }

}
