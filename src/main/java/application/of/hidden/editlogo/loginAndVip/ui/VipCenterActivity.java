/*
 * Drives the VIP purchase screen. It shows a horizontal row of price plans and a benefits image,
 * and keeps the total and original price in step with the selected plan and the current coupon. It
 * also runs two countdown timers, driven by the activity config and the current coupon. The base
 * class calls showPayOptions, onConfigFailed and updateCouponView as data arrives, and these write
 * into views found through a per-instance view cache. A purchase goes through startPay, which
 * checks click rate, VIP state, payment method, price and agreement acceptance before calling
 * doPay, and back presses by non-members pass through an exit dialog first.
 */
package application.of.hidden.editlogo.loginAndVip.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hidqwi.msow.lf.R;
import application.of.hidden.editlogo.activity.PrivacyActivity;
import application.of.hidden.editlogo.adapter.VipContentAdapter;
import application.of.hidden.editlogo.adapter.VipPriceConfigAdapter;
import application.of.hidden.editlogo.dialog.BuyExitCouponTipsDialog;
import application.of.hidden.editlogo.dialog.BuyExitTipsDialog;
import application.of.hidden.editlogo.dialog.BuyProtocolTipDialog;
import application.of.hidden.editlogo.loginAndVip.model.CouponModel;
import application.of.hidden.editlogo.loginAndVip.model.VipGoodsModel;
import com.blankj.utilcode.util.SpanUtils;
import application.of.hidden.editlogo.view.countdowntime.CountDownTimerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.NotImplementedError;
import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

import com.bumptech.glide.request.target.SimpleTarget;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ClickTimestamps;
import com.bumptech.glide.request.transition.Transition;
import unnamed.ActivityUtils;
import kotlin.collections.CollectionsKt;
import unnamed.AppState;
import unnamed.AdPrefs;

/**
 * Screen layer over BaseVipActivity: the goods list, selected goods, activity config and current
 * coupon are read through base-class getters rather than stored here.
 */
public final class VipCenterActivity extends BaseVipActivity {

    /**
     * Holder for the static launch helper; the null argument picks the marker constructor.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Set to true by startPay just before paying or opening the agreement dialog; nothing in this
     * class sets it back to false.
     */
    public boolean isPaying;

    /**
     * Holds the single benefits image shown in rvVipContent; created in initContentRecycler.
     */
    public VipContentAdapter mVipContentAdapter;
    /**
     * Plan adapter that keeps the checked position, set both by a tap and by the 10002 branch of
     * showPayOptions. It is created in initPriceConfigRecycler, so initViews must run before
     * showPayOptions uses it.
     */
    public VipPriceConfigAdapter mVipConfigAdapter;

    /**
     * Map from view id to found view, filled by _$_findCachedViewById.
     */
    public Map<Integer, View> viewCache2 = new LinkedHashMap<>();

    @Override
    public int getContentViewId() {
        return com.hidqwi.msow.lf.R.layout.activity_vip_center;
    }

    @Override
    public int getPageType() {
        // Reports the VIP page type to the base class.
        return BasePayActivity.PageTypeEnum.PAGE_TYPE_VIP.getType();
    }

    @Override
    public View getContentView() {
        throw new NotImplementedError(
                "An operation is not implemented: " + "Not yet implemented");
    }

    @Override
    public void initViews() {
        // The top bar's back button below calls doOnBackPressed, so it goes through the same VIP
        // check and exit dialogs; alpha 0 makes the bar's background fully transparent.
        super.initViews();
        ((QMUITopBarLayout) _$_findCachedViewById(R.id.topBar)).setTitle("会员中心")
                .setTextColor(Color.BLACK);
        ((QMUITopBarLayout) _$_findCachedViewById(R.id.topBar)).addLeftBackImageButton()
                .setOnClickListener(view -> doOnBackPressed());
        ((QMUITopBarLayout) _$_findCachedViewById(R.id.topBar)).setBackgroundAlpha(0);
        initPriceConfigRecycler();
        // Both lists are built before any data arrives. WeChat is checked next as the default
        // method, so startPay's payment-method check passes without user action.
        initContentRecycler();
        ((RadioButton) _$_findCachedViewById(R.id.rbWechat)).setChecked(true);
        setupAgreementSpan();
    }

