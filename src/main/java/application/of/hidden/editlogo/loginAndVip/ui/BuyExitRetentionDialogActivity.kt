/*
 * Shows a full-screen offer for one VIP goods item, with a choice of payment method, an agreement
 * toggle and a repeating 60-second countdown. launch stores the model in the intent under
 * "param_vip_model". initViews reads it back, fills the list and preselects its first item, builds
 * the agreement text and starts the countdown. When a countdown round ends, a new one starts if
 * the user has interacted; otherwise closeDialog cancels the timer, posts an event and finishes.
 * Taps on the buy button go through startPayment, which runs its checks and then calls doPay,
 * asking for agreement first when buyNow is not selected.
 */
package application.of.hidden.editlogo.loginAndVip.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import application.of.hidden.editlogo.activity.PrivacyActivity
import application.of.hidden.editlogo.adapter.VipBuyExitRetentionAdapter
import application.of.hidden.editlogo.dialog.BuyProtocolTipDialog
import application.of.hidden.editlogo.entity.event.EventBusBean
import application.of.hidden.editlogo.loginAndVip.model.VipGoodsModel
import com.blankj.utilcode.util.SpanUtils

import com.hidqwi.msow.lf.R

import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import application.of.hidden.editlogo.view.countdowntime.CountDownTimerView

import unnamed.ActivityUtils
import unnamed.AppState
import unnamed.ClickTimestamps
import org.greenrobot.eventbus.EventBus

class BuyExitRetentionDialogActivity : BasePayActivity() {

    // Set once the user touched the dialog; keeps the countdown running instead of closing
    private var userInteracted = false
    /**
     * Length of one countdown round in milliseconds (60000 = 60 seconds); every restart uses the
     * full length again.
     */
    private val countDownMillis = 60000L

    /**
     * Each view is looked up on first use, so it must not be touched before the layout is set; the
     * !! throws if an id is missing from the layout.
     */
    private val rgPayWay by lazy { findViewById<RadioGroup>(R.id.rgPayWay)!! }
    private val topBar by lazy { findViewById<View>(R.id.topBar)!! }
    private val downTimeView by lazy { findViewById<CountDownTimerView>(R.id.downTimeView)!! }
    private val rbAlipay by lazy { findViewById<RadioButton>(R.id.rbAlipay)!! }
    private val rbWechat by lazy { findViewById<RadioButton>(R.id.rbWechat)!! }
    private val buyNow by lazy { findViewById<TextView>(R.id.buyNow)!! }
    private val rvVipConfig by lazy { findViewById<RecyclerView>(R.id.rvVipConfig)!! }
    private val openVip by lazy { findViewById<TextView>(R.id.openVip)!! }
    private val ivClose by lazy { findViewById<View>(R.id.ivClose)!! }

    companion object Starter {
        /**
         * The model may be null; initViews then builds no list and leaves selectedGoods as the
         * base class holds it.
         */
        fun launch(context: Context, model: VipGoodsModel?) {
            ActivityUtils.startActivity(
                context,
                BuyExitRetentionDialogActivity::class.java,
                *arrayOf(Pair("param_vip_model", model))
            )
        }
    }

    override fun getContentView(): View {
        TODO("Not yet implemented")
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        // Reassigning the attributes object is what applies the full-screen size to the window.
        window.attributes = window.attributes.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
        }

