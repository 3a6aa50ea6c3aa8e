/*
 * Drives the coupon side of a VIP purchase screen. initViews reads the stored coupon flag, the
 * activity start time and all locally stored CouponModel rows, then fetchActivityConfig posts a
 * query whose success handler keeps the response, its config and its coupons. When coupons arrive
 * they are merged with the stored rows by vipType, optionally switched on, and the coupon matching
 * the selected goods is picked and handed to the subclass's updateCouponView. Start times live
 * both on the fetched coupon objects and on database rows keyed by viptype; onTimerExpired and
 * resetCoupons set them back to 0.
 */
package application.of.hidden.editlogo.loginAndVip.ui;

import android.text.TextUtils;
import android.view.View;

import application.of.hidden.editlogo.loginAndVip.model.ActivityConfigModel;
import application.of.hidden.editlogo.loginAndVip.model.CouponModel;
import application.of.hidden.editlogo.loginAndVip.model.VipActivityModel;
import application.of.hidden.editlogo.loginAndVip.model.VipGoodsModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

import unnamed.AdPrefs;
import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.HttpClient;
import unnamed.LifecycleTransformer;

public abstract class BaseVipActivity extends BasePayActivity {
    /**
     * Never null after a response is handled: onConfigLoaded puts in a fresh ActivityConfigModel
     * when the response carries none.
     */
    public ActivityConfigModel activityConfig = new ActivityConfigModel();
    public VipActivityModel activityModel = new VipActivityModel();
    /**
     * Coupons from the last response with code 200; null before that or when the response has no
     * list.
     */
    public ArrayList<CouponModel> coupons;
    public CouponModel currentCoupon;
    /**
     * Snapshot of every CouponModel row in the local database, reloaded after each bulk write so
     * later passes compare against the table as it now is.
     */
    public List<CouponModel> savedCoupons;
    /**
     * Value read from key_activity_start_time, 0 when it was never saved; onConfigLoaded writes a
     * new one only while this is 0 or less.
     */
    public long startTime;
    public Map<Integer, View> viewCache = new LinkedHashMap();
    public String key = AppConfig.APP_ID;

    public final CouponModel getCurrentCoupon() {
        return this.currentCoupon;
    }

    @Override
    public void initViews() {
        // Coupons count as enabled when the stored flag is set or AdPrefs reports enabled.
        setCouponEnabled(getSpUtils().getBoolean("key_is_has_coupon", false) || AdPrefs.isEnabled());
        this.startTime = getSpUtils().getLong("key_activity_start_time", 0L);
        // The rows are read before the table is cleared, so savedCoupons still holds them and
        // later saveOrUpdate calls on those objects can write them back.
        this.savedCoupons = LitePal.findAll(CouponModel.class, new long[0]);
        if (!isCouponEnabled()) {
            LitePal.deleteAll(CouponModel.class, new String[0]);
        }
        // Runs last because the response handler reads startTime, savedCoupons and the coupon flag
        // set above.
        fetchActivityConfig();
    }

    public final void fetchActivityConfig() {
        HttpClient.post("api/vip/queryActivityConfig").add("key", this.key).add("userId", AppState.getInstance().getUserId()).add("isNewOld", 1).asClass(VipActivityModel.class).to(LifecycleTransformer.bind(this)).subscribe(model -> onConfigLoaded(this, model), error -> onConfigError(this, error));
    }

    public static final void onConfigError(BaseVipActivity this$0, Throwable error) {
        // Every failure is reported with 10001, the same code that the success path passes to
        // showPayOptions.
        this$0.onLoadFailed(10001);
    }

    public static final void onConfigLoaded(BaseVipActivity this$0, VipActivityModel it) {
        // Responses with any other code change no state and never reach showPayOptions.
        if (it.getCode() == 200) {
            this$0.activityModel = it;
            this$0.coupons = (ArrayList) it.getCouponList();
            ActivityConfigModel obj = it.getObj();
            if (obj == null) {
                obj = new ActivityConfigModel();
            }
            this$0.activityConfig = obj;
            ArrayList<CouponModel> couponList = this$0.coupons;
            // Merging and coupon selection run only when at least one coupon came back; with an
            // empty or missing list the stored rows stay as they are.
            if ((couponList == null ? 0 : couponList.size()) > 0) {
                // enableCoupons must come before syncCoupons: it turns the coupon flag on, without
                // which syncCoupons does nothing, and it stamps and reloads savedCoupons, whose
                // start times syncCoupons then copies back onto the fetched coupons.
                if (AdPrefs.isEnabled()) {
                    this$0.enableCoupons();
                }
                this$0.syncCoupons();
                this$0.onVipGoodsReady();
            }
            // The activity start time is written at most once, and only if the config asks for it.
            if (this$0.startTime <= 0) {
                if (this$0.activityConfig.isNeedSaveStartTime()) {
                    this$0.saveActivityStartTime("key_activity_start_time");
                }
            }
            this$0.showPayOptions(10001);
        }
    }

