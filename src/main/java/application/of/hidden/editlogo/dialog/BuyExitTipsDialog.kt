package application.of.hidden.editlogo.dialog

import android.content.Context

/**
 * The retention question asked when a buyer leaves a VIP page: staying (doBuy, which by default
 * only closes the question) or leaving (doClose).
 */
class BuyExitTipsDialog {

    interface VipTipListener {
        fun doBuy() {}
        fun doClose()
    }

    companion object {
        fun showVipDialog(context: Context, listener: VipTipListener) {
            CommonTipsDialog.showDialog(context, null, "会员特权即将到手，确定要放弃开通吗？", "残忍离开", 0, 0,
                "继续开通", 0, object : CommonTipsDialog.TipListener {
                    override fun doLeftEvent(dialog: CommonTipsDialog) = listener.doClose()
                    override fun doRightEvent(dialog: CommonTipsDialog) = listener.doBuy()
                })
        }
    }
}
