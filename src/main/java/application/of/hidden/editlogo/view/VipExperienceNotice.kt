/*
 * Maps the left button to OnCallBack.vip and the right to sure; with no callback registered,
 * either button only closes the notice. addOnCallBack chains and replaces any earlier callback.
 */
package application.of.hidden.editlogo.view

import android.content.Context

/**
 * Offered to a user without VIP: 开通会员 calls vip, 免费体验 (a reward video) calls sure.
 */
class VipExperienceNotice(context: Context) :
    TipsNotice(context, "免费体验", "开通会员可不限次数添加应用，也可观看一段视频免费体验一次", "开通会员", "免费体验") {

    interface OnCallBack {
        fun vip()
        fun sure()
    }

    private var callBack: OnCallBack? = null

    override fun onLeft() {
        callBack?.vip()
    }

    override fun onRight() {
        callBack?.sure()
    }

    fun addOnCallBack(callBack: OnCallBack) = apply { this.callBack = callBack }
}
