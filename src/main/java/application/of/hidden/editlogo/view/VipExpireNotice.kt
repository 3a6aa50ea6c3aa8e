/*
 * Only the right button reaches OnCallBack.sure; the left keeps the layout's text and just closes.
 * addOnCallBack returns the notice and replaces any earlier callback.
 */
package application.of.hidden.editlogo.view

import android.content.Context

/**
 * Tells that the VIP is about to expire; 立即续费 calls sure, 取消 only closes.
 */
class VipExpireNotice(context: Context) :
    TipsNotice(context, "会员到期提醒", "您的会员即将到期，续费后可继续使用全部会员功能", null, "立即续费") {

    interface OnCallBack {
        fun sure()
    }

    private var callBack: OnCallBack? = null

    override fun onRight() {
        callBack?.sure()
    }

    fun addOnCallBack(callBack: OnCallBack) = apply { this.callBack = callBack }
}
