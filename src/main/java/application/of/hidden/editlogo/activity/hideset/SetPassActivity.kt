/*
 * Hosts the first-time password screen, laid out like the change-password one but with only new
 * and confirm fields. init titles the top bar, and its back button and the submit button each get
 * a 200 ms debounced listener that holds this activity.
 */
package application.of.hidden.editlogo.activity.hideset

import application.of.hidden.editlogo.base.BaseActivity
import application.of.hidden.editlogo.databinding.ActivitySetpassBinding
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout

class SetPassActivity : BaseActivity() {

    internal val binding by lazy { ActivitySetpassBinding.inflate(layoutInflater) }

    override fun getContentViewId(): Int {
        return 0
    }

    override fun getContentView(): QMUIWindowInsetLayout {
        return binding.root
    }

    override fun init() {
        binding.topBar.setTitle("设置密码")
        val backButton = binding.topBar.addLeftBackImageButton()
        backButton.setOnClickListener(
            SetPassBackClickListener(
                backButton,
                200,
                this
            )
        )

        binding.submitButton.setOnClickListener(
            SetPassSubmitClickListener(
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
        // The whole string must be one or more digits, + - * /, spaces or dots, so "12+3" passes
        // while "12a" and an empty string fail.
        val pattern = "^[0-9+\\-*/ .]+$".toRegex()
        return pattern.matches(password)
    }
}
