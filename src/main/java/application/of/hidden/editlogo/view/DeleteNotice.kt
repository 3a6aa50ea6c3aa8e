package application.of.hidden.editlogo.view

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.hidqwi.msow.lf.R
import unnamed.NoticeDialog

/**
 * Asks before an app is removed from the container; 删除 calls action, 取消 only closes.
 */
class DeleteNotice(context: Context) : FrameLayout(context) {

    interface OnCallBack {
        fun action()
    }

    private var callBack: OnCallBack? = null

    init {
        inflate(context, R.layout.dialog_common_tips, this)
        findViewById<TextView>(R.id.tvTipsTitle)!!.text = "删除应用"
        findViewById<TextView>(R.id.tvTipsContent)!!.text = "删除后该应用及其数据将从空间中移除，确定删除吗？"
        val left = findViewById<TextView>(R.id.tvTipsLeft)!!
        val right = findViewById<TextView>(R.id.tvTipsRight)!!
        right.text = "删除"
        left.setOnClickListener {
            NoticeDialog.dismiss(this)
        }
        right.setOnClickListener {
            NoticeDialog.dismiss(this)
            callBack?.action()
        }
    }

    fun addOnCallBack(callBack: OnCallBack): DeleteNotice {
        this.callBack = callBack
        return this
    }
}
