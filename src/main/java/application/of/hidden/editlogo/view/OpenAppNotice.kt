/*
 * A TipsNotice whose 打开 button forwards to the registered OnCallBack; with none registered, it
 * only closes. addOnCallBack returns the notice for chaining and replaces any earlier callback.
 */
package application.of.hidden.editlogo.view

import android.content.Context

/**
 * Asks before an app of the container is opened; 打开 calls action, 取消 only closes.
 */
class OpenAppNotice(context: Context) : TipsNotice(context, "打开应用", "即将打开该应用，是否继续？", null, "打开") {

    interface OnCallBack {
        fun action()
    }

    private var callBack: OnCallBack? = null

    override fun onRight() {
        callBack?.action()
    }

    fun addOnCallBack(callBack: OnCallBack) = apply { this.callBack = callBack }
}
