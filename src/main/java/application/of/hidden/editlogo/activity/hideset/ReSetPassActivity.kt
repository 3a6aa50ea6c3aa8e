/*
 * Hosts the change-password screen. init gives the top bar a title and adds a back button; that
 * button and the submit button each get a listener that holds this activity and ignores repeat
 * clicks within 200 ms. The submit listener reads the three fields through binding and checks them
 * with isValidPassword, then calls showSuccess before finishing.
 */
package application.of.hidden.editlogo.activity.hideset

import android.view.View
import application.of.hidden.editlogo.base.BaseActivity
import application.of.hidden.editlogo.databinding.ActivityResetpassBinding
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout

class ReSetPassActivity : BaseActivity() {

    override fun getContentViewId(): Int {
        return 0
    }

    /**
     * Inflated on first access; getContentView and both listeners share this one instance.
     */
    internal val binding by lazy { ActivityResetpassBinding.inflate(layoutInflater) }

    var isFirst = true

    override fun getContentView(): QMUIWindowInsetLayout {
        return binding.root
    }

    override fun init() {
        binding.topBar.setTitle("修改密码")
        val backButton = binding.topBar.addLeftBackImageButton()
        backButton.setOnClickListener(
            ResetPassBackClickListener(
                backButton,
                200,
                this
            )
        )

        binding.submitButton.setOnClickListener(
            ResetPassSubmitClickListener(
                binding.submitButton,
                200,
                this
            )
        )
    }

    /**
     * 密码校验方法，只能包含数字、"+ - * /"、空格以及小数点
     */
    fun isValidPassword(password: String): Boolean {
        val pattern = "^[0-9+\\-*/ .]+$".toRegex()
        return pattern.matches(password)
    }

    internal fun showSuccess(view: View, text: String) {
        showSuccessTip(view, text)
    }
}
