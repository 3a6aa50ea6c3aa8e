/*
 * Shows coupon images, one per CouponModel, loading each item's URL into ivCoupon with Glide.
 */
package application.of.hidden.editlogo.adapter;

import android.widget.ImageView;

import application.of.hidden.editlogo.loginAndVip.model.CouponModel;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hidqwi.msow.lf.R;

public class VipCouponAdapter extends BaseQuickAdapter<CouponModel,BaseViewHolder> {

    public VipCouponAdapter() {
        super(R.layout.item_vip_coupon);
    }

    @Override
    public void convert(BaseViewHolder holder, CouponModel item) {
        // Glide replaces any earlier request on a recycled ImageView, so a row does not end up
        // showing a previous coupon's image.
        Glide.with(getContext())
                .load(item.getRetUrl())
                .into((ImageView) holder.getView(R.id.ivCoupon));
    }
}