    /**
     * Builds the horizontal plan list and its tap handling; a tap makes that plan the selected
     * goods and refreshes the total and original price from it.
     */
    public final void initPriceConfigRecycler() {
        this.mVipConfigAdapter = new VipPriceConfigAdapter();
        final LinearLayoutManager mVipConfigLayoutManager = new LinearLayoutManager(this);
        mVipConfigLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ((RecyclerView) _$_findCachedViewById(R.id.rvVipConfig)).setLayoutManager(mVipConfigLayoutManager);
        ((RecyclerView) _$_findCachedViewById(R.id.rvVipConfig)).setAdapter(this.mVipConfigAdapter);
        // A tap marks the row checked, stores the plan as selected goods, then reads it back, so
        // the price texts show what the base class now holds. A null product price renders as an
        // empty total rather than failing.
        this.mVipConfigAdapter.setOnItemClickListener((adapter, view, position) -> {
            this.mVipConfigAdapter.setCheckedPosition(position);
            setSelectedGoods((VipGoodsModel) this.mVipConfigAdapter.getItem(position));
            final VipGoodsModel selectedGoods = getSelectedGoods();
            final String productPrice = selectedGoods == null ? null : selectedGoods.getProductPrice();
            ((TextView) _$_findCachedViewById(R.id.tvTotalPrice))
                    .setText(buildPriceText(productPrice == null ? "" : productPrice));
            // When a coupon is in effect this shows the coupon text instead of the struck-through
            // original price; see updateOriginPrice.
            updateOriginPrice(getSelectedGoods() == null ? "" : getSelectedGoods().getProductOriginalPrice());
            // Tells the base class a plan is chosen, after the price views already show it.
            onVipGoodsReady();
        });
    }

    /**
     * The content list holds one image resource, laid out horizontally.
     */
    public final void initContentRecycler() {
        this.mVipContentAdapter = new VipContentAdapter();
        final LinearLayoutManager mVipContentLayoutManager = new LinearLayoutManager(this);
        mVipContentLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ((RecyclerView) _$_findCachedViewById(R.id.rvVipContent)).setLayoutManager(mVipContentLayoutManager);
        ((RecyclerView) _$_findCachedViewById(R.id.rvVipContent)).setAdapter(this.mVipContentAdapter);
        this.mVipContentAdapter.setList(CollectionsKt.listOf(com.hidqwi.msow.lf.R.mipmap.icon_vip_content1));
    }

