/*
 * Runs the shared purchase flow for the VIP screens: it loads the goods list from the cached
 * config or from the server, picks a selected product, and hands display to subclass hooks such as
 * showPayOptions and onVipGoodsReady. Payment opens H5PayActivity with a built order URL through
 * turnH5PayLauncher, and an OK result triggers a user refresh. EventBus user events then either
 * close the page once the user is VIP or refresh the save page's retention offer. State shared
 * across these steps is goodsList, selectedGoods, couponEnabled and activityStartTime. init must
 * run before any payment call, because spUtils and the launcher are lateinit and only assigned
 * there.
 */
package application.of.hidden.editlogo.loginAndVip.ui

import android.app.Activity
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import application.of.hidden.editlogo.ad.AdActivity
import application.of.hidden.editlogo.dialog.CommonTipsDialog
import application.of.hidden.editlogo.dialog.ProgressLoadingDialog
import application.of.hidden.editlogo.loginAndVip.model.CouponModel
import application.of.hidden.editlogo.loginAndVip.model.UserEvent
import application.of.hidden.editlogo.loginAndVip.model.UserRefreshEvent
import application.of.hidden.editlogo.loginAndVip.model.VipConfigModel
import application.of.hidden.editlogo.loginAndVip.model.VipGoodsModel
import com.blankj.utilcode.util.SpanUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.hidqwi.msow.lf.R

import unnamed.AdPrefs
import unnamed.AppConfig
import unnamed.AppState
import unnamed.HttpClient
import unnamed.LifecycleTransformer
import unnamed.SpUtils2
import com.blankj.utilcode.util.ToastUtils
import unnamed.PriceUtils
import unnamed.ConfigRepository

abstract class BasePayActivity : AdActivity() {

    companion object {
    }

    /**
     * The type values are compared with getPageType(), and isVipDialog treats 3 and 5 as
     * dialog-style pages.
     */
    enum class PageTypeEnum(val type: Int) {
        PAGE_TYPE_VIP(2),
        PAGE_TYPE_DIALOG_VIP(3),
        PAGE_TYPE_SAVE(4),
        PAGE_TYPE_DIALOG_RETENTION_VIP(5)
    }


    private var loadingDialog: ProgressLoadingDialog? = null

    /**
     * Copied from the config in applyVipConfig.
     */
    private var wechatAppPay = 0
    private var aliAppPay = 0
    /**
     * Overwritten by launchH5Pay on every payment.
     */
    private  var payType = "wxpay"

    /**
     * Coupons reach a payment only while this is true, as doPay checks it first.
     */
    private var couponEnabled = false

    /**
     * Sent as the "key" parameter of the price query.
     */
    private var priceKey = AppConfig.DY_PRICE_KEY

    lateinit var turnH5PayLauncher :ActivityResultLauncher<Intent>


    /**
     * Loaded in init, this is the countdown base for timerType 1 in getRemainderTime.
     */
    private var activityStartTime :Long = 0

    /**
     * Set by applyVipConfig, it is the default goods for doPay and the match key for
     * findProductPrice.
     */
    var selectedGoods: VipGoodsModel? = null
    val goodsList = ArrayList<VipGoodsModel>()

    lateinit var spUtils: SpUtils2



    abstract fun initViews()
    abstract fun getPageType():Int