    /**
     * Reloads both the activity config and the price config, as two independent requests.
     */
    public final void retryFetch() {
        fetchActivityConfig();
        getVipPriceConfig(false);
    }

    public final void enableCoupons() {
        getSpUtils().putBoolean("key_is_has_coupon", true);
        // The flag is tested before setCouponEnabled(true) below: on first enabling every fetched
        // coupon is stamped with the current time, and if coupons were already on only the ones
        // that never started get a time.
        if (!isCouponEnabled()) {
            forceStartCoupons();
        } else {
            activateUnstartedCoupons();
        }
        setCouponEnabled(true);
        // The coupon view is refreshed only when goods are already selected; otherwise
        // onConfigLoaded does it later.
        if (getSelectedGoods() != null) {
            onVipGoodsReady();
        }
    }

    public final void forceStartCoupons() {
        ArrayList<CouponModel> couponList = this.coupons;
        if (couponList != null) {
            for (CouponModel couponModel : couponList) {
                couponModel.setCouponStartTime(System.currentTimeMillis());
                // Rows are matched on viptype, so each vipType keeps one row that is updated, or
                // inserted when none matches.
                couponModel.saveOrUpdate("viptype=?", couponModel.getVipType());
            }
        }
        // Reloads so the snapshot has the new start times that syncCoupons copies back.
        this.savedCoupons = LitePal.findAll(CouponModel.class, new long[0]);
    }

    // Coupons whose start time was never set start counting from now.
    public final void activateUnstartedCoupons() {
        ArrayList<CouponModel> couponList = this.coupons;
        if (couponList != null) {
            for (CouponModel couponModel : couponList) {
                // Any value under 1000 ms, including the 0 written by resets, counts as not
                // started; a coupon reset to 0 therefore restarts from now here.
                if (couponModel.getCouponStartTime() < 1000) {
                    couponModel.setCouponStartTime(System.currentTimeMillis());
                    couponModel.saveOrUpdate("viptype=?", couponModel.getVipType());
                }
            }
        }
        // The stored rows are separate objects from the fetched ones, so they are checked and
        // stamped on their own.
        List<CouponModel> savedList = this.savedCoupons;
        if (savedList != null) {
            for (CouponModel savedCoupon : savedList) {
                if (savedCoupon.getCouponStartTime() < 1000) {
                    savedCoupon.setCouponStartTime(System.currentTimeMillis());
                    savedCoupon.saveOrUpdate("viptype=?", savedCoupon.getVipType());
                }
            }
        }
    }

    // Carries saved start times over to the fetched coupons and deletes saved coupons that are no longer offered.
    public final void syncCoupons() {
        // When coupons are off nothing is merged, saved, deleted or reloaded.
        if (isCouponEnabled()) {
            ArrayList<CouponModel> couponList = this.coupons;
            if (couponList != null) {
                for (CouponModel couponModel : couponList) {
                    List<CouponModel> savedList = this.savedCoupons;
                    if (savedList != null) {
                        for (CouponModel savedCoupon : savedList) {
                            // If several stored rows share a vipType, the last one in the list
                            // sets the start time.
                            if (TextUtils.equals(savedCoupon.getVipType(), couponModel.getVipType())) {
                                couponModel.setCouponStartTime(savedCoupon.getCouponStartTime());
                            }
                        }
                    }
                    // Every fetched coupon is saved whether or not a stored row matched, so a new
                    // vipType gets its first row here.
                    couponModel.saveOrUpdate("viptype=?", couponModel.getVipType());
                }
            }
            List<CouponModel> savedList = this.savedCoupons;
            if (savedList != null) {
                for (CouponModel savedCoupon : savedList) {
                    // A stored row is kept only if some fetched coupon has the same vipType; for
                    // example, stored "A","B" against fetched "A" deletes "B".
                    boolean found = false;
                    ArrayList<CouponModel> fetchedList = this.coupons;
                    if (fetchedList != null) {
                        for (CouponModel fetchedCoupon : fetchedList) {
                            if (TextUtils.equals(savedCoupon.getVipType(), fetchedCoupon.getVipType())) {
                                found = true;
                            }
                        }
                    }
                    if (!found) {
                        savedCoupon.delete();
                    }
                }
            }
            // The snapshot is reloaded so it no longer contains the deleted rows.
            this.savedCoupons = LitePal.findAll(CouponModel.class, new long[0]);
        }
    }

