package application.of.hidden.editlogo.dialog

import android.content.Context
import android.content.DialogInterface

/**
 * Says the VIP has expired. The renew button (background btnBgRes) closes it and calls onClick
 * with DialogInterface.BUTTON_POSITIVE; 取消 only closes it.
 */
class VipExpireDialog(context: Context, btnBgRes: Int, onClick: (Int) -> Unit) : CommonTipsDialog(
    context, null, "您的会员已到期，续费后可继续使用全部会员功能", null, 0, 0, "立即续费", btnBgRes,
    object : CommonTipsDialog.TipListener {
        override fun doLeftEvent(dialog: CommonTipsDialog) {}
        override fun doRightEvent(dialog: CommonTipsDialog) = onClick(DialogInterface.BUTTON_POSITIVE)
    })
