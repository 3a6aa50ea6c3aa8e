package application.of.hidden.editlogo.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import application.of.hidden.editlogo.adapter.VipCouponAdapter
import application.of.hidden.editlogo.loginAndVip.model.VipActivityModel
import application.of.hidden.editlogo.view.countdowntime.CountDownTimerView
import com.hidqwi.msow.lf.R

/**
 * Offered when a buyer leaves the VIP centre while the activity has coupons: the coupons, the
 * activity's remaining time, and taking them (doBuy) or leaving (doClose).
 */
class BuyExitCouponTipsDialog(context: Context, model: VipActivityModel, mills: Long, listener: VipTipListener) :
    Dialog(context, R.style.CustomDialog) {

    interface VipTipListener {
        fun doBuy()
        fun doClose()
    }

    init {
        setContentView(R.layout.dialog_buy_exit_coupon_tips)
        setCancelable(false)
        val adapter = VipCouponAdapter()
        findViewById<RecyclerView>(R.id.rvCoupon)!!.let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        adapter.setList(model.couponList)
        val downTimeView = findViewById<CountDownTimerView>(R.id.couponDownTimeView)!!
        downTimeView.setDownTime(mills)
        downTimeView.startDownTimer()
        setOnDismissListener { downTimeView.cancelDownTimer() }
        findViewById<View>(R.id.tvTipsLeft)!!.setOnClickListener {
            dismiss()
            listener.doClose()
        }
        findViewById<View>(R.id.tvTipsRight)!!.setOnClickListener {
            dismiss()
            listener.doBuy()
        }
    }

    companion object {
        @JvmStatic
        fun showDialog(context: Context, model: VipActivityModel, mills: Long, listener: VipTipListener) =
            BuyExitCouponTipsDialog(context, model, mills, listener).show()
    }
}