    public final void resetCoupons() {
        ArrayList<CouponModel> couponList = this.coupons;
        if (couponList != null) {
            for (CouponModel couponModel : couponList) {
                // Fetched coupons are only set to 0 in memory; the stored rows below are set to 0
                // and saved.
                couponModel.setCouponStartTime(0L);
            }
        }
        List<CouponModel> savedList = this.savedCoupons;
        if (savedList != null) {
            for (CouponModel savedCoupon : savedList) {
                savedCoupon.setCouponStartTime(0L);
                savedCoupon.saveOrUpdate("viptype=?", savedCoupon.getVipType());
            }
        }
        setCouponEnabled(false);
        getSpUtils().putBoolean("key_is_has_coupon", false);
        // currentCoupon is not picked again, so the view gets the same object as before, now with
        // a start time of 0 if it came from the fetched list.
        updateCouponView(this.currentCoupon);
    }

    private final void saveActivityStartTime(String key) {
        getSpUtils().putLong(key, System.currentTimeMillis());
    }

    @Override
    public void onVipGoodsReady() {
        // The superclass runs first, and the coupon is chosen afterwards for whatever goods are
        // now selected.
        super.onVipGoodsReady();
        this.currentCoupon = getCouponModel();
        updateCouponView(this.currentCoupon);
    }

    @Override
    public void onTimerExpired() {
        super.onTimerExpired();
        ArrayList<CouponModel> couponList = this.coupons;
        if (couponList != null) {
            for (CouponModel couponModel : couponList) {
                VipGoodsModel selectedGoods = getSelectedGoods();
                // Only coupons whose vipType equals the selected goods' product key are reset.
                // With no goods selected the key is null, and TextUtils.equals(null, null) is
                // true, so coupons with a null vipType match.
                if (TextUtils.equals(selectedGoods == null ? null : selectedGoods.getProductKey(), couponModel.getVipType())) {
                    couponModel.setCouponStartTime(0L);
                }
            }
        }
        List<CouponModel> savedList = this.savedCoupons;
        if (savedList != null) {
            for (CouponModel savedCoupon : savedList) {
                VipGoodsModel selectedGoods = getSelectedGoods();
                if (TextUtils.equals(selectedGoods == null ? null : selectedGoods.getProductKey(), savedCoupon.getVipType())) {
                    savedCoupon.setCouponStartTime(0L);
                    savedCoupon.saveOrUpdate("viptype=?", savedCoupon.getVipType());
                }
            }
        }
        updateCouponView(this.currentCoupon);
    }

    public abstract void updateCouponView(CouponModel couponModel);

    @Override
    public CouponModel getActiveCoupon() {
        // Returns the cached choice from the last onVipGoodsReady without picking again.
        return this.currentCoupon;
    }

    @Override
    public CouponModel getCouponModel() {
        // Without a fetched list this returns null rather than asking the superclass.
        ArrayList<CouponModel> couponList = this.coupons;
        if (couponList == null) {
            return null;
        }
        for (CouponModel couponModel : couponList) {
            VipGoodsModel selectedGoods = getSelectedGoods();
            String productKey = selectedGoods == null ? null : selectedGoods.getProductKey();
            // Returns the first fetched coupon whose vipType equals the selected product key and
            // whose start time is 0 or more; a coupon reset to 0 still qualifies. When nothing
            // matches, the superclass result is used.
            if (TextUtils.equals(productKey, couponModel.getVipType()) && couponModel.getCouponStartTime() >= 0L) {
                return couponModel;
            }
        }
        return super.getCouponModel();
    }

    public final ActivityConfigModel getActivityConfig() {
        return this.activityConfig;
    }

    public final VipActivityModel getActivityModel() {
        return this.activityModel;
    }
}
