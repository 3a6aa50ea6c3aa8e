package application.of.hidden.editlogo.view

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.hidqwi.msow.lf.R
import unnamed.NoticeDialog

/**
 * Tells that the VIP is about to expire; 立即续费 calls sure, 取消 only closes.
 */
class VipExpireNotice(context: Context) : FrameLayout(context) {

    interface OnCallBack {
        fun sure()
    }

    private var callBack: OnCallBack? = null

    init {
        inflate(context, R.layout.dialog_common_tips, this)
        findViewById<TextView>(R.id.tvTipsTitle)!!.text = "会员到期提醒"
        findViewById<TextView>(R.id.tvTipsContent)!!.text = "您的会员即将到期，续费后可继续使用全部会员功能"
        val left = findViewById<TextView>(R.id.tvTipsLeft)!!
        val right = findViewById<TextView>(R.id.tvTipsRight)!!
        right.text = "立即续费"
        left.setOnClickListener {
            NoticeDialog.dismiss(this)
        }
        right.setOnClickListener {
            NoticeDialog.dismiss(this)
            callBack?.sure()
        }
    }

    fun addOnCallBack(callBack: OnCallBack): VipExpireNotice {
        this.callBack = callBack
        return this
    }
}
