package application.of.hidden.editlogo.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.hidqwi.msow.lf.R

/**
 * A title, a message and two buttons. Null texts and 0 colours/backgrounds keep the layout's
 * defaults (提示, 取消, 确定). Either button closes the dialog, then tells the listener.
 */
open class CommonTipsDialog(
    context: Context,
    title: String?,
    content: CharSequence?,
    leftText: String?,
    leftTextColor: Int,
    leftBgRes: Int,
    rightText: String?,
    rightBgRes: Int,
    listener: TipListener
) : Dialog(context, R.style.CustomDialog) {

    interface TipListener {
        fun doLeftEvent(dialog: CommonTipsDialog)
        fun doRightEvent(dialog: CommonTipsDialog)
    }

    init {
        setContentView(R.layout.dialog_common_tips)
        setCancelable(false)
        title?.let { findViewById<TextView>(R.id.tvTipsTitle)!!.text = it }
        findViewById<TextView>(R.id.tvTipsContent)!!.text = content
        val left = findViewById<TextView>(R.id.tvTipsLeft)!!
        val right = findViewById<TextView>(R.id.tvTipsRight)!!
        leftText?.let { left.text = it }
        rightText?.let { right.text = it }
        if (leftTextColor != 0) left.setTextColor(leftTextColor)
        if (leftBgRes != 0) left.setBackgroundResource(leftBgRes)
        if (rightBgRes != 0) right.setBackgroundResource(rightBgRes)
        left.setOnClickListener {
            dismiss()
            listener.doLeftEvent(this)
        }
        right.setOnClickListener {
            dismiss()
            listener.doRightEvent(this)
        }
    }

    companion object {
        fun showDialog(
            context: Context, title: String?, content: CharSequence?, leftText: String?,
            leftTextColor: Int, leftBgRes: Int, rightText: String?, rightBgRes: Int,
            listener: TipListener
        ) = CommonTipsDialog(
            context, title, content, leftText, leftTextColor, leftBgRes, rightText, rightBgRes, listener
        ).show()
    }
}
