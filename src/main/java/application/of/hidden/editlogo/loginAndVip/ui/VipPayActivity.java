/*
 * Runs a full-screen membership purchase page that lists price tiers in a horizontal list, offers
 * two payment-method toggles, and puts a clickable agreement line on the buy button. initViews
 * builds the list and agreement text, and showPayOptions later fills the list. Tier taps change
 * the selected goods, and vipBtnClick sends a purchase through buyVipWithDefaults into buyVip,
 * which checks its inputs before calling doPay. hasClickedBuy links buying to doOnBackPressed,
 * which chooses between an exit tips dialog and a retention screen. Every view lookup goes through
 * _$_findCachedViewById, which keeps found views in viewCache.
 */
package application.of.hidden.editlogo.loginAndVip.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hidqwi.msow.lf.R;
import application.of.hidden.editlogo.activity.PrivacyActivity;
import application.of.hidden.editlogo.adapter.VipPriceConfigAdapter;
import application.of.hidden.editlogo.dialog.BuyExitTipsDialog;
import application.of.hidden.editlogo.dialog.BuyProtocolTipDialog;
import application.of.hidden.editlogo.loginAndVip.model.VipGoodsModel;
import com.blankj.utilcode.util.SpanUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.NotImplementedError;
import kotlin.Pair;

import unnamed.ActivityUtils;
import unnamed.AppState;
import unnamed.ClickTimestamps;

