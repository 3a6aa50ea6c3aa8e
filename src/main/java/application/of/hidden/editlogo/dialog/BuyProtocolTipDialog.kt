package application.of.hidden.editlogo.dialog

import android.content.Context

/**
 * Asked when paying before the purchase agreement is ticked: agreeing buys (doBuy), cancelling
 * closes the question.
 */
class BuyProtocolTipDialog {

    interface TipListener {
        fun doBuy()
    }

    companion object {
        fun showDialog(context: Context, listener: TipListener) {
            CommonTipsDialog.showDialog(context, null, "请阅读并同意《购买协议》后再开通会员", null, 0, 0,
                "同意并开通", 0, object : CommonTipsDialog.TipListener {
                    override fun doLeftEvent(dialog: CommonTipsDialog) {}
                    override fun doRightEvent(dialog: CommonTipsDialog) = listener.doBuy()
                })
        }
    }
}