    /**
     * Shows or hides the countdown strip and the banner together. viewTimeTip is only ever hidden
     * here, because updateCouponView decides when it appears.
     */
    public final void setCountDownVisible(final boolean isVisible) {
        _$_findCachedViewById(R.id.viewCountDown).setVisibility(isVisible ? View.VISIBLE : View.GONE);
        _$_findCachedViewById(R.id.ivVipBanner).setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // Example: true leaves viewTimeTip as it was, while false hides all three views.
        if (!isVisible) {
            _$_findCachedViewById(R.id.viewTimeTip).setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * LinkMovementMethod is needed for the ClickableSpans to get taps. Color.TRANSPARENT removes
     * the tap highlight. The leading text toggles agreement acceptance, and the bracketed title
     * opens PrivacyActivity with 2.
     */
    public final void setupAgreementSpan() {
        final SpanUtils mSpanUtils = new SpanUtils();
        mSpanUtils.append("我已阅读并同意")
                .setClickSpan(new ClickableSpan() {
                    // Tapping the leading text flips the selected state of buyNow, which startPay
                    // reads as the agreement being accepted.
                    public void onClick(@NonNull final View widget) {
                        final TextView buyNow = (TextView) _$_findCachedViewById(R.id.buyNow);
                        buyNow.setSelected(!buyNow.isSelected());
                    }

                    // Overrides the span's default styling without calling super, so only the gray
                    // color is applied to the leading text.
                    public void updateDrawState(@NonNull final TextPaint ds) {
                        ds.setColor(ContextCompat.getColor(mContext,
                                com.hidqwi.msow.lf.R.color.gray_95));
                    }
                })
                .append("《购买协议》")
                .setForegroundColor(ContextCompat.getColor(mContext,
                        com.hidqwi.msow.lf.R.color.orange_ECAB5E))
                .setClickSpan(new ClickableSpan() {
                    public void updateDrawState(@NonNull final TextPaint ds) {
                        ds.setColor(ContextCompat.getColor(mContext,
                                com.hidqwi.msow.lf.R.color.orange_ECAB5E));
                        // No underline, so the title is marked only by its orange color.
                        ds.setUnderlineText(false);
                    }

                    public void onClick(@NonNull final View widget) {
                        PrivacyActivity.launcher.start(mContext, 2);
                    }
                });
        ((TextView) _$_findCachedViewById(R.id.buyNow)).setText(mSpanUtils.create());
        ((TextView) _$_findCachedViewById(R.id.buyNow)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView) _$_findCachedViewById(R.id.buyNow)).setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Checks run in a fixed order and stop at the first failure: fast repeat tap, already a
     * member, no payment method, empty price. Only when all pass does payment start.
     */
    public final void startPay(final String price, final VipGoodsModel goodsModel) {
        // A repeat tap inside ClickTimestamps' window is dropped silently, before any tip is
        // shown.
        if (ClickTimestamps.isFastClick()) {
            return;
        }
        if (AppState.getInstance().isVip()) {
            showNormalTip(_$_findCachedViewById(R.id.topBar), "您已经是会员了");
            return;
        }
        if (!((RadioButton) _$_findCachedViewById(R.id.rbAlipay)).isChecked()
                && !((RadioButton) _$_findCachedViewById(R.id.rbWechat)).isChecked()) {
            showNormalTip(_$_findCachedViewById(R.id.topBar), "请选择支付方式");
            return;
        }
        // A null or empty price means plan data did not load, so an error is shown and isPaying is
        // left alone. For example, price "" takes this branch and "68" goes on to payment.
        if ((price == null || price.length() == 0 ? 1 : 0) != 0) {
            showErrorMsg("会员数据加载失败");
        } else {
            // Set before the agreement check, so it is already true while the agreement dialog is
            // open, even if the user never confirms.
            isPaying = true;
            // A selected buyNow means the agreement was accepted earlier. The first argument to
            // doPay is true when WeChat is checked and false otherwise.
            if (((TextView) _$_findCachedViewById(R.id.buyNow)).isSelected()) {
                doPay(((RadioButton) _$_findCachedViewById(R.id.rbWechat)).isChecked(),
                        goodsModel, 0);
            } else {
                // Without acceptance a dialog asks first. Confirming marks buyNow selected, so
                // later purchases skip the dialog, then pays for the plan captured when startPay
                // was called.
                BuyProtocolTipDialog.Companion.showDialog(mContext, new BuyProtocolTipDialog.TipListener() {
                    @Override
                    public void doBuy() {
                        ((TextView) _$_findCachedViewById(R.id.buyNow)).setSelected(true);
                        VipCenterActivity.this.doPay(
                                ((RadioButton) _$_findCachedViewById(R.id.rbWechat)).isChecked(), goodsModel, 0);
                    }
                });
            }
        }
    }

    @Override
    public void onConfigFailed(int activityType) {
        // Only a failure for type 10001 hides the countdown strip and banner; other types leave
        // the screen as it is.
        if (activityType == 10001) {
            setCountDownVisible(false);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showPayOptions(int activityType) {
        // Type 10001 sets up the timed promotion: timers, banner, background, strip image and
        // title. Type 10002 fills the plan list.
        if (activityType == 10001) {
            // A non-positive countdown hides the countdown views and returns early, so the banner
            // loads, the title and the original-price refresh below are skipped.
            if (getActivityConfig().getDownTimeMills() <= 0L) {
                setCountDownVisible(false);
                return;
            }
            setCountDownVisible(true);
            // The main timer gets getRemainderTime(config countdown, 1), not the raw config value.
            final long mainDownTime = getRemainderTime(
                    getActivityConfig().getDownTimeMills(), 1);
            // Stays 0 when there is no current coupon, which makes startCouponCountDown do
            // nothing.
            long couponDownTime = 0L;
            if (getCurrentCoupon() != null) {
                couponDownTime = getCurrentCoupon().getDownTimeMills();
            }
            startMainCountDown(mainDownTime, (CountDownTimerView) _$_findCachedViewById(R.id.downTimeView));
            startCouponCountDown(couponDownTime, (CountDownTimerView) _$_findCachedViewById(R.id.downTimeViewTip));
            // The banner and top background use bundled images both while loading and when loading
            // fails.
            com.bumptech.glide.Glide.with(this)
                    .load(getActivityConfig().getSaleBanner())
                    .error(com.hidqwi.msow.lf.R.mipmap.bg_banner1)
                    .placeholder(com.hidqwi.msow.lf.R.mipmap.bg_banner1)
                    .into((ImageView) _$_findCachedViewById(R.id.ivVipBanner));
            com.bumptech.glide.Glide.with(this)
                    .load(getActivityConfig().getBackgroundUrl())
                    .error(com.hidqwi.msow.lf.R.mipmap.bg_vip)
                    .placeholder(com.hidqwi.msow.lf.R.mipmap.bg_vip)
                    .into((ImageView) _$_findCachedViewById(R.id.ivTopBackground));
            // Loaded as a Bitmap and wrapped in a BitmapDrawable so it becomes the background of
            // viewCountDown rather than an image source.
            com.bumptech.glide.Glide.with(mContext)
                    .asBitmap()
                    .placeholder(com.hidqwi.msow.lf.R.mipmap.bg_red_solid)
                    .load(getActivityConfig().getImageUrl())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull final Bitmap resource,
                                @Nullable final Transition<? super Bitmap> transition) {
                            final BitmapDrawable imgDrawable = new BitmapDrawable(getResources(), resource);
                            _$_findCachedViewById(R.id.viewCountDown).setBackground(imgDrawable);
                        }
                    });
            ((TextView) _$_findCachedViewById(R.id.tvActivityTitle))
                    .setText(getActivityConfig().getActiveName() + "：");
            // Refreshed last so the original-price line reflects any coupon already known.
            updateOriginPrice(getSelectedGoods() == null ? "" : getSelectedGoods().getProductOriginalPrice());
        } else if (activityType == 10002) {
            // The adapter gets the full goods list, then every item with isSelect equal to 1 is
            // checked in turn, so the last flagged item wins. Flags [0,1,1] leave position 2
            // checked.
            this.mVipConfigAdapter.setList(getGoodsList());
            int i = 0;
            for (final VipGoodsModel goodsModel : getGoodsList()) {
                if (goodsModel.getIsSelect() == 1) {
                    this.mVipConfigAdapter.setCheckedPosition(i);
                }
                ++i;
            }
            updateOriginPrice(getSelectedGoods() == null ? "" : getSelectedGoods().getProductOriginalPrice());
        }
    }

    /**
     * Cancels the timer on downTimeView before restarting, so two countdowns don't run on it at
     * once.
     */
    public final void startMainCountDown(final long mainDownTime,
            final CountDownTimerView downTimeView) {
        ((CountDownTimerView) _$_findCachedViewById(R.id.downTimeView)).cancelDownTimer();
        downTimeView.setDownTime(mainDownTime);
        // When the main countdown ends, the activity start time is saved first, then retryFetch
        // runs.
        downTimeView.setDownTimerListener(() -> {
            onActivityCountDownFinished();
            retryFetch();
        });
        downTimeView.startDownTimer();
    }

    /**
     * Starts the coupon timer only when downTime is positive, coupons are enabled and the current
     * coupon's start time is positive; otherwise the tip timer is left untouched. downTime only
     * gates the start: the time shown is recomputed from the current coupon.
     */
    public final void startCouponCountDown(final long downTime,
            final CountDownTimerView downTimeView) {
        if (downTime > 0L && isCouponEnabled()) {
            long couponDownTime = 0L;
            if (getCurrentCoupon() != null) {
                couponDownTime = getCurrentCoupon().getCouponStartTime();
            }
            if (couponDownTime > 0L) {
                ((CountDownTimerView) _$_findCachedViewById(R.id.downTimeViewTip)).cancelDownTimer();
                long currentCouponTime = 0L;
                if (getCurrentCoupon() != null) {
                    currentCouponTime = getCurrentCoupon().getDownTimeMills();
                }
                long mainRemainTime = 0L;
                if (getCurrentCoupon() != null) {
                    mainRemainTime = getCurrentCoupon().getCouponStartTime();
                }
                // A coupon with countdown D and start time S shows getRemainderTime(D, 2, S). A
                // null coupon never gets here, because its start time of 0 fails the check above.
                downTimeView.setDownTime(getRemainderTime(currentCouponTime, 2, mainRemainTime));
                // When this timer ends, the base class's onTimerExpired handles the expiry.
                downTimeView.setDownTimerListener(this::onCouponCountDownFinished);
                downTimeView.startDownTimer();
            }
        }
    }

    private void onCouponCountDownFinished() {
        onTimerExpired();
    }

    private void onActivityCountDownFinished() {
        saveStartTime("key_activity_start_time");
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updateCouponView(final CouponModel coupon) {
        // Three cases set the coupon row: no coupon, a coupon not yet started (start time 0 or
        // less), and a running coupon. The tag on tvCouponDesc is 0 only when a claim is offered,
        // and vipBtnClick reads it.
        if (coupon == null) {
            // With no coupon the row is hidden, but its text and tag are still set. The total goes
            // back to full price and the tip timer stops.
            _$_findCachedViewById(R.id.viewCoupon).setVisibility(View.GONE);
            ((TextView) _$_findCachedViewById(R.id.tvCouponDesc)).setText(
                    (getSelectedGoods() == null ? "" : getSelectedGoods().getAccName()) + "暂无优惠券");
            ((TextView) _$_findCachedViewById(R.id.tvCouponDesc)).setTag(1);
            resetTimeTipAndPrice();
        } else if (coupon.getCouponStartTime() <= 0L) {
            _$_findCachedViewById(R.id.viewCoupon).setVisibility(View.VISIBLE);
            // When AdPrefs hides the offer, the row shows the no-coupon text with tag 1, so taps
            // on it do nothing.
            if (AdPrefs.isCouponOfferHidden()) {
                ((TextView) _$_findCachedViewById(R.id.tvCouponDesc)).setText(
                        (getSelectedGoods() == null ? "" : getSelectedGoods().getAccName()) + "暂无优惠券");
                ((TextView) _$_findCachedViewById(R.id.tvCouponDesc)).setTag(1);
            } else {
                ((TextView) _$_findCachedViewById(R.id.tvCouponDesc)).setText("点击领取优惠劵，最高享0元购");
                ((TextView) _$_findCachedViewById(R.id.tvCouponDesc)).setTag(0);
            }
            resetTimeTipAndPrice();
        } else {
            _$_findCachedViewById(R.id.viewCoupon).setVisibility(View.VISIBLE);
            ((TextView) _$_findCachedViewById(R.id.tvCouponDesc))
                    .setText(coupon.getVipValueByValue() + "优惠券立减" + coupon.getPrice());
            ((TextView) _$_findCachedViewById(R.id.tvCouponDesc)).setTag(1);
            // The discounted total starts from the plan's price; a missing price becomes "" before
            // discounting.
            String productPrice = findProductPrice();
            if (productPrice == null) {
                productPrice = "";
            }
            final String price = getDiscountedPrice(productPrice);
            ((TextView) _$_findCachedViewById(R.id.tvTotalPrice)).setText(buildPriceText(price));
            // Only this branch shows viewTimeTip; setCountDownVisible(false) and
            // resetTimeTipAndPrice hide it.
            _$_findCachedViewById(R.id.viewTimeTip).setVisibility(View.VISIBLE);
            long currentCouponTime = 0L;
            if (getCurrentCoupon() != null) {
                currentCouponTime = getCurrentCoupon().getDownTimeMills();
            }
            // The timer starts only if this coupon has both a positive countdown and a positive
            // start time, as startCouponCountDown requires.
            startCouponCountDown(currentCouponTime, (CountDownTimerView) _$_findCachedViewById(R.id.downTimeViewTip));
            // Uses the coupon's own retContent when a plan is selected and that text is non-empty,
            // else a default line.
            if (getSelectedGoods() == null || TextUtils.isEmpty(coupon.getRetContent())) {
                ((TextView) _$_findCachedViewById(R.id.tvCouponTimeTip)).setText("距离优惠结束仅剩");
            } else {
                ((TextView) _$_findCachedViewById(R.id.tvCouponTimeTip)).setText(coupon.getRetContent());
            }
        }
        // Runs in all three cases so the original-price line matches the coupon state just
        // applied.
        updateOriginPrice(getSelectedGoods() == null ? "" : getSelectedGoods().getProductOriginalPrice());
    }

    @SuppressLint("SetTextI18n")
    public final void updateOriginPrice(final String originalPrice) {
        final TextView tvOriginPrice = (TextView) _$_findCachedViewById(R.id.tvOriginPrice);
        if (getCurrentCoupon() != null && isCouponEnabled()) {
            tvOriginPrice.setText("优惠券：" + (getCurrentCoupon() == null || getCurrentCoupon().getRetContent() == null ? "" : getCurrentCoupon().getRetContent()));
            tvOriginPrice.setTextColor(ContextCompat.getColor(mContext, com.hidqwi.msow.lf.R.color.red_FF4A4B));
            // The flag is cleared and set explicitly because the same TextView moves between
            // states. Without this AND-NOT, a price struck through earlier would leave the coupon
            // text struck through too.
            tvOriginPrice.setPaintFlags(tvOriginPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            tvOriginPrice.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(originalPrice)) {
            tvOriginPrice.setText("原价¥" + originalPrice);
            tvOriginPrice.setTextColor(ContextCompat.getColor(mContext, com.hidqwi.msow.lf.R.color.gray_95));
            tvOriginPrice.setPaintFlags(tvOriginPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvOriginPrice.setVisibility(View.VISIBLE);
        } else {
            tvOriginPrice.setVisibility(View.GONE);
        }
    }

    /**
     * Drops coupon pricing: the total shows the plan's full price, and the tip row is hidden with
     * its timer cancelled so no stale countdown keeps running.
     */
    public final void resetTimeTipAndPrice() {
        final String price = findProductPrice();
        ((TextView) _$_findCachedViewById(R.id.tvTotalPrice)).setText(buildPriceText(price == null ? "" : price));
        _$_findCachedViewById(R.id.viewTimeTip).setVisibility(View.GONE);
        ((CountDownTimerView) _$_findCachedViewById(R.id.downTimeViewTip)).cancelDownTimer();
    }

    @Override
    public void doOnBackPressed() {
        // Members leave at once. Non-members with coupons get a coupon dialog given the main
        // timer's current remaining milliseconds; claiming turns coupons on and keeps the screen
        // open, while closing leaves. Without coupons a plain exit dialog appears.
        if (AppState.getInstance().isVip()) {
            super.doOnBackPressed();
        } else if (getActivityModel().getCouponList() != null && !getActivityModel().getCouponList().isEmpty()) {
            BuyExitCouponTipsDialog.showDialog(mContext, getActivityModel(),
                    ((CountDownTimerView) _$_findCachedViewById(R.id.downTimeView)).getCurrentMills(),
                    new BuyExitCouponTipsDialog.VipTipListener() {
                @Override
                public void doBuy() {
                    showSuccessTip(_$_findCachedViewById(R.id.topBar), "优惠券已领取");
                    enableCoupons();
                }

                @Override
                public void doClose() {
                    // Calls the base back handling directly, bypassing this override so the dialog
                    // doesn't open again.
                    VipCenterActivity.super.doOnBackPressed();
                }
            });
        } else {
            BuyExitTipsDialog.Companion.showVipDialog(mContext, new BuyExitTipsDialog.VipTipListener() {
                @Override
                public void doBuy() {
                    // Delegates to the listener interface's default doBuy.
                    BuyExitTipsDialog.VipTipListener.DefaultImpls.doBuy(this);
                }

                @Override
                public void doClose() {
                    VipCenterActivity.super.doOnBackPressed();
                }
            });
        }
    }

    @Override
    public View getTipView() {
        // Tips shown by the base class anchor to the top bar.
        return (QMUITopBarLayout) _$_findCachedViewById(R.id.topBar);
    }

    /**
     * Looks a view up once and reuses it by id on later calls. A null result is not cached, so a
     * missing id repeats findViewById each time and returns null, which onDestroy checks for.
     */
    public View _$_findCachedViewById(final int n) {
        final Map<Integer, View> m = this.viewCache2;
        View v;
        if ((v = m.get(n)) == null) {
            if ((v = findViewById(n)) != null) {
                m.put(n, v);
            } else {
                v = null;
            }
        }
        return v;
    }

    /**
     * Static entry that goes through Companion.launch and its login check.
     */
    public static void openVipCenter(@NotNull final Context context) {
        VipCenterActivity.Companion.launch(context);
    }

    @SuppressLint("SetTextI18n")
    public final void vipBtnClick(@NonNull final View view) {
        if (Intrinsics.areEqual(view, _$_findCachedViewById(R.id.openVip))) {
            // Pays for the currently selected plan at its price.
            this.startPay(this.findProductPrice(), this.getSelectedGoods());
        } else if (Intrinsics.areEqual(view, _$_findCachedViewById(R.id.ivVipBanner))
                && this.getActivityConfig().getActiveType() == 3) {
            // The banner buys only when the config's active type is 3. It buys the first plan, or
            // shows a load-failure tip if the list is empty.
            if (!this.getGoodsList().isEmpty() && this.getGoodsList().size() > 0) {
                this.startPay(this.getGoodsList().get(0).getProductPrice(),
                        this.getGoodsList().get(0));
            } else {
                this.showNormalTip(_$_findCachedViewById(R.id.topBar), "会员数据加载失败");
            }
        } else if (Intrinsics.areEqual(view, _$_findCachedViewById(R.id.buyNow))) {
            // A click delivered to buyNow itself opens the same page as the bracketed title span,
            // with 2.
            PrivacyActivity.launcher.start(this, 2);
        } else if (Intrinsics.areEqual(view, _$_findCachedViewById(R.id.viewCoupon))) {
            // Fast repeat taps are ignored before the tag is checked.
            if (ClickTimestamps.isFastClick()) {
                return;
            }
            // Tag 1 means there is no coupon left to claim
            if (Intrinsics.areEqual(_$_findCachedViewById(R.id.tvCouponDesc).getTag(), 1)) {
                return;
            }
            // Any tag other than 1 reaches here, including 0 from updateCouponView; claiming turns
            // coupons on in the base class.
            this.showSuccessTip(_$_findCachedViewById(R.id.topBar), "优惠券已领取");
            this.enableCoupons();
        }
    }

    @Override
    public void onDestroy() {
        // Both timers are cancelled before super.onDestroy. Each view is null-checked because the
        // lookup returns null when the id is not in the layout.
        final CountDownTimerView downTimeView = (CountDownTimerView) _$_findCachedViewById(R.id.downTimeView);
        CountDownTimerView countDownTimerView;
        if (downTimeView != null) {
            countDownTimerView = downTimeView;
        } else {
            countDownTimerView = null;
        }
        if (countDownTimerView != null) {
            countDownTimerView.cancelDownTimer();
        }

        final CountDownTimerView downTimeViewTip = (CountDownTimerView) _$_findCachedViewById(R.id.downTimeViewTip);
        CountDownTimerView countDownTimerView2;
        if (downTimeViewTip != null) {
            countDownTimerView2 = downTimeViewTip;
        } else {
            countDownTimerView2 = null;
        }
        if (countDownTimerView2 != null) {
            countDownTimerView2.cancelDownTimer();
        }
        super.onDestroy();
    }

    /**
     * Static helpers reached through the Companion field.
     */
    public static final class Companion {
        public Companion() {
        }

        public final void launch(@NotNull final Context context) {
            // Logged-in users open this screen directly with no extras; others go to the login
            // screen with true.
            if (AppState.getInstance().isLoggedIn()) {
                ActivityUtils.startActivity(context, VipCenterActivity.class, new Pair[0]);
            } else {
                LoginIndexActivity.Launcher.start(context, true);
            }
        }

        /**
         * Takes a marker argument only to delegate to the no-arg constructor; the Companion field
         * above calls it with null.
         */
        public Companion(final DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
