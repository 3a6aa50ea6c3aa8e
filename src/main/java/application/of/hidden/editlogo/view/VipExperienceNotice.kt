package application.of.hidden.editlogo.view

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.hidqwi.msow.lf.R
import unnamed.NoticeDialog

/**
 * Offered to a user without VIP: 开通会员 calls vip, 免费体验 (a reward video) calls sure.
 */
class VipExperienceNotice(context: Context) : FrameLayout(context) {

    interface OnCallBack {
        fun vip()
        fun sure()
    }

    private var callBack: OnCallBack? = null

    init {
        inflate(context, R.layout.dialog_common_tips, this)
        findViewById<TextView>(R.id.tvTipsTitle)!!.text = "免费体验"
        findViewById<TextView>(R.id.tvTipsContent)!!.text = "开通会员可不限次数添加应用，也可观看一段视频免费体验一次"
        val left = findViewById<TextView>(R.id.tvTipsLeft)!!
        val right = findViewById<TextView>(R.id.tvTipsRight)!!
        left.text = "开通会员"
        right.text = "免费体验"
        left.setOnClickListener {
            NoticeDialog.dismiss(this)
            callBack?.vip()
        }
        right.setOnClickListener {
            NoticeDialog.dismiss(this)
            callBack?.sure()
        }
    }

    fun addOnCallBack(callBack: OnCallBack): VipExperienceNotice {
        this.callBack = callBack
        return this
    }
}