    /**
     * spUtils must exist before the start time is read. A dialog VIP page with a non-empty cached
     * config applies it and returns without a network call. The retention dialog shows options
     * directly and the VIP page fetches prices. Other cases, including a dialog VIP page without a
     * cache, do nothing more here.
     */
    override fun init() {
        registerEventBus()
        spUtils = SpUtils2(mContext, "sp_name_constant")
        activityStartTime = spUtils.getLong("key_activity_start_time", 0L)
        initViews()

        // On RESULT_OK a loading view is shown and stays up until dismissLoading runs, for example
        // from doUserRefreshEvent.
        turnH5PayLauncher=
            registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                showLoadingDialog(showProgress = false)
                AppState.getInstance().refreshUser()
            }
        }

        var config = ConfigRepository.getVipConfig()

        if(getPageType() == PageTypeEnum.PAGE_TYPE_DIALOG_VIP.type){
            if(config != null && !config.obj.isNullOrEmpty()){
                goodsList.clear()
                goodsList.addAll(config.obj)
                //存在缓存应用下
                applyVipConfig(config)
                return
            }
        }

        if(getPageType() == PageTypeEnum.PAGE_TYPE_DIALOG_RETENTION_VIP.type){
            showPayOptions(10002)
        }else if(getPageType() == PageTypeEnum.PAGE_TYPE_VIP.type){
            getVipPriceConfig()
        }
    }


    fun saveStartTime(key:String) {
        spUtils.putLong(key, System.currentTimeMillis())
    }


    /**
     * On the save page, a user who is VIP or still has VIP days gets a refreshed offer. Elsewhere,
     * a VIP user disables ads and the page closes with RESULT_OK.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserEvent(event: UserEvent) {
        // The save page stays open and refreshes its retention offer. Other pages close with
        // RESULT_OK only once AppState.isVip() reports true.
        if(getPageType() == PageTypeEnum.PAGE_TYPE_SAVE.type){
                if (AppState.getInstance().isVip() || (AppState.getInstance().getVipDays() > 0)){
                    onRetentionRefresh()
                }
        }else{
            if (AppState.getInstance().isVip()) {
                Toast.makeText(this, "会员开通成功", Toast.LENGTH_SHORT).show()
                AdPrefs.adEnabled = false
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doUserRefreshEvent(event: UserRefreshEvent) {
        dismissLoading()
    }


    /**
     * A 200 code applies the config. Any other code shows the retry dialog and calls
     * onConfigFailed, and a request error calls onLoadFailed instead. Loading is dismissed on both
     * paths.
     */
    fun getVipPriceConfig(showLoading: Boolean = true) {
        if(showLoading){
            dismissLoading()
            showLoadingDialog()
        }
        HttpClient.request("api/queryVipPriceByKey")
            .add("key", priceKey)
            .add("userId", AppState.getInstance().getUserId())
            .add("isNewOld", 1)
            .add("bullet", "welcome_page")
            .asClass(VipConfigModel::class.java)
            .to(LifecycleTransformer.bind(this))
            .subscribe({ model ->
                if (model.code == 200) {
                    applyVipConfig(model)
                } else {
                    showLoadFailedDialog()
                    onConfigFailed(10002)
                }
                dismissLoading()
            },
                {
                    dismissLoading()
                    showLoadFailedDialog()
                    onLoadFailed(10002)
                }
            )
    }

    /**
     * The config is cached before use. The loop does not break, so the last item flagged isSelect
     * == 1 wins: flags [0,1,1] select index 2. selectedGoods is not cleared first, so an earlier
     * selection survives when no item is flagged.
     */
    fun applyVipConfig(data: VipConfigModel) {
        ConfigRepository.setVipConfig(data)

        wechatAppPay = data.isWechatAppPay
        aliAppPay = data.isAliAppPay

        goodsList.clear()
        goodsList.addAll(data.obj)
        // An empty list shows the retry dialog and skips both hooks.
        if (goodsList.isEmpty()) {
            showLoadFailedDialog()
        } else {
            goodsList.forEachIndexed { index, it ->
                if (it.isSelect == 1) {
                    selectedGoods = goodsList[index]
                }
            }
            if (selectedGoods == null) {
                selectedGoods = goodsList[0]
            }
            onVipGoodsReady()
            showPayOptions(10002)
        }
    }

    open fun onLoadFailed(code:Int) {

    }

    open fun onConfigFailed(code:Int) {

    }

    open fun onVipGoodsReady() {

    }

    abstract fun showPayOptions(code:Int)

    /**
     * Null goods or coupon values are written into the URL through string templates, so a missing
     * goods id becomes "null". A missing coupon sends -1.
     */
    fun launchH5Pay(priceType:Int,payType:String,vipPriceModel:VipGoodsModel?,couponModel: CouponModel?) {
        val userData = AppState.getInstance().getUser()
        this.payType = payType
        val orderNum = generateOrderCode()
        val productName = "${vipPriceModel?.accName}-${getString(R.string.app_name)}"
        val orderInfo = "$productName-v200"
        val url =
        AppConfig.url("https://www.pay.example/m/orderApi/viewNew?code=${orderNum}&name=${productName}&remark=${orderInfo}&appid=${AppConfig.DY_PRICE_KEY}&username=${userData.username}&userid=${userData.id}&priceType=${priceType}&vipPriceId=${vipPriceModel?.id}&bsVipRetentionId=${couponModel?.couponId ?:-1}&type=${payType}")

        turnH5PayLauncher.launch(H5PayActivity.Companion().createIntent(mContext,url,payType))
    }


    /**
     * A coupon is passed only when coupons are enabled and getActiveCoupon returns one whose
     * couponStartTime is at least 1000. Anything else pays without a coupon.
     */
    fun doPay(isWeChat:Boolean, goods: VipGoodsModel? = selectedGoods, priceType: Int = 0){
        // the coupon only applies once its start time has been set
        val couponModel = if(couponEnabled) getActiveCoupon()?.run {
            if(couponStartTime < 1000){
                null
            }else{
                getActiveCoupon()
            }
        } else{
            null
        }
        launchH5Pay(priceType, if(isWeChat){"wxpay"}else{"alipay"},goods, couponModel)
    }

    open fun getActiveCoupon(): CouponModel? {
        return null
    }

    fun isCouponEnabled(): Boolean {
        return couponEnabled
    }

    fun setCouponEnabled(couponEnabled: Boolean) {
        this.couponEnabled = couponEnabled
    }

    /**
     * The coupon price, "0" without a coupon, is subtracted at scale 2. The original price is
     * returned when parsing throws or when the result is empty or negative: for example, origin
     * "3" with coupon "5".
     */
    fun getDiscountedPrice(originPrice: String):String{
        if(TextUtils.isEmpty(originPrice)){
            return ""
        }
        var couponPrice = getCouponModel()?.price ?: "0"

        var finalPrice = try{
            (PriceUtils.subtract(originPrice.toDouble(), couponPrice.toDouble(), 2))
        }catch (e:Exception) {
            originPrice
        }
        if(finalPrice.isNullOrEmpty() || finalPrice.toDouble() < 0){
            finalPrice = originPrice
        }
        return finalPrice
    }


    @JvmOverloads
    fun getRemainderTime(totalDuration:Long, timerType:Int, startTime:Long = getCouponModel()?.couponStartTime ?: 0L):Long {
        var startTime = startTime
        var remainderTime = totalDuration
        // timer type 1 counts from the stored activity start time
        if (timerType == 1) {
            startTime = activityStartTime
        }
        val diff = System.currentTimeMillis() - startTime
        if (diff < totalDuration) {
            remainderTime = totalDuration - diff
        } else {
            if(timerType == 1) {
                saveStartTime("key_activity_start_time")
            }else{
                onTimerExpired()
            }
        }
        return remainderTime
    }

    open fun onTimerExpired() {

    }

    open fun onRetentionRefresh() {

    }

    /**
     * Matches goods by accName and returns the first match's price, or "0" when none match.
     */
    fun findProductPrice(): String {
        goodsList.forEach { product ->
            if (TextUtils.equals(selectedGoods?.accName, product.accName)) {
                return product.productPrice
            }
        }

        return "0"

    }

    open fun getCouponModel():CouponModel?{
        return null
    }

    /**
     * random4 always falls in 1000..9999, because (random*9+1) lies in [1,10) before being scaled
     * by 1000. The code has the form millis_random4_channel.
     */
    fun generateOrderCode():String{
        val random4 = ((Math.random() * 9 + 1) * 1000).toInt()
        val millis = System.currentTimeMillis().toString()
        return millis + "_" + random4 +"_" + getString(R.string.channel)
    }



    /**
     * 显示加载失败对话框
     */
    fun showLoadFailedDialog(){
        // The left button closes the page and the right button retries the price query with
        // loading shown.
        CommonTipsDialog.showDialog(
            mContext,
            null,
            "会员数据加载失败",
            null,
            0,
            0,
            "重试",
            0,
            object : CommonTipsDialog.TipListener {
                override fun doLeftEvent(dialog: CommonTipsDialog) {
                    finish()
                }
                override fun doRightEvent(dialog: CommonTipsDialog) {
                    getVipPriceConfig()
                }
            },
        )
    }

    abstract fun getTipView(): View

    fun isVipDialog():Boolean{
        return getPageType() == PageTypeEnum.PAGE_TYPE_DIALOG_VIP.type || getPageType() == PageTypeEnum.PAGE_TYPE_DIALOG_RETENTION_VIP.type
    }


    /**
     * Closes both the dialog-style loader and the base activity's loader, so it works for either
     * page kind.
     */
    fun dismissLoading(){
        loadingDialog?.dismiss()
        hideLoading()
    }

    /**
     * Each call on a dialog page creates a new dialog and replaces the reference. That is why
     * getVipPriceConfig dismisses the current one before showing another.
     */
    fun showLoadingDialog(msg: String = "请稍后...", showProgress: Boolean = false) {
        if(isVipDialog()){
            loadingDialog = ProgressLoadingDialog(mContext,msg,showProgress).apply {
                show()
            }
        }else{
            if(showProgress){
                showLoading(msg)
            }else{
                showLoadingC(msg)
            }
        }
    }

    /**
     * Dialog pages use toasts, and full pages show the tip on getTipView().
     */
    fun showNormalMsg(msg:String){
        if(isVipDialog()){
            ToastUtils.showShort(msg)
        }else{
            showNormalTip(getTipView(),msg)
        }
    }

    fun showErrorMsg(msg:String){
        if(isVipDialog()){
            ToastUtils.showLong(msg)
        }else{
            showErrorTip(getTipView(),msg)
        }
    }

    /**
     * setFontSize applies to the span just appended, so only the "¥" is set to 14sp.
     */
    fun buildPriceText(price:String): SpannableStringBuilder {

        return  SpanUtils().run {
            append("¥")
            setFontSize(14,true)
            append(price)
            create()
        }
    }


}