        // Null or non-VipGoodsModel extras fail the is check, so the list is only built for a real
        // model.
        val vip = intent.getSerializableExtra("param_vip_model")
        if (vip is VipGoodsModel) {
            initVipList(listOf(vip))
        }
        setupAgreementText()
        startCountDown()
        // Any change of payment method counts as interaction, so the countdown restarts instead of
        // closing the dialog.
        rgPayWay.setOnCheckedChangeListener { _, _ -> userInteracted = true }
    }

    /**
     * Every close path passes through here, so the slide-down exit animation always plays.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.down_silent, R.anim.down_out)
    }

    override fun getTipView(): View = this.topBar

    private fun closeDialog() {
        // The timer is cancelled first so its listener cannot fire again after finishing.
        downTimeView.cancelDownTimer()
        // Posts an EventBusBean with code 10001 on the default bus each time the dialog closes.
        EventBus.getDefault().post(EventBusBean(10001))
        this.finish()
    }

    /**
     * Checks run in this order: fast click, VIP status, payment method chosen, non-empty price.
     * For example, with neither radio button checked, a message is shown and userInteracted stays
     * unchanged.
     */
    private fun startPayment(price: String?, model: VipGoodsModel? = this.selectedGoods) {
        if (ClickTimestamps.isFastClick()) return
        if (AppState.getInstance().isVip()) {
            showNormalMsg("您已经是会员了")
            return
        }
        if (!rbAlipay.isChecked && !rbWechat.isChecked) {
            showNormalMsg("请选择支付方式")
            return
        }
        if (price.isNullOrEmpty()) {
            showErrorMsg("会员数据加载失败")
            return
        }
        // Interaction is only recorded once every check has passed.
        userInteracted = true
        // buyNow.isSelected serves as the agreement state. When it is false, the tip dialog's
        // doBuy sets it, so later taps skip the dialog.
        if (buyNow.isSelected) {
            // The first argument is whether the WeChat button is checked; the last argument is
            // always 1.
            doPay(rbWechat.isChecked, model, 1)
        } else {
            BuyProtocolTipDialog.showDialog(mContext, object : BuyProtocolTipDialog.TipListener {
                override fun doBuy() {
                    buyNow.isSelected = true
                    doPay(rbWechat.isChecked, model, 1)
                }
            })
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initVipList(vipData: List<VipGoodsModel>) {
        rvVipConfig.layoutManager = LinearLayoutManager(mContext)
        val mAdapter = VipBuyExitRetentionAdapter()
        rvVipConfig.adapter = mAdapter
        mAdapter.setList(vipData)
        // A tap moves the checked mark, updates selectedGoods and rewrites the button label to
        // match.
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.setCheckedPosition(position)
            selectedGoods = mAdapter.getItem(position)
            openVip.text = "立即${selectedGoods?.zPrice}元购买${selectedGoods?.accName}"
        }
        // Preselects the first item, which is the only item when the list comes from initViews.
        selectedGoods = mAdapter.getItem(0)
        openVip.text = "立即${selectedGoods?.zPrice}元购买${selectedGoods?.accName}"
    }

    private fun setupAgreementText() {
        val spanUtils = SpanUtils()
        // Tapping the lead-in text toggles buyNow.isSelected, so the text works as the agreement
        // checkbox.
        spanUtils.append("我已阅读并同意").setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                buyNow.isSelected = !buyNow.isSelected
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(mContext, R.color.orange_ECAB5E)
            }
        }).append("《购买协议》").setForegroundColor(ContextCompat.getColor(mContext, R.color.white))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Opens PrivacyActivity with argument 2 to show the purchase agreement.
                    PrivacyActivity.launcher.start(mContext, 2)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(mContext, R.color.white)
                    ds.isUnderlineText = false
                }
            })
        buyNow.text = spanUtils.create()
        // Without LinkMovementMethod the ClickableSpans get no clicks; the transparent highlight
        // hides the press highlight.
        buyNow.movementMethod = LinkMovementMethod.getInstance()
        buyNow.highlightColor = Color.TRANSPARENT
    }

    private fun startCountDown() {
        downTimeView.setDownTime(countDownMillis)
        // The listener runs when a round ends and restarts by calling startCountDown again.
        downTimeView.setDownTimerListener {
            if (userInteracted) {
                startCountDown()
            } else {
                closeDialog()
            }
        }
        downTimeView.startDownTimer()
    }

    fun vipBtnClick(view: View) {
        when (view) {
            // With no selected goods an empty price is passed, which startPayment rejects with an
            // error message.
            openVip -> startPayment(selectedGoods?.zPrice ?: "")
            ivClose -> doOnBackPressed()
        }
    }


    override fun doOnBackPressed() {
        // Back goes through closeDialog, so the timer is cancelled and the event is posted.
        closeDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The entry animation pairs with the exit animation set in finish.
        overridePendingTransition(R.anim.down_in, R.anim.down_silent)
    }
    override fun getContentViewId(): Int  = R.layout.activity_buy_exit_retention_dialog

    override fun showPayOptions(type: Int) {}
    override fun getPageType(): Int = BasePayActivity.PageTypeEnum.PAGE_TYPE_DIALOG_RETENTION_VIP.type
}
