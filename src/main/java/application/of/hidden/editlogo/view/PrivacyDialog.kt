/*
 * Shows the consent dialog through CommonTipsDialog, with a body text whose two links open
 * PrivacyActivity. showPrivacy is the only way in: it checks the stored flag, and the right-button
 * handler writes that flag before telling the listener, so the listener already sees the agreement
 * stored. Declining stores nothing, so the next showPrivacy call shows the dialog again.
 */
package application.of.hidden.editlogo.view

import android.content.Context
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.widget.TextView
import application.of.hidden.editlogo.activity.PrivacyActivity
import application.of.hidden.editlogo.dialog.CommonTipsDialog
import com.blankj.utilcode.util.SpanUtils
import com.hidqwi.msow.lf.R
import unnamed.SpUtils

/**
 * The consent asked before the app is first used, with links to the user agreement and the
 * privacy policy. Agreeing is stored, so the dialog is asked only until then.
 */
class PrivacyDialog private constructor(context: Context, listener: OnClickBottomListener) : CommonTipsDialog(
    context, "用户协议与隐私政策", content(context), "不同意", 0, 0, "同意", 0,
    object : CommonTipsDialog.TipListener {
        override fun doLeftEvent(dialog: CommonTipsDialog) = listener.onNegtiveClick()
        override fun doRightEvent(dialog: CommonTipsDialog) {
            // Stored first, so the agreement is kept even if the listener closes or replaces this
            // dialog.
            SpUtils.put(KEY_AGREED, true)
            // The dialog handed to the handler is this PrivacyDialog, so the cast holds.
            listener.onPositiveClick(dialog as PrivacyDialog)
        }
    }) {

    interface OnClickBottomListener {
        fun onPositiveClick(dialog: PrivacyDialog)
        fun onNegtiveClick()
    }

    init {
        // Without LinkMovementMethod the click spans in the content would not react to taps.
        findViewById<TextView>(R.id.tvTipsContent)!!.movementMethod = LinkMovementMethod.getInstance()
    }

    companion object {
        private const val KEY_AGREED = "privacy_agreed"

        /**
         * Shows the consent dialog and returns true, or returns false (showing nothing) once the
         * user has agreed.
         */
        fun showPrivacy(context: Context, listener: OnClickBottomListener): Boolean {
            if (SpUtils.get(KEY_AGREED, false)) return false
            PrivacyDialog(context, listener).show()
            return true
        }

        /**
         * Built inside the constructor's argument list, so it can use only the context, not the
         * instance; the links get the given colour and no underline.
         */
        private fun content(context: Context) = SpanUtils()
            .append("感谢您使用本应用！请在使用前仔细阅读")
            .append("《用户协议》").setClickSpan(Color.parseColor("#2C5CCB"), false) { PrivacyActivity.launch(context, 1) }
            .append("和")
            .append("《隐私政策》").setClickSpan(Color.parseColor("#2C5CCB"), false) { PrivacyActivity.launch(context, 0) }
            .append("。点击“同意”即表示您已阅读并同意上述条款。")
            .create()
    }
}
