package application.of.hidden.editlogo.view

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.hidqwi.msow.lf.R
import unnamed.NoticeDialog

/**
 * Asks before an app of the container is opened; 打开 calls action, 取消 only closes.
 */
class OpenAppNotice(context: Context) : FrameLayout(context) {

    interface OnCallBack {
        fun action()
    }

    private var callBack: OnCallBack? = null

    init {
        inflate(context, R.layout.dialog_common_tips, this)
        findViewById<TextView>(R.id.tvTipsTitle)!!.text = "打开应用"
        findViewById<TextView>(R.id.tvTipsContent)!!.text = "即将打开该应用，是否继续？"
        val left = findViewById<TextView>(R.id.tvTipsLeft)!!
        val right = findViewById<TextView>(R.id.tvTipsRight)!!
        right.text = "打开"
        left.setOnClickListener {
            NoticeDialog.dismiss(this)
        }
        right.setOnClickListener {
            NoticeDialog.dismiss(this)
            callBack?.action()
        }
    }

    fun addOnCallBack(callBack: OnCallBack): OpenAppNotice {
        this.callBack = callBack
        return this
    }
}
