/*
 * A TipsNotice whose confirm button forwards to the registered OnCallBack; without one, confirming
 * only closes. addOnCallBack returns the notice for chaining, and a second call replaces the first
 * callback.
 */
package application.of.hidden.editlogo.view

import android.content.Context

/**
 * Asks before an app is removed from the container; 删除 calls action, 取消 only closes.
 */
class DeleteNotice(context: Context) :
    TipsNotice(context, "删除应用", "删除后该应用及其数据将从空间中移除，确定删除吗？", null, "删除") {

    interface OnCallBack {
        fun action()
    }

    private var callBack: OnCallBack? = null

    override fun onRight() {
        callBack?.action()
    }

    fun addOnCallBack(callBack: OnCallBack) = apply { this.callBack = callBack }
}