public final class VipPayActivity extends BasePayActivity {
    public static final Companion Companion = new Companion();
    /**
     * Created in initVipConfigList, so showPayOptions and onPriceItemClick depend on initViews
     * having already run.
     */
    public VipPriceConfigAdapter mVipConfigAdapter;
    // Set once a purchase has been started; used to offer the retention dialog on exit.
    public boolean hasClickedBuy;
    /**
     * Memo of view id to view for _$_findCachedViewById; ids that were not found are never stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public static final class Companion {
        public Companion() {
        }

        /**
         * Logged-in users open this page directly; anyone else is sent to the login screen
         * instead.
         */
        public final void start(Context context) {
            if (AppState.getInstance().isLoggedIn()) {
                ActivityUtils.startActivity(context, VipPayActivity.class, new Pair[0]);
            } else {
                LoginIndexActivity.Launcher.start(context, false);
            }
        }
    }

    @Override
    public int getPageType() {
        return PageTypeEnum.PAGE_TYPE_DIALOG_VIP.getType();
    }

    @Override
    public View getTipView() {
        // The top bar is the view the base class receives as its tip anchor.
        ConstraintLayout constraintLayout = (ConstraintLayout) _$_findCachedViewById(R.id.topBar);
        return constraintLayout;
    }

    @Override
    public void initViews() {
        // The page reports a dialog page type, so the window is stretched to MATCH_PARENT in both
        // directions to fill the screen.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
        ((ImageView) _$_findCachedViewById(R.id.ivClose)).setOnClickListener(view -> onCloseClick(this, view));
        ((TextView) _$_findCachedViewById(R.id.tvVipDesc)).setText("开通" + getResources().getString(R.string.app_name) + "会员享如下5大权益");
        ((ImageView) _$_findCachedViewById(R.id.ivWechat)).setSelected(true);
        // Must run before any tap on buyNow, because the first span's click toggles buyNow's
        // selected state, and buyVip reads that state as the agreement flag.
        setupAgreementText();
        initVipConfigList();
    }

    public static final void onCloseClick(VipPayActivity vipPayActivity, View view) {
        vipPayActivity.doOnBackPressed();
    }

    @Override
    public View getContentView() {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    @Override
    public int getContentViewId() {
        return com.hidqwi.msow.lf.R.layout.activity_vip_pay;
    }

    @Override
    public void showPayOptions(int i) {
        // Only code 10002 fills the list; any other code leaves it unchanged.
        if (i == 10002) {
            mVipConfigAdapter.setList(getGoodsList());
            int position = 0;
            // Each goods item with isSelect == 1 passes its index to the adapter in list order.
            // For example, flags [0,1,0] check position 1.
            for (VipGoodsModel goods : getGoodsList()) {
                int nextPosition = position + 1;
                // Pre-select the goods the server marks as selected
                if (goods.getIsSelect() == 1) {
                    mVipConfigAdapter.setCheckedPosition(position);
                }
                position = nextPosition;
            }
        }
    }

    @Override
    public void doOnBackPressed() {
        // Members leave at once. Non-members get the exit tips dialog unless a buy was started and
        // the selected goods has a non-empty ZPrice; in that case the retention activity opens
        // with those goods.
        if (AppState.getInstance().isVip()) {
            super.doOnBackPressed();
        } else if (!this.hasClickedBuy || getSelectedGoods() == null || TextUtils.isEmpty(getSelectedGoods().getZPrice())) {
            BuyExitTipsDialog.Companion.showVipDialog(this.mContext, new BuyExitTipsDialog.VipTipListener() {
                @Override
                public void doBuy() {
                    BuyExitTipsDialog.VipTipListener.DefaultImpls.doBuy(this);
                }

                @Override
                public void doClose() {
                    // Goes to the base back handling rather than this override, so closing the
                    // dialog does not bring it back.
                    callSuperBackPressed(VipPayActivity.this);
                }
            });
        } else {
            BuyExitRetentionDialogActivity.Starter.launch(this.mContext, getSelectedGoods());
        }
    }

    /**
     * Keeps the adapter's checked position and the base class's selected goods in step, then
     * rebuilds the agreement text.
     */
    public static final void onPriceItemClick(VipPayActivity activity, BaseQuickAdapter adapter, View view, int position) {
        activity.mVipConfigAdapter.setCheckedPosition(position);
        activity.setSelectedGoods(activity.mVipConfigAdapter.getItem(position));
        activity.setupAgreementText();
    }

    @Override
    public void finish() {
        super.finish();
        // Pairs with the entry transition set in onCreate, with down_silent on the page that stays
        // behind.
        overridePendingTransition(com.hidqwi.msow.lf.R.anim.down_silent, com.hidqwi.msow.lf.R.anim.down_out);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        overridePendingTransition(com.hidqwi.msow.lf.R.anim.down_in, com.hidqwi.msow.lf.R.anim.down_silent);
    }

    public final void initVipConfigList() {
        this.mVipConfigAdapter = new VipPriceConfigAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Price tiers scroll sideways.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ((RecyclerView) _$_findCachedViewById(R.id.rvVipConfig)).setLayoutManager(linearLayoutManager);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.rvVipConfig);
        recyclerView.setAdapter(this.mVipConfigAdapter);
        this.mVipConfigAdapter.setOnItemClickListener((adapter, view, position) -> onPriceItemClick(this, adapter, view, position));
    }

    public final void setupAgreementText() {
        SpanUtils spanUtils = new SpanUtils();
        // The first span works as a checkbox: each tap flips buyNow's selected state, which buyVip
        // treats as agreement given.
        spanUtils.append("我已阅读并同意").setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                VipPayActivity activity = VipPayActivity.this;
                ((TextView) activity._$_findCachedViewById(R.id.buyNow))
                        .setSelected(!((TextView) VipPayActivity.this._$_findCachedViewById(R.id.buyNow)).isSelected());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(contextOf(VipPayActivity.this), com.hidqwi.msow.lf.R.color.gray_95));
            }
        }).append("《购买协议》").setForegroundColor(ContextCompat.getColor(this.mContext, com.hidqwi.msow.lf.R.color.orange_ECAB5E)).setClickSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(contextOf(VipPayActivity.this), com.hidqwi.msow.lf.R.color.orange_ECAB5E));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                PrivacyActivity.launcher.start(contextOf(VipPayActivity.this), 2);
            }
        });
        ((TextView) _$_findCachedViewById(R.id.buyNow)).setText(spanUtils.create());
        ((TextView) _$_findCachedViewById(R.id.buyNow)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView) _$_findCachedViewById(R.id.buyNow)).setHighlightColor(Color.TRANSPARENT);
    }

    public final void buyVip(String str, VipGoodsModel vipGoodsModel) {
        // When isFastClick reports true, the whole call is skipped.
        if (!ClickTimestamps.isFastClick()) {
            if (AppState.getInstance().isVip()) {
                showNormalMsg("您已经是会员了");
            } else if (!((ImageView) _$_findCachedViewById(R.id.ivAlipay)).isSelected() && !((ImageView) _$_findCachedViewById(R.id.ivWechat)).isSelected()) {
                showNormalMsg("请选择支付方式");
            } else if (str == null || str.length() == 0) {
                showErrorMsg("会员数据加载失败");
            } else {
                // Set before the agreement check, so even dismissing the protocol dialog counts as
                // a started purchase for doOnBackPressed.
                this.hasClickedBuy = true;
                if (((TextView) _$_findCachedViewById(R.id.buyNow)).isSelected()) {
                    // The first argument is whether ivWechat is selected. The goods passed in is
                    // forwarded unchanged.
                    doPay(_$_findCachedViewById(R.id.ivWechat).isSelected(), vipGoodsModel, 0);
                    return;
                }
                BuyProtocolTipDialog.Companion.showDialog(this.mContext, new BuyProtocolTipDialog.TipListener() {
                    @Override
                    public void doBuy() {
                        ((TextView) VipPayActivity.this._$_findCachedViewById(R.id.buyNow)).setSelected(true);
                        VipPayActivity activity = VipPayActivity.this;
                        activity.doPay(
                                activity._$_findCachedViewById(R.id.ivWechat).isSelected(), vipGoodsModel, 0);
                    }
                });
            }
        }
    }

    public static void buyVipWithDefaults(VipPayActivity activity, String price, VipGoodsModel goods, int defaultsMask, Object unused) {
        // Bit 2 of the mask replaces the goods argument with the current selected goods.
        // vipBtnClick passes mask 2 with null, so the selected goods is bought. With mask 0 the
        // argument is used as given.
        if ((defaultsMask & 2) != 0) {
            goods = activity.getSelectedGoods();
        }
        activity.buyVip(price, goods);
    }

    public static final void callSuperBackPressed(VipPayActivity activity) {
        // Lets the anonymous dialog listener reach the base back handling and skip the dialog
        // logic in this class's override.
        activity.superDoOnBackPressed();
    }

    public static final Context contextOf(VipPayActivity activity) {
        return activity.mContext;
    }

    public static final void startVipPay(Context context) {
        Companion.start(context);
    }

    public final void vipBtnClick(View view) {
        // Matches the tapped view by identity against the cached views. The two payment toggles
        // stay mutually exclusive, so exactly one of ivWechat and ivAlipay stays selected after
        // either is tapped.
        if (view == _$_findCachedViewById(R.id.viewWechat)) {
            ((ImageView) _$_findCachedViewById(R.id.ivWechat)).setSelected(true);
            ((ImageView) _$_findCachedViewById(R.id.ivAlipay)).setSelected(false);
        } else if (view == _$_findCachedViewById(R.id.viewAlipay)) {
            ((ImageView) _$_findCachedViewById(R.id.ivWechat)).setSelected(false);
            ((ImageView) _$_findCachedViewById(R.id.ivAlipay)).setSelected(true);
        } else if (view == _$_findCachedViewById(R.id.openVip)) {
            // The price comes from findProductPrice; an empty result shows the load-failure error
            // in buyVip.
            buyVipWithDefaults(this, findProductPrice(), null, 2, null);
        } else if (view == _$_findCachedViewById(R.id.tvGoVip)) {
            // Opening the member center also closes this page, with the exit animation set in
            // finish.
            VipCenterActivity.Companion.launch(this.mContext);
            finish();
        }
    }

    /**
     * Looks up the map first and falls back to findViewById, storing only non-null results.
     * Callers cast and dereference the result directly, so every id they use must exist in
     * activity_vip_pay.
     */
    public View _$_findCachedViewById(int i2) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i2));
        if (view == null) {
            View findViewById = findViewById(i2);
            if (findViewById == null) {
                return null;
            }
            map.put(Integer.valueOf(i2), findViewById);
            return findViewById;
        }
        return view;
    }

    private void superDoOnBackPressed() {
        super.doOnBackPressed();
    }
}
